/*
 * Five-segment theme giving every segment 2240 and building no frames. FiveFrameFixedAlt and
 * FiveFrameRainbowSet extend it with their own paths.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class PagSequenceTemplate extends BaseBitmapTheme {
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
        return 2240;
    }
}
