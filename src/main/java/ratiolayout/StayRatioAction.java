/*
 * Supplies a ThemeAction3 with a widget size table tuned to the output shape and a 1500 ms stay
 * animation. It also shifts the third widget downward by hand for the 16:9 and 4:3 ratios.
 */
package ratiolayout;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import stay.StayAction;

/**
 * 根据画面比例调整widget布局的动作
 */
public class StayRatioAction extends ThemeAction3 {

    /**
     * Static, so the value getWidgetsMeta writes into row 1, column 1 is shared by every instance
     * and stays until the next call.
     */
    private static final float[][] sizeTable = {{0, 0, 1, 1, 1},
            {0, 0.53f, 1.13f, 2.3f, 1.5f},
            {0, Float.MAX_VALUE, 2f, 5f, 3f},
    };

    @Override
    protected void fixNotCoverWidgetsPositionManually(int index) {
        // Only the third widget is moved, and only for 16:9 (offset -1.3) and 4:3 (offset -1.9).
        // Other ratios keep its position.
        if (index == 2) {
            // 按比例下移第三个widget
            if (RatioType.getNotNoneRatioType() == RatioType._16_9) {
                widgets[2].setVertex(BackgroundFilter.transitionRatioPosArray(widgets[2].getCube(), 0, -1.3f));
            } else if (RatioType.getNotNoneRatioType() == RatioType._4_3) {
                widgets[2].setVertex(BackgroundFilter.transitionRatioPosArray(widgets[2].getCube(), 0, -1.9f));
            }
        }
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // 1080x1920 gives 0.5625, close to 9/16, so the cell becomes 0.53; a portrait shape that
        // isClose rejects gets 0.43. 1920x1080 gives 0.30, and a square gives 0.378.
        if (width < height) {
            if (RatioType.Matcher.isClose(((float) width / height), 9f / 16))
                sizeTable[1][1] = 0.53f;
            else
                sizeTable[1][1] = 0.43f;
        } else if (height < width) {
            if (RatioType.Matcher.isClose(((float) width / height), 16 / 9f))
                sizeTable[1][1] = 0.30f;
            else
                sizeTable[1][1] = 0.35f;
        } else {
            sizeTable[1][1] = 0.378f;
        }
        return sizeTable;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation action = new StayAction(1500, false, 1f, 0.1f, 1.1f);
        // The stay animation starts with no offset.
        action.setStartOffset(0);
        return action;
    }

    protected StayRatioAction() {
        super(0, 0, 0);
    }
}
