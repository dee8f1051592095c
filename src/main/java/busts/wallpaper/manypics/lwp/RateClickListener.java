/*
 * Positive-button handler for the rate dialog. It reads the stars from the inflated rating layout,
 * sends ratings of 3 or more to the app's store page through a market URI, thanks the user
 * otherwise, then closes the dialog.
 */
package busts.wallpaper.manypics.lwp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

class RateClickListener implements DialogInterface.OnClickListener {
	final SetWallpaperActivity activity;
	private final View ratingView;

	RateClickListener(SetWallpaperActivity activity_,View ratingView_) {
		activity=activity_;
		ratingView=ratingView_;
	}
	public void onClick(DialogInterface dialog, int which) {
		RatingBar ratingBar= new RatingBar(activity);
		ratingBar.setStepSize(0.5f);
		RatingBar aRating = ratingView
				.findViewById(R.id.RatingBar01);
		// A rating of 2.5 gets only the thanks toast, while 3.0 or higher opens the store page.
		if (aRating.getRating() >= 3) {
			activity.showToast("Rate on play store");
			Intent i = new Intent(android.content.Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id="
					+ activity.packageName));
			activity.startActivity(i);
		}
		else
		{
			activity.showToast("Thanks!");	
		}
		// Runs after both branches, so the dialog closes whatever the rating.
		dialog.cancel();
	}
}
