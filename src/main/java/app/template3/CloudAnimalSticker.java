/*
 * Bitmap theme with one path group of two assets and a single item that lasts 1000 for any index.
 * Its one frame is loaded from the title asset in the resource directory.
 */
package app.template3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;

public final class CloudAnimalSticker extends BaseBitmapTheme {
    @Override
    public String[][] getPaths(RatioType ratio) {
        return new String[][]{{"/cloud", "/animal"}};
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public long getDuration(int index) {
        return 1_000L;
    }

    @Override
    public List<Bitmap> buildFrames() {
        // Reads AppConfig.resourceDir at call time, so the directory must be set before frames are
        // built; the result is a one-element list.
        Bitmap bitmap0 = BitmapUtils.loadBitmap(AppConfig.resourceDir + "/title");
        return kotlin.collections.CollectionsKt.listOf(new Bitmap[]{bitmap0});
    }
}
