/*
 * Draws the live wallpaper as a slideshow of drawables named a1 up to aN, where N is
 * MyWallpaperService.imageCount. A Handler runs RedrawRunnable, which calls redraw. Redraw locks
 * the surface, lets drawFrame advance the index and paint the next image, then queues itself again
 * after five seconds while the wallpaper is visible. Visibility and surface-destruction callbacks
 * clear the flag and pending callbacks to stop the loop, and becoming visible restarts it.
 */
package busts.wallpaper.manypics.lwp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

	class SlideshowEngine extends WallpaperService.Engine {


		int screenWidth;
		int screenHeight;

		private final Handler handler = new Handler();
		private final Runnable drawRunnable = new RedrawRunnable(this); 
		private Paint paint = new Paint();
		private boolean visible = true;
		/**
		 * Advanced before each draw, so starting from 1 the first frame shows a2, and after a33 it
		 * wraps to a1.
		 */
		int imageIndex=1;
		final MyWallpaperService service;
		public SlideshowEngine(MyWallpaperService service) {
			service.super();
			this.service= service;
			// Posting here draws the first frame without waiting for a visibility change.
			handler.post(drawRunnable);
		}
			
		private int getImageId(String imageName)
		{
			// Returns 0 when no such drawable exists, and drawFrame's catch then ends the frame.
			return this.service.getResources().getIdentifier(imageName, "drawable", this.service.packageName);
		}
		// advance imageIndex to the next image and draw it scaled to the screen width
		private void drawFrame(Canvas c) 
		{
			try{
				updateScreenSize();
				Bitmap image;
				Matrix m;
				float scale;
				float translateY;
				float iw;
	
				
					imageIndex++;
					if (imageIndex>MyWallpaperService.imageCount)
						imageIndex=1;
				
				image = BitmapFactory.decodeResource(service.getResources(), getImageId("a"+imageIndex));
				m = new Matrix();				
				iw = image.getWidth();
				// Fits the image to the screen width: a 1000-pixel-wide image on a 1080-pixel
				// screen gets scale 1.08.
				scale = screenWidth / iw;
				// Centres vertically: on a 1920-pixel-high screen, a 1000-pixel-high image scaled
				// to 1080 gets translateY 960 - 540 = 420.
				translateY = (screenHeight / 2) - ((image.getHeight() * scale)	/ 2);
				m.preTranslate(0, translateY);
				// With pre-concatenation the scale applies to the bitmap first and the translation
				// after, so translateY is in screen pixels.
				m.preScale(scale, scale);

				// Black fills the bands above and below an image shorter than the screen.
				c.drawColor(Color.BLACK);
				c.drawBitmap(image, m, paint);
				
			}
			catch(Exception e)
			{
				return;
			}
		}
		
		// draw a frame and schedule the next redraw
		final void redraw() 
		{
			try{
				final SurfaceHolder holder =getSurfaceHolder();
				Canvas c = null;
				try {
					c = holder.lockCanvas();
					drawFrame(c);
				} finally {
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
				}
				// Removing first keeps at most one redraw pending, since onVisibilityChanged may
				// also have posted one.
				handler.removeCallbacks(drawRunnable);
				if (this.visible) {
					// Each image stays on screen for 5000 ms.
					handler.postDelayed(drawRunnable, 5000); 
				}
			}
			catch(Exception e)
			{
				return;
			}
		}
		
		void updateScreenSize()
		{
			DisplayMetrics md = service.getResources().getDisplayMetrics();
			this.screenWidth= md.widthPixels;
			this.screenHeight = md.heightPixels ;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		 @Override
		 public void onSurfaceDestroyed(SurfaceHolder holder)
		 {
			 super.onSurfaceDestroyed(holder);
			 // Clearing the flag stops a redraw that is already running from rescheduling itself.
			 this.visible = false;
			 handler.removeCallbacks(drawRunnable);
		 }

		

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible)
			{
				handler.post(drawRunnable);
			}
			else
			{
				handler.removeCallbacks(drawRunnable);
			}
		}

	}
