/*
 * Wallpaper service the system binds to; each engine request gets a new SlideshowEngine that reads
 * this service's resources.
 */
package busts.wallpaper.manypics.lwp;

import android.service.wallpaper.WallpaperService;

public class MyWallpaperService extends WallpaperService {
	/**
	 * Highest image number; SlideshowEngine wraps its index back to 1 once it passes this value.
	 */
	static int imageCount=33;
	/**
	 * Package searched for the drawables named a1, a2 and so on.
	 */
	String packageName = "busts.wallpaper.manypics.lwp";

	@Override
	public Engine onCreateEngine() {
		return new SlideshowEngine(this);
	}

}
