/*
 * Six segments of 1640 each, so one cycle lasts 9840. One path set is returned for every ratio
 * type, and no frames are built.
 */
package app.dynamic;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class SixFrameFixedSet extends BaseBitmapTheme {

    private static final String[][] PATHS = {{"/common21_dynamic"}};

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public long getDuration(int index) {
        return 1640;
    }

    @Override
    public String[][] getPaths(RatioType ratioType) {
        return PATHS;
    }

    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

}
