/*
 * Defines a bitmap theme whose path group depends on the aspect ratio, with four fixed frames and
 * durations that alternate between 666 and 667. The count is set to the largest int, so the slot
 * count is not bounded here.
 */
package app.template;

import android.graphics.Bitmap;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RatioBitmapTemplate extends BaseBitmapTheme {

    @Override
    public String[][] getPaths(RatioType ratioType) {
        // A null ratio, or any ratio outside the six listed, yields null rather than a path group.
        if (ratioType == null)
            return null;
        switch (ratioType) {
            case _1_1:
                // Each group pairs the shared /gif1 path with a ratio-specific one. 16:9 shares
                // with 4:3, and 9:16 shares with 3:4.
                return new String[][] {{"/gif1", "/11gif"}};
            case _16_9:
            case _4_3:
                return new String[][] {{"/gif1", "/169gif"}};
            case _9_16:
            case _3_4:
                return new String[][] {{"/gif1", "/916gif"}};
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getDuration(int alt) {
        // Slots divisible by 3 get 666 and the others get 667, so each run of three slots totals
        // 2000. For example, alt 0, 1, 2 give 666, 667, 667.
        return alt % 3 == 0 ? 666 : 667;
    }

    @Override
    public List<Bitmap> buildFrames() {
        // The frames come in the order 3, 2, 1, then text1, in a mutable list.
        return CollectionsKt.mutableListOf(new Bitmap[] {
                BitmapUtils.loadBitmap(AppConfig.themePath + "/3"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/2"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/1"),
                BitmapUtils.loadBitmap(AppConfig.themePath + "/text1")
        });
    }
}
