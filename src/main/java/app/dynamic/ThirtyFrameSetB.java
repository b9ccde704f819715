/*
 * Thirty-segment theme with a sparse per-segment timing. It builds no frames.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class ThirtyFrameSetB extends BaseBitmapTheme {
    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public int getCount() {
        return 30;
    }

    @Override
    public long getDuration(int index) {
        // Segment 1 gets 400; 2, 3, 9 and 17 get 1200; 10 and 11 get 2000; every other segment
        // gets 600. Segment 9 skips the inner branch and lands on the 1200 return.
        int frame = index % getCount();
        if (frame != 1) {
            if (frame != 2 && frame != 3 && frame != 17) {
                if (frame != 9) {
                    if (frame == 10 || frame == 11) return 2000;
                    return 600;
                }
            }
            return 1200;
        }
        return 400;
    }
}
