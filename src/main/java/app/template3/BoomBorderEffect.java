/*
 * Border theme that picks one border bitmap by the global aspect ratio, loads it from the resource
 * directory, and offers it as a single mipmap with one fixed transition filter. getMipmaps reads
 * AppConfig.ratioType and AppConfig.resourceDir at call time, so both must be set before it runs.
 * fillMipmaps hands the filling of a caller's list to a shared helper.
 */
package app.template3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;
import app.widget.WidgetMipmapsKt;
import app.widget.WidgetState;

public final class BoomBorderEffect extends BitmapThemeBase implements WidgetState {
    @Override
    public List<Bitmap> getMipmaps() {
        String assetAspect;
        // Switching on a null enum throws NullPointerException, so a missing ratio is caught here
        // and falls back to the square border.
        if (AppConfig.ratioType != null) {
            switch (AppConfig.ratioType) {
                // Landscape ratios share one asset and portrait ratios another; for example, _4_3
                // loads resourceDir + "/border_16_9".
                case _16_9:
                case _4_3:
                    assetAspect = "/border_16_9";
                    break;
                case _3_4:
                case _9_16:
                    assetAspect = "/border_9_16";
                    break;
                case _1_1:
                default:
                    assetAspect = "/border_1_1";
                    break;
            }
        } else {
            assetAspect = "/border_1_1";
        }

        Bitmap bitmap0 = BitmapUtils.loadBitmap(AppConfig.resourceDir + assetAspect);
        // The list has one element, which matches the count of 1 that getCount reports.
        return kotlin.collections.CollectionsKt.listOf(new Bitmap[]{bitmap0});
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, and each call builds a new filter of the same type.
        return TransitionFilters.createFilter(TransitionType.PAG_BOOM5);
    }

    // Uses the interface's default implementation.
    @Override
    public void fillMipmaps(List list) {
        WidgetMipmapsKt.fillMipmaps(this, list);
    }

}
