/*
 * Defines an eight-slot theme in which each slot pairs a numbered path with either /lt_dynamic or
 * /title_dynamic, and each pair is used for two consecutive slots. Only index 0 opens with
 * MOVE_TOP; every other index uses READ_BOOK. The bitmap builders each return one base image
 * regardless of index, and durations follow a cycle of 14.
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

public final class SplitSlideTemplate extends BitmapThemeBase {

    /**
     * Holds eight rows, so getCount returns 8. Rows come in identical pairs, and the second path
     * alternates between /lt_dynamic and /title_dynamic every two rows.
     */
    private final String[][] dynamicPaths = new String[][]{
            new String[]{"/1_dynamic", "/lt_dynamic"},
            new String[]{"/1_dynamic", "/lt_dynamic"},
            new String[]{"/2_dynamic", "/title_dynamic"},
            new String[]{"/2_dynamic", "/title_dynamic"},
            new String[]{"/3_dynamic", "/lt_dynamic"},
            new String[]{"/3_dynamic", "/lt_dynamic"},
            new String[]{"/4_dynamic", "/title_dynamic"},
            new String[]{"/4_dynamic", "/title_dynamic"},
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
        // The default case adds the whole index, not the remainder. For example, index 5 gives
        // 1838 ms, index 16 (remainder 2) gives 1849 ms, and index 15 (remainder 1) gives 1833 ms.
        // Remainder 13 gives the short 1240 ms clip.
        switch (index % 14) {
            case 0:
                duration = 2000L;
                break;
            case 1:
                duration = 1833L;
                break;
            case 13:
                duration = 1240L;
                break;
            default:
                duration = 1833L + index;
                break;
        }
        return duration;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // Switches on the raw index rather than a remainder, so only index 0 gets MOVE_TOP; index
        // 14, or any other value, gets READ_BOOK.
        switch (index) {
            case 0:
                return TransitionFilters.create(TransitionType.MOVE_TOP);
            default:
                return TransitionFilters.create(TransitionType.READ_BOOK);
        }
    }

    /**
     * Each of the five builders here ignores the index and returns a single bitmap named after its
     * builder.
     */
    @Override
    public List<Bitmap> buildSquareBitmaps(int index) {
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/11"));
    }

    @Override
    public List<Bitmap> buildDefaultBitmaps(int index) {
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/916"));
    }

    @Override
    public List<Bitmap> build16x9Bitmaps(int index) {
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/169"));
    }

    @Override
    public List<Bitmap> build34Bitmaps(int index) {
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/34"));
    }

    @Override
    public List<Bitmap> build43Bitmaps(int index) {
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/43"));
    }
}
