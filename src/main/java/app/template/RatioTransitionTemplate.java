/*
 * Defines a bitmap theme that chooses one path per aspect ratio and uses the second camera-style
 * transition for every slot. Durations are not overridden here.
 */
package app.template;

import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

public final class RatioTransitionTemplate extends BitmapThemeBase {

    @Override
    public String[][] getPaths(RatioType ratioType) {
        // A null ratio, or any ratio outside the six listed, yields null.
        if (ratioType == null)
            return null;
        switch (ratioType) {
            case _1_1:
                // 16:9 shares its group with 4:3, and 9:16 shares its group with 3:4.
                return new String[][] {{"/11"}};
            case _16_9:
            case _4_3:
                return new String[][] {{"/169"}};
            case _9_16:
            case _3_4:
                return new String[][] {{"/916"}};
            default:
                return null;
        }
    }
    
    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every slot gets the same transition.
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_CAMERA2);
    }
}
