/*
 * Twelve-segment theme: 800 for the opener, 1200 for segment 6 and 600 for the rest, 8000 per
 * cycle. It builds no frames.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class TwelveFrameSet extends BaseBitmapTheme {
    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public long getDuration(int index) {
        int frame = index % getCount();
        if (frame == 0) return 800;
        if (frame != 6) {
            return 600;
        }
        return 1200;
    }
}
