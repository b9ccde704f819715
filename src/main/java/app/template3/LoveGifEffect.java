/*
 * GIF theme with a single item whose path group pairs a fixed love animation with a GIF chosen by
 * aspect ratio. It adds a 53-step duration cycle and a white-flash transition. Unlike the PAG
 * themes, it takes the ratio as a parameter rather than reading AppConfig.
 */
package app.template3;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import app.pag.transition.BitmapThemeBase;

public final class LoveGifEffect extends BitmapThemeBase {
    
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String[][] getPaths(RatioType ratioType) {
        String aspect;
        // A null ratio would throw NullPointerException in the switch, so null and any unlisted
        // ratio both get the square GIF.
        if (ratioType != null) {
            switch (ratioType) {
                case _16_9:
                    aspect = "/169.gif";
                    break;
                case _4_3:
                    aspect = "/43.gif";
                    break;
                case _3_4:
                    aspect = "/34.gif";
                    break;
                case _9_16:
                    aspect = "/916.gif";
                    break;
                case _1_1:
                default:
                    aspect = "/11.gif";
                    break;
            }
        } else {
            aspect = "/11.gif";
        }
        // The group always has two entries; for example, _9_16 gives {"/love.gif", "/916.gif"}.
        return new String[][]{{"/love.gif", aspect}};
    }

    @Override
    public long getDuration(int index) {
        // Index 0 of each 53 gives 1780, index 52 gives 2536, and indexes 1 to 51 give 1800; for
        // example, 105 % 53 = 52 gives 2536.
        int index53 = index % 53;
        if (index53 == 0) {
            return 1780L;
        }
        if (index53 != 52) {
            return 1800L;
        }
        return 2536L;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.createFilter(TransitionType.FLASH_WHITE);
    }
}
