/*
 * Six-segment theme with the same timing as EighteenFrameSet: 2000 for the first two segments and
 * 1600 for the rest, 10400 per cycle. It builds no frames.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class SixFrameSet extends BaseBitmapTheme {
    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public long getDuration(int index) {
        int frame = index % getCount();
        return frame == 0 || frame == 1 ? 2000 : 1600;
    }
}
