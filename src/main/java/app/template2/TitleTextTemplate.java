/*
 * Defines a three-slot theme with a FADE_IN transition for every clip; the second slot holds two
 * dynamic paths. Durations follow a cycle of 12 indices with small differences around 3.5 seconds.
 * The square, default and 16x9 builders put their own base image first, then two or one overlays
 * chosen by index % 3. For the same remainder the overlays are identical across all three
 * builders, so changing an overlay means editing each of them.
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

public final class TitleTextTemplate extends BitmapThemeBase {

    /**
     * Each row is one slot, and getCount returns the row count, 3. The middle row holds two paths,
     * the others one each.
     */
    private final String[][] dynamicPaths = new String[][]{
            new String[]{"/1title_dynamic"},
            new String[]{"/2t_dynamic", "/2text_dynamic"},
            new String[]{"/3f_dynamic"},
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
        // Most remainders fall within a few milliseconds of 3550. Remainder 0 is the short 2033 ms
        // clip, remainder 1 is 3533 ms, and 11 or a negative remainder takes 3491 ms. For example,
        // index 19 gives 19 % 12 = 7, so 3567 ms; index 17 gives 5, so 3566 ms.
        switch (index % 12) {
            case 0:
                duration = 2033L;
                break;
            case 1:
                duration = 3533L;
                break;
            case 2:
            case 4:
            case 7:
            case 10:
                duration = 3567L;
                break;
            case 3:
            case 6:
            case 8:
            case 9:
                duration = 3550L;
                break;
            case 5:
                duration = 3566L;
                break;
            default:
                duration = 3491L;
                break;
        }
        return duration;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // Ignores the index and uses the same FADE_IN transition type for every clip.
        return TransitionFilters.create(TransitionType.FADE_IN);
    }

    @Override
    public List<Bitmap> buildSquareBitmaps(int index) {
        // Remainders 0 and 1 give three bitmaps each and remainder 2 gives two. For example, index
        // 5 gives 5 % 3 = 2, so /11 followed by /3text. A negative remainder also falls to
        // default.
        switch (index % 3) {
            case 0:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1lt"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1rt")
                );
            case 1:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2lb"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2rb")
                );
            default:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/3text")
                );
        }
    }

    @Override
    public List<Bitmap> buildDefaultBitmaps(int index) {
        // Uses the same overlays per remainder as buildSquareBitmaps, with /916 as the first
        // bitmap.
        switch (index % 3) {
            case 0:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1lt"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1rt")
                );
            case 1:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2lb"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2rb")
                );
            default:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/3text")
                );
        }
    }

    @Override
    public List<Bitmap> build16x9Bitmaps(int index) {
        // Uses the same overlays per remainder again, with /169 as the first bitmap.
        switch (index % 3) {
            case 0:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1lt"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/1rt")
                );
            case 1:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2lb"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/2rb")
                );
            default:
                return CollectionsKt.listOf(
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"),
                        BitmapUtils.loadBitmap(AppConfig.assetDir + "/3text")
                );
        }
    }
}
