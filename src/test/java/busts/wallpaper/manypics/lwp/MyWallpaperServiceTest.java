/*
 * Exercises the package's one live wallpaper service under Robolectric with native graphics, so
 * that drawn bitmaps hold real pixels. registered() finds the service through the manifest.
 * engine() creates that service class and asks it for an engine. frame() renders one frame into an
 * offscreen bitmap by calling the private drawFrame reflectively. The tests compare the rendered
 * pixels with each drawable's first pixel, and follow imageIndex while the main looper's clock
 * moves.
 */
package busts.wallpaper.manypics.lwp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {
	static final Context context = RuntimeEnvironment.getApplication();

	/** The wallpaper service as the system finds it through the manifest. */
	static ResolveInfo registered() {
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Exactly one registered service is required, so the lookup cannot be ambiguous.
		assertEquals(1, found.size());
		return found.get(0);
	}

	static SlideshowEngine engine() throws Exception {
		Class<? extends WallpaperService> service = Class.forName(registered().serviceInfo.name)
				.asSubclass(WallpaperService.class);
		return (SlideshowEngine) Robolectric.setupService(service).onCreateEngine();
	}

	@Test
	public void registeredWallpaperOpensItsSettings() throws Exception {
		ResolveInfo service = registered();
		assertEquals(Manifest.permission.BIND_WALLPAPER, service.serviceInfo.permission);
		// WallpaperInfo reads the settings activity from the service's metadata, which is why
		// registered() passes GET_META_DATA.
		String settings = new WallpaperInfo(context, service).getSettingsActivity();
		Intent open = new Intent().setClassName(context, settings);
		assertTrue(context.getPackageManager().resolveActivity(open, 0).activityInfo.exported);
		Activity activity = Robolectric.buildActivity(Class.forName(settings).asSubclass(Activity.class), open)
				.setup().get();
		assertFalse(activity.isFinishing());
	}

	static Bitmap frame(SlideshowEngine engine) throws Exception {
		Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		Method drawFrame = SlideshowEngine.class.getDeclaredMethod("drawFrame", Canvas.class);
		drawFrame.setAccessible(true);
		drawFrame.invoke(engine, new Canvas(screen));
		return screen;
	}

	static int colourOf(String name) {
		Resources res = context.getResources();
		// The drawable's top-left pixel is the reference colour that drawn frames are compared
		// with.
		return BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable", context.getPackageName()))
				.getPixel(0, 0);
	}

	@Test
	public void slideshowStartsAtA2FillsTheWidthCentredOnBlackAndWrapsToA1() throws Exception {
		SlideshowEngine engine = engine();
		// 54 x 40 scaled to the 320 x 470 screen is 237 high: rows 117 to 353.
		Bitmap first = frame(engine);
		// Rows 112 and 358 lie 5 rows outside the scaled image, so they must stay black. Rows 121
		// and 349 lie inside it, and sampling them at columns 0 and 319 shows the image spans the
		// full width.
		assertEquals(Color.BLACK, first.getPixel(160, 112));
		assertEquals(Color.BLACK, first.getPixel(160, 358));
		assertEquals(colourOf("a2"), first.getPixel(0, 121));
		assertEquals(colourOf("a2"), first.getPixel(319, 349));
		// Each call draws the next image: n from 3 to 33 expects a3 to a33, and n = 34 expects a1,
		// so the slideshow wraps after a33.
		for (int n = 3; n <= 34; n++) {
			assertEquals(colourOf("a" + (n > 33 ? 1 : n)), frame(engine).getPixel(160, 235));
		}
	}

	@Test
	public void redrawsEveryFiveSecondsOnlyWhileVisible() throws Exception {
		SlideshowEngine engine = engine();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		assertEquals(2, engine.imageIndex);
		// One 5-second delay advances exactly one image.
		looper.idleFor(Duration.ofSeconds(5));
		assertEquals(3, engine.imageIndex);
		engine.onVisibilityChanged(false);
		// While hidden, four intervals pass and the index must not move.
		looper.idleFor(Duration.ofSeconds(20));
		assertEquals(3, engine.imageIndex);
		engine.onVisibilityChanged(true);
		// Becoming visible again must step at once, with no delay, so idle() alone reaches 4.
		looper.idle();
		assertEquals(4, engine.imageIndex);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		// Once the surface is destroyed, no further step may run.
		looper.idleFor(Duration.ofSeconds(20));
		assertEquals(4, engine.imageIndex);
	}
}
