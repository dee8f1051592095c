/*
 * Task the engine's handler posts; each run draws one frame and reschedules.
 */
package busts.wallpaper.manypics.lwp;

	class RedrawRunnable implements Runnable {
		final SlideshowEngine engine;
		RedrawRunnable(SlideshowEngine engine_)
		{
			engine=engine_;
		}
		public void run() {
			engine.redraw();
		}
	}
