/*
 * Bitmap theme whose two frames load the same title image, with clips timed on a 9-clip cycle.
 */
package app.template.preset;

import android.graphics.Bitmap;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.common.utils.BitmapUtils;

import java.util.List;

/**
 * 新年短图（位图路线）：两帧均为 newyaer0_title；
 * 每 9 张中的第 1 张停留 2.5 秒，其余每张停留 1 秒。
 */
public final class NewYear0BitmapTemplate extends BaseBitmapTheme {

    @Override
    public List<Bitmap> buildFrames() {
        // The same path is loaded twice, giving two separate load calls for the two frames.
        return kotlin.collections.CollectionsKt.listOf(new Bitmap[]{
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/newyaer0_title"),
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/newyaer0_title")
        });
    }

    @Override
    public long getDuration(int index) {
        // Index 18 gives 18 % 9 = 0, so 2500 ms; index 10 gives 1, so 1000 ms.
        return (index % 9 == 0) ? 2500L : 1000L;
    }
}
