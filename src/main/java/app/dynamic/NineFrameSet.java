/*
 * Nine-segment theme with 3400 for the first segment of each cycle and 800 for the rest.
 * NineFrameSunSet reuses these timings.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class NineFrameSet extends BaseBitmapTheme {
    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public int getCount() {
        return 9;
    }

    @Override
    public long getDuration(int index) {
        return index % 9 == 0 ? 3400 : 800;
    }
}
