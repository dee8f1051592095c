/*
 * Launcher screen that shows the main layout with two actions: opening the system live wallpaper
 * chooser, and a rating dialog. showRateDialog inflates the rating layout and hands that same view
 * to RateClickListener, which reads the rating bar and calls back into showToast and packageName
 * here. CancelClickListener only closes the dialog.
 */
package busts.wallpaper.manypics.lwp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class SetWallpaperActivity extends Activity {

	/**
	 * Appended to the market URI so the store opens this app's page.
	 */
	String packageName = "busts.wallpaper.manypics.lwp";
	
	
	/**
	 * The View parameter matches the signature Android requires of a layout onClick handler.
	 */
	public void RateApp(View view)
	{
		showRateDialog();
	}
	public void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SetWallpaperActivity.this);
		builder.setTitle("Rate App");
		LayoutInflater li = getLayoutInflater();
		// Null root because the dialog hosts the layout; this exact view goes to the listener so
		// it reads the bar the user touched.
		View ratingView = li.inflate(R.layout.addratings, null);
		builder.setView(ratingView);

		builder.setPositiveButton("Rate", new RateClickListener(this,ratingView));
		builder.setNegativeButton("Cancel", new CancelClickListener(this));	
		builder.show();
	}
	void showToast(String msg)
	{
		Context context = getApplicationContext();
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, msg, duration);
		toast.show();
	}
	
	 @Override  
	    protected void onCreate(Bundle savedInstanceState)   
	    {  
	        super.onCreate(savedInstanceState);  
	          

	        setContentView(R.layout.main);  



	    } 
		public void openManager(View v)
		{			
			
			Intent myIntent = new Intent();  
			myIntent
			.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			// Request code 1 tags this launch for any result callback.
			startActivityForResult(myIntent, 1);  
			
		}

}
