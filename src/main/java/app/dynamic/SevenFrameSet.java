/*
 * Seven-segment theme with a 1000 opener, five 800 segments and a 1800 closer. Only index 0 gets a
 * thumbnail, a title bitmap decoded from the resource directory with the configured extension.
 * Other indices get null, and no frames are built. The whole cycle lasts 1000 + 5 × 800 + 1800 =
 * 6800.
 */
package app.dynamic;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import config.AppConfig;

import java.util.Collections;
import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class SevenFrameSet extends BaseBitmapTheme {

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public long getDuration(int index) {
        // Index 13 gives 13 % 7 = 6, so 1800.
        int frame = index % getCount();
        if (frame == 0) {
            return 1000;
        }
        switch (frame) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 800;
            case 6:
                return 1800;
            // Reached only by a negative index, whose remainder falls outside 0..6.
            default:
                return 1200;
        }
    }

    @Override
    public List<Bitmap> getThumbnails(RatioType ratioType, int index) {
        // Non-zero indices yield null rather than an empty list.
        if (index != 0) {
            return null;
        }

        Bitmap title = BitmapUtils.decodeFile(AppConfig.resourceDir + "/common19_title" + AppConfig.fileExtension);

        return Collections.singletonList(title);
    }

    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }
}
