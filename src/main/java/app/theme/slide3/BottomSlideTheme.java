/*
 * Runs an 8900-length move theme with three widgets. Widgets 0 and 1 share the span 0–4800, and
 * widget 2 takes 4800–8900. Each widget gets an orientation, a 1200-length move action, and then
 * an elastic enter action. Widget 2 chooses its orientation only once the view size is known.
 */
package app.theme.slide3;

import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import app.transition.move.MoveActionTheme;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ElasticAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

public class BottomSlideTheme extends MoveActionTheme {

    @Override
    protected int getTotalDuration() {
        return 8900;
    }

    @Override
    protected TimeRange createEntity(int widgetIndex) {
        // In each range the first two arguments add up to the span length: 1200 + 3600 = 4800 for
        // widgets 0 and 1, and 1200 + 2900 = 4100 = 8900 − 4800 for widget 2. Unknown indexes
        // return null.
        switch (widgetIndex) {
            case 0:
                return new TimeRange(1200, 3600, 0, 0L,
                        4800L);
            case 1:
                return new TimeRange(1200, 3600, 0, 0L,
                        4800L);
            case 2:
                return new TimeRange(1200, 2900, 0, 4800L,
                        8900L);
            default:
                return null;
        }
    }

    @Override
    protected void configureAction(int widgetIndex, final ActionTarget action) {
        switch (widgetIndex) {
            case 0: {
                action.setOrientation(AnimateInfo.ORIENTATION.LEFT_TOP, 0, 2);
                // Widget 0 puts Float.MAX_VALUE in the first bounds slot, and widget 1 puts
                // Float.MIN_VALUE there, which is the smallest positive float, not a negative
                // value.
                action.setMoveAction(new
                        ActionBuilder(1200).withBoundsCopy(Float.MAX_VALUE, 0, 0, 0));
                break;
            }
            case 1: {
                action.setOrientation(AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0, 1.5f);
                action.setMoveAction(new
                        ActionBuilder(1200).withBoundsCopy(Float.MIN_VALUE, 0, 0, 0));
                break;
            }
            case 2: {
                action.setMoveAction(new
                        ActionBuilder(1200).withBoundsCopy(0f, Float.MIN_VALUE, 0, 0));
                // the bottom entry distance depends on whether the view is portrait or landscape
                action.setOnSizeChangedListener((width, height) -> {
                    // Portrait views enter from the bottom with a factor of 2f and others use 3f,
                    // and this is set before initAnimation runs.
                    if (width < height) {
                        action.setOrientation(AnimateInfo.ORIENTATION.BOTTOM, 0, 2f);
                    } else {
                        action.setOrientation(AnimateInfo.ORIENTATION.BOTTOM, 0, 3f);
                    }
                    action.initAnimation();
                    if (width < height) {
                        // Both branches add the same ElasticAction after initAnimation, in the
                        // same order as the shared tail below.
                        action.getEnterAnimation().addMoveAction(new ElasticAction(true, false, false, false));
                    } else {
                        action.getEnterAnimation().addMoveAction(new ElasticAction(true, false, false, false));
                    }
                });
                // Calling the listener once with the current view size configures widget 2 right
                // away; the return skips the shared tail, so its animation is not initialised
                // twice.
                action.onSizeChanged(viewWidth, viewHeight);
                return;
            }
        }
        // Widgets 0 and 1 reach this shared tail, and so does any other index, because the switch
        // has no default case.
        action.initAnimation();
        action.getEnterAnimation().addMoveAction(new ElasticAction(true, false, false, false));
    }

}
