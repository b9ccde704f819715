/*
 * Bitmap theme with one group of three asset paths for every ratio and ten items. Its duration
 * pattern lengthens the first two and the last two of each ten.
 */
package app.template3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public final class BorderDogTextSticker extends BaseBitmapTheme {

    @Override
    public String[][] getPaths(RatioType ratio) {
        return new String[][]{{"/border", "/dog", "/text"}};
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public long getDuration(int index) {
        // In each cycle of ten, indexes 0, 1, 8 and 9 give 1200 and the rest give 400; for
        // example, 13 % 10 = 3 gives 400.
        int index10 = index % 10;
        if (index10 == 0 || index10 == 1 || index10 == 8 || index10 == 9) {
            return 1200L;
        }
        return 400L;
    }

    @Override
    public List<Bitmap> buildFrames() {
        // Returns null rather than a list, so callers must check before iterating.
        return null;
    }
}
