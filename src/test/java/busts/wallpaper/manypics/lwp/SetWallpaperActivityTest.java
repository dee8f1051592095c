/*
 * Drives the manifest's launcher activity through its first two buttons under Robolectric.
 * launch() resolves and starts that activity and returns its layout root. The root's first child
 * opens the live wallpaper chooser and its second child opens a rating dialog. rate() fills in and
 * answers that dialog, and the test checks toasts and started activities after each answer.
 */
package busts.wallpaper.manypics.lwp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

	/** Starts the manifest's launcher activity and returns its layout's root. */
	static ViewGroup launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("busts.wallpaper.manypics.lwp");
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
				.setup().get();
		// Children of android.R.id.content are what setContentView added, so child 0 is the layout
		// root.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void setWallpaperOpensTheLiveWallpaperChooser() throws Exception {
		ViewGroup main = launch();
		main.getChildAt(0).performClick();
		IntentForResult started = shadowOf((Activity) main.getContext()).getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.intent.getAction());
		assertEquals(1, started.requestCode);
	}

	static AlertDialog rate(ViewGroup main, float stars, int button) {
		main.getChildAt(1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((RatingBar) dialog.findViewById(R.id.RatingBar01)).setRating(stars);
		dialog.getButton(button).performClick();
		// Idling runs the work the click posted to the main looper, such as the toast, before the
		// caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void rateDialogOpensTheStoreFromThreeStarsAndOnlyThanksBelow() throws Exception {
		ViewGroup main = launch();
		Activity activity = (Activity) main.getContext();

		assertFalse(rate(main, 2.5f, DialogInterface.BUTTON_POSITIVE).isShowing());
		assertEquals("Thanks!", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes what it returns, so each later check sees only activities
		// started since the previous one.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Three stars is the lowest rating that opens the store; the 2.5 above only got thanks.
		assertFalse(rate(main, 3, DialogInterface.BUTTON_POSITIVE).isShowing());
		assertEquals("Rate on play store", ShadowToast.getTextOfLatestToast());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=busts.wallpaper.manypics.lwp", store.getDataString());

		// The negative button ignores the rating: even five stars add no third toast and start
		// nothing.
		assertFalse(rate(main, 5, DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
