/*
 * Five-segment theme: 600 for the opener, 480 for the three middle segments and 2400 for the last.
 * It builds no frames.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class FiveFrameSet extends BaseBitmapTheme {
    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public long getDuration(int index) {
        // Index 9 gives 9 % 5 = 4, so 2400.
        switch (index % getCount()) {
            case 0:
                return 600;
            case 4:
                return 2400;
            case 1:
            case 2:
            case 3:
                return 480;
            // Only a negative index, whose remainder is negative, reaches 1200; for example, -1
            // gives -1.
            default:
                return 1200;
        }
    }
}
