/*
 * Describes a three-slot theme whose only dynamic path sits in the third slot, with FADE_IN
 * between every clip. Durations cycle with index % 9, and the overlay bitmaps cycle with index %
 * 3. The three bitmap builders return lists that differ only in their first, builder-specific base
 * image (/11, /916 or /169). For a given index % 3 the images after the base are the same in all
 * three builders.
 */
package app.template2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

public final class FlowerTemplate extends BitmapThemeBase {

    /**
     * Holds three rows, one per slot, and the first two are empty, so only the row at position 2
     * carries a dynamic path. getCount reports this outer length, 3, so adding or removing a row
     * changes the count as well.
     */
    private final String[][] dynamicPaths = new String[][]{
            new String[]{},
            new String[]{},
            new String[]{"/flower_dynamic"},
    };

    @Override
    public String[][] getPaths(RatioType ratioType) {
        return dynamicPaths;
    }

    @Override
    public int getCount() {
        return dynamicPaths.length;
    }

    @Override
    public long getDuration(int index) {
        long duration;
        // Works on a cycle of 9. Remainder 0 is 1733 ms and 8 is 2345 ms; every other remainder,
        // including any negative one, is 3000 ms. For example, index 17 gives 17 % 9 = 8, so 2345
        // ms.
        switch (index % 9) {
            case 0:
                duration = 1733L;
                break;
            case 8:
                duration = 2345L;
                break;
            default:
                duration = 3000L;
                break;
        }
        return duration;
    }

    /**
     * Ignores the index, so every clip gets a FADE_IN transition.
     */
    @Override
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.create(TransitionType.FADE_IN);
    }

    @Override
    public List<Bitmap> buildSquareBitmaps(int index) {
        // Remainder 0 adds two overlays after the base image, while remainders 1 and 2 add one
        // each, so the list holds 3, 2 or 2 bitmaps. For example, index 4 gives 4 % 3 = 1, so /11
        // followed by /2rb. A negative remainder also falls to default.
        switch (index % 3) {
            case 0:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1lt"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1b")
                );
            case 1:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2rb")
                );
            default:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/3b")
                );
        }
    }

    @Override
    public List<Bitmap> buildDefaultBitmaps(int index) {
        // Uses the same overlay pattern as buildSquareBitmaps, with /916 as the first bitmap.
        switch (index % 3) {
            case 0:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1lt"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1b")
                );
            case 1:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2rb")
                );
            default:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/3b")
                );
        }
    }

    @Override
    public List<Bitmap> build16x9Bitmaps(int index) {
        // Uses the same overlay pattern again, with /169 as the first bitmap.
        switch (index % 3) {
            case 0:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1lt"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1b")
                );
            case 1:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2rb")
                );
            default:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/3b")
                );
        }
    }
}
