/*
 * Preference screen that adds nothing to the base PreferenceActivity setup and loads no
 * preferences of its own.
 */
package busts.wallpaper.manypics.lwp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class MyPreferencesActivity extends PreferenceActivity{

	@Override  
	protected void onCreate(Bundle savedInstanceState)   
	{  
	    super.onCreate(savedInstanceState);  

	} 
}
