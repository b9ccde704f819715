/*
 * Builds the keyframe lists for a five-slot theme: each slot's clip enters with a slide that may
 * also tilt or crop, may hold, then leaves with a reversed move. ThemeBase asks getActionCount for
 * the slot count and calls createActions once per index with the clip duration. createActions
 * first fixes the shared transitionDuration field at 2240, and every action is sized from that
 * value. Slots 0 to 3 pair horizontal slides with Z-axis rotation, while the last slot slides a
 * full width in and out. onFrame does nothing, so all motion comes from the built actions.
 */
package transition.flip2;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.BackEaseAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseInAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseInOutAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseOutAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;

import theme.ThemeBase;

public class FlipRotateTransition extends ThemeBase {

    @Override
    protected int getActionCount() {
        // Indices 0 to 3 each have their own case in createActions; index 4 falls through to the
        // default branch.
        return 5;
    }

    @Override
    protected int getTotalDuration() {
        // 80 * 140 = 11200, the total length reported for the whole theme.
        return 80 * 140;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int index, long duration) {
        ArrayList<ActionAnimation> actions = new ArrayList<>();
        // Assigned before the switch because every branch compares duration against it and sizes
        // the exit from it; this is the inherited field, so the value stays set after the call
        // returns.
        transitionDuration = 2240;
        switch (index) {
            case 0:
                // Entry move: a back-eased slide from x 0.5 to -0.3 while the Z rotation goes from
                // -10 to 0, cropped by 0.9 on both axes. Its part arguments, 37 of 56, pair with
                // the exit's 19 of 56, and 37 + 19 = 56.
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(2240, 37, 56), width, height, true)
                    .withMoveAction(new BackEaseAction(true, false, false, false)).withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                    .withRotateStart(-10).withRotateEnd(0).withCropTopLeft(0.9f, 0.9f)
                    .withStartX(0.5f).withEndX(-0.3f).build());
                // A hold step with no move action is added only when the clip outlasts the
                // transition. For a duration of 5000 it lasts 5000 - 2240 = 2760, and a clip of
                // 2240 or less gets no hold.
                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), width, height, true).build());
                }
                // The exit reverses the entry path, easing out from x -0.3 back to 0.5 while
                // rotating from 0 to 10.
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(transitionDuration, 19, 56), width, height, true)
                    .withMoveAction(new EaseOutAction(true, false, false, false)).withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withRotateStart(0).withCropTopLeft(0.9f, 0.9f).withRotateEnd(10)
                    .withStartX(-0.3f).withEndX(0.5f).build());
                break;
            case 1:
                // Mirror of case 0: every X position and rotation sign is flipped, so the clip
                // enters from the other side.
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(2240, 37, 56), width, height, true)
                    .withMoveAction(new BackEaseAction(true, false, false, false)).withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                    .withRotateStart(10).withRotateEnd(0).withCropTopLeft(0.9f, 0.9f)
                        .withStartX(-0.5f).withEndX(0.3f).build());
                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), width, height, true).build());
                }
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(transitionDuration, 19, 56), width, height, true)
                    .withMoveAction(new EaseOutAction(true, false, false, false)).withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withRotateStart(0).withCropTopLeft(0.9f, 0.9f).withRotateEnd(-10)
                    .withStartX(0.3f).withEndX(-0.5f).build());
                break;
            case 2:
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(2240, 37, 56), width, height, true)
                    .withMoveAction(new BackEaseAction(true, false, false, false))
                    .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -5, 0).withCropTopLeft(0.9f, 0.9f)
                        .withStartX(0.5f).withEndX(-0.3f).build());
                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), width, height, true).build());
                }
                // This exit adds an eased colour action beside the move, and gives its rotation
                // through withRotate rather than a start and end pair.
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(transitionDuration, 19, 56), width, height, true)
                    .withMoveAction(new EaseOutAction(true, false, false, false))
                        .withColorAction(new EaseInAction(false, false, false, true))
                    .withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotate(0, 0, 0, 10).withCropTopLeft(0.9f, 0.9f)
                        .withStartX(-0.3f).withEndX(0.5f).build());
                break;
            case 3:
                // Here the colour action sits on the entry instead, and the exit uses a plain
                // rotation range from 0 to -5.
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(2240, 37, 56), width, height, true)
                        .withMoveAction(new BackEaseAction(true, false, false, false)).withColorAction(new EaseInOutAction(false, false, false, true))
                    .withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotate(0, 10, 0, 0).withCropTopLeft(0.9f, 0.9f)
                        .withStartX(-0.5f).withEndX(0.3f).build());
                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), width, height, true).build());
                }
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(transitionDuration, 19, 56), width, height, true)
                    .withMoveAction(new EaseOutAction(true, false, false, false))
                    .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, -5).withCropTopLeft(0.9f, 0.9f)
                    .withStartX(0.3f).withEndX(-0.5f).build());
                break;
            default:
                // Default slot, reached by index 4: the entry starts at x 1.0 with a wider 1.2
                // horizontal crop, and the exit ends at -1.0 with the 1.2 crop moved to the
                // vertical axis.
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(2240, 37, 56), width, height, true)
                    .withMoveAction(new EaseInOutAction(true, true, false, false))
                    .withCropTopLeft(1.2f, 0.9f).withStartX(1.0f).build());
                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), width, height, true).build());
                }
                actions.add(new ActionBuilder(ThemeBase.getPartDuration(transitionDuration, 19, 56), width, height, true)
                    .withMoveAction(new EaseInAction(true, true, false, false))
                        .withCropTopLeft(0.9f, 1.2f).withEndX(-1.0f).build());
                break;
        }

        return actions;
    }

    @Override
    protected void onFrame(int outIndex, ActionTarget target) {

    }


    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    protected TimeRange getTimeRange(int index) {
        // Returns null for every index, so no slot carries its own time range.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // themeObject is released only when it was set, and only after the base class has cleaned
        // up.
        if (themeObject != null) {
            themeObject.onDestroy();
        }
    }
}
