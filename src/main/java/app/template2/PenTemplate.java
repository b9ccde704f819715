/*
 * Defines a three-slot theme using the PAG_PEN1 transition for every clip; the second slot holds
 * two dynamic paths. Durations follow a cycle of 9 indices. Each bitmap builder starts with its
 * own base image and adds /1title only when index % 3 is 0.
 */
package app.template2;

import android.graphics.Bitmap;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PenTemplate extends BitmapThemeBase {

    /**
     * Each row is one slot, and getCount returns the number of rows, 3. The middle row carries two
     * paths, the others one.
     */
    private final String[][] dynamicPaths = new String[][]{
            new String[]{"/1lt_dynamic"},
            new String[]{"/2rt_dynamic", "/2lb_dynamic"},
            new String[]{"/3c_dynamic"},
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
        // Remainders 2 and 5, 3 and 6, and 4 and 7 share lengths, so the middle of the cycle
        // repeats in pairs. Remainder 8, or a negative remainder, takes 2462 ms. For example,
        // index 14 gives 14 % 9 = 5, so 2817 ms.
        switch (index % 9) {
            case 0:
                duration = 2866L;
                break;
            case 1:
                duration = 2850L;
                break;
            case 2:
            case 5:
                duration = 2817L;
                break;
            case 3:
            case 6:
                duration = 2833L;
                break;
            case 4:
            case 7:
                duration = 2800L;
                break;
            default:
                duration = 2462L;
                break;
        }
        return duration;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.create(TransitionType.PAG_PEN1);
    }

    @Override
    public List<Bitmap> buildSquareBitmaps(int index) {
        // Returns two bitmaps for indices 0, 3, 6 and so on, otherwise only the base. Index -3
        // also gets two, since -3 % 3 is 0 in Java.
        return index % 3 == 0
                ? CollectionsKt.listOf(
                BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"),
                BitmapUtils.loadBitmap(AppConfig.assetDir + "/1title")
        )
                : CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"));
    }

    @Override
    public List<Bitmap> buildDefaultBitmaps(int index) {
        // Uses the same rule as buildSquareBitmaps, with /916 as the base.
        return index % 3 == 0
                ? CollectionsKt.listOf(
                BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"),
                BitmapUtils.loadBitmap(AppConfig.assetDir + "/1title")
        )
                : CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"));
    }

    @Override
    public List<Bitmap> build16x9Bitmaps(int index) {
        // Uses the same rule again, with /169 as the base.
        return index % 3 == 0
                ? CollectionsKt.listOf(
                BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"),
                BitmapUtils.loadBitmap(AppConfig.assetDir + "/1title")
        )
                : CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"));
    }

}
