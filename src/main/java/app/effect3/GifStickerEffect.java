/*
 * Supplies a theme of five items at 2240 ms each, with one group of four GIF paths and two bitmaps
 * loaded from the resource directory.
 */
package app.effect3;

import android.graphics.Bitmap;

import app.pag.transition.BaseBitmapTheme;
import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GifStickerEffect extends BaseBitmapTheme {
    @Override // app.pag.transition.BaseBitmapTheme
    public int getCount() {
        return 5;
    }

    @Override // app.pag.transition.BaseBitmapTheme
    public long getDuration(int index) {
        return 2240L;
    }

    @Override // app.pag.transition.BaseBitmapTheme
    public String[][] getPaths(RatioType ratioType) {
        // A single group comes back whatever the ratio, so ratioType has no effect here.
        return new String[][]{new String[]{"/1rt.gif", "/2b.gif", "/3b.gif", "/4b.gif"}};
    }

    @Override // app.pag.transition.BaseBitmapTheme
    public List<Bitmap> buildFrames() {
        // Both bitmaps are loaded again on every call, in the order listed.
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/1b"), BitmapUtils.loadBitmap(AppConfig.resourceDir + "/4lt"));
    }
}
