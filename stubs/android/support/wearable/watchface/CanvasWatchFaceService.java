// Stand-in for the wearable support library's CanvasWatchFaceService, which is not served: a plain
// WallpaperService whose Engine has the callbacks a watch face overrides or calls. Whoever plays
// the watch's host (the start example, a test) calls them and hands onDraw a canvas. See README.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.WindowInsets;

public abstract class CanvasWatchFaceService extends WallpaperService {

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WallpaperService.Engine {

        private boolean mInAmbientMode;

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            mInAmbientMode = inAmbientMode;
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Asks for a new frame; here the host draws when it chooses. */
        public void invalidate() {
        }

        public final boolean isInAmbientMode() {
            return mInAmbientMode;
        }
    }
}
