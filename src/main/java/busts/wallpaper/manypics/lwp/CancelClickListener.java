/*
 * Negative-button handler for the rate dialog; it only cancels the dialog and never uses the
 * stored activity.
 */
package busts.wallpaper.manypics.lwp;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
		final SetWallpaperActivity activity;
		CancelClickListener(SetWallpaperActivity activity_)
		{
			activity=activity_;
		}
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
