/*
 * Bitmap theme with one path group of four GIF assets and a single item that lasts 1000. Its frame
 * list holds five bitmaps loaded from the resource directory.
 */
package app.template3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;

public final class GifFrameSticker extends BaseBitmapTheme {
    @Override
    public String[][] getPaths(RatioType ratio) {
        return new String[][]{{"/1.gif", "/2.gif", "/3.gif", "/4.gif"}};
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
        // Frames load in the order 1, 2, 3, 3_2, 4. The extra 3_2 sits at position 3, so frame
        // positions do not line up one to one with the four path entries.
        Bitmap bitmap0 = BitmapUtils.loadBitmap(AppConfig.resourceDir + "/1");
        Bitmap bitmap1 = BitmapUtils.loadBitmap(AppConfig.resourceDir + "/2");
        Bitmap bitmap2 = BitmapUtils.loadBitmap(AppConfig.resourceDir + "/3");
        Bitmap bitmap2x0 = BitmapUtils.loadBitmap(AppConfig.resourceDir + "/3_2");
        Bitmap bitmap3 = BitmapUtils.loadBitmap(AppConfig.resourceDir + "/4");

        return kotlin.collections.CollectionsKt.listOf(new Bitmap[]{bitmap0, bitmap1, bitmap2, bitmap2x0, bitmap3});
    }
}
