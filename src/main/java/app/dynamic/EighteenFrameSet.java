/*
 * Six-segment theme whose first two segments in each cycle last 2000 and the rest 1600. It returns
 * one fixed path set for every ratio type. Only index 0 has a thumbnail, a title bitmap decoded
 * from the resource directory. It builds no frames itself.
 */
package app.dynamic;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import config.AppConfig;

import java.util.Collections;
import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class EighteenFrameSet extends BaseBitmapTheme {

    public static final String[][] PATHS = {{"/common18_dynamic"}};

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public long getDuration(int index) {
        // Index 7 gives 7 % 6 = 1, so 2000; index 8 gives 2, so 1600.
        int frame = index % getCount();
        return frame == 0 || frame == 1 ? 2000 : 1600;
    }

    @Override
    public String[][] getPaths(RatioType v) {
        return PATHS;
    }

    @Override
    public List<Bitmap> getThumbnails(RatioType ratioType, int index) {
        // Other indices get null, not an empty list.
        if (index != 0) {
            return null;
        }

        // The path is the configured resource directory, the title name, then the configured file
        // extension.
        Bitmap title = BitmapUtils.decodeFile(AppConfig.resourceDir + "/common18_title" + AppConfig.fileExtension);

        return Collections.singletonList(title);
    }

    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

}
