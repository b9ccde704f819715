/*
 * Supplies a theme's preview image and its transition. The preview is a single bitmap decoded from
 * the resource directory, and every index gets the same carton transition filter.
 */
package app.peldanix;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import config.AppConfig;

import app.pag.transition.BitmapThemeBase;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CartonPagSource extends BitmapThemeBase {
    @Override
    public List<Bitmap> getThumbnails(RatioType type, int index) {
        // The path is the configured resource directory, then "/t", then the inherited label. The
        // ratio and index arguments are not used, so every call gives a one-item list.
        Bitmap bitmap = BitmapUtils.decodeFile(AppConfig.resourceDir + "/t" + label);
        return CollectionsKt.listOf(bitmap);
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every cut between items uses the same filter type.
        return TransitionFilters.create(TransitionType.PAG_CARTON10);
    }
}
