/*
 * Defines a single-path theme whose clips all use the PAG_INTEREST_PAPER3 transition over one
 * background bitmap. Durations cycle through seven fixed values keyed by index % 7.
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

public final class InterestPaperTemplate extends BitmapThemeBase {

    @Override
    public String[][] getPaths(RatioType ratioType) {
        return new String[][]{
                new String[]{"/dynamic"},
        };
    }

    @Override
    public long getDuration(int index) {
        long duration;
        // Remainders 0 to 5 each have their own length, and 6 or a negative remainder takes 2162
        // ms. For example, index 9 gives 9 % 7 = 2, so 4083 ms; index 13 gives 6, so 2162 ms.
        switch (index % 7) {
            case 0:
                duration = 3183L;
                break;
            case 1:
                duration = 3900L;
                break;
            case 2:
                duration = 4083L;
                break;
            case 3:
                duration = 4000L;
                break;
            case 4:
                duration = 3834L;
                break;
            case 5:
                duration = 3916L;
                break;
            default:
                duration = 2162L;
                break;
        }
        return duration;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // Ignores the index, so every clip uses the same transition type.
        return TransitionFilters.create(TransitionType.PAG_INTEREST_PAPER3);
    }

    @Override
    public List<Bitmap> buildDefaultBitmaps(int index) {
        // Ignores the index and returns a one-element list of the same bitmap for every clip.
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.assetDir + "/bg"));
    }

}
