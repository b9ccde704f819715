/*
 * Fifteen-segment theme where the first segment of each cycle lasts 1920 and the others 480. It
 * builds no frames.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class FifteenFrameSet extends BaseBitmapTheme {
    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public int getCount() {
        return 15;
    }

    @Override
    public long getDuration(int index) {
        // Index 15 gives 1920; index 16 gives 480.
        return index % 15 == 0 ? 1920 : 480;
    }
}
