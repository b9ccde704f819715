/*
 * Sets up, for each of nine layer indices, the timed list of animation segments that layer plays.
 * createActions first resets the inherited duration field to 800, or 3400 for index 0. It then
 * adds an entry segment, a hold segment for any transitionTime beyond duration, and an exit
 * segment. Each segment comes from its own ActionBuilder over the shared editableItem and
 * frameState. The index picks the mix of slide, ease, turn, zoom or bounce motion with rotation,
 * crop and blur settings. The other overrides return fixed answers: no time range, always ready,
 * nine layers, looping allowed, no target.
 */
package app.theme.actions;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.BounceAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseInAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseOutAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SlideAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.TurnAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ZoomAction;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;

import theme.ThemeBase;

/**
 * 图片在播放序列中的运动效果
 */
public class ActionListBuilder extends ThemeBase {
    /**
     * The media count is ignored and null is returned for every input, so this theme supplies no
     * time range of its own.
     */
    @Override
    protected TimeRange createTimeRange(int mediaCount) {
        return null;
    }

    /**
     * Reports ready unconditionally, without checking any state.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Nine layers, matching the explicit cases 0 through 8 in createActions.
     */
    @Override
    protected int getLayerCount() {
        return 9;
    }

    /**
     * Leaves the frame state untouched for every layer index.
     */
    @Override
    protected void applyFrameState(int index, FrameState frameState) {

    }

    @Override
    protected boolean supportsLoop() {
        return true;
    }

    /**
     * Returns null for every media item and index, so no per-item target is made here.
     */
    @Override
    public ThemeAction createTarget(MediaItem mediaItem, int index) {
        return null;
    }

    /**
     * Returns the segments in play order: entry, optional hold, exit. Example: index 1 with
     * transitionTime 2000 sets duration to 800 and adds a hold of 2000 − 800 = 1200, giving three
     * entries. With transitionTime 800 or less the hold is skipped and the list has two.
     */
    @Override
    protected ArrayList<ActionAnimation> createActions(int index, long transitionTime) {
        ArrayList<ActionAnimation> list = new ArrayList<>();
        // duration is a field and is set on every call before any branch reads it, so a 3400 left
        // by index 0 does not carry into the next call. Both the hold test and the exit lengths
        // read it.
        duration = 800;
        switch (index) {
            case 1: {
                // Entry length comes from scaledTime on 800 with the pair 10, 20. Rotation about Z
                // goes from -90 to 0 while move blur falls from 1 to 0.
                ActionBuilder builder = new ActionBuilder(scaledTime(800, 10, 20), editableItem, frameState, true);
                list.add(builder.withScaleAction(new SlideAction(false, false, true))
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -90, 0)
                        .withMoveBlur(1.0f, 0f)
                        .build());
                // The hold segment has no actions set and covers only the surplus of
                // transitionTime over duration, narrowed to int. For example, 1500 gives 700.
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                // duration is 800 at this point, so the exit length comes from the same scaledTime
                // call as the entry.
                builder = new ActionBuilder(scaledTime(duration, 10, 20), editableItem, frameState, true);
                list.add(builder.withMoveAction(new EaseOutAction(true, false, false))
                        .withBoundsCopy(0, 0, 0, 0.8f)
                        .withMoveBlur(0, 5.0f)
                        .build());
            }
            break;
            case 2: {
                ActionBuilder builder = new ActionBuilder(scaledTime(800, 10, 20), editableItem, frameState, true);
                // The entry slides in from bounds offset -0.8 with blur falling from 5 to 0. The
                // exit turns Z from 0 to -90 while blur rises to 5.
                list.add(builder.withMoveAction(new SlideAction(true, false, false))
                        .withBoundsCopy(0, -0.8f, 0, 0)
                        .withMoveBlur(5, 0)
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 10, 20), editableItem, frameState, true);
                list.add(builder.withScaleAction(new EaseOutAction(false, false, true))
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, -90)
                        .withMoveBlur(0, 5.0f)
                        .build());
            }
            break;
            case 3: {
                ActionBuilder builder = new ActionBuilder(scaledTime(800, 10, 20), editableItem, frameState, true);
                // The entry rotates Z from 90 to 0. The exit eases out with crop arguments going
                // from 1 to 0.01 and ratio blur rising from 0 to 1.5.
                list.add(builder.withScaleAction(new SlideAction(false, false, true))
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 90, 0)
                        .withMoveBlur(1.0f, 0f)
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 10, 20), editableItem, frameState, true);
                list.add(builder.withMoveAction(new EaseOutAction(false, true, false))
                        .withCropTopLeft(1, 0.01F)
                        .withRatioBlur(0, 1.5f, true)
                        .build());
            }
            break;
            case 4: {
                ActionBuilder builder = new ActionBuilder(scaledTime(800, 10, 20), editableItem, frameState, true);
                // The entry slides with crop arguments 1.4, 1 and ratio blur falling from 1.5 to
                // 0. The exit is the same Z turn as case 2.
                list.add(builder.withMoveAction(new SlideAction(false, true, false))
                        .withCropTopLeft(1.4f, 1)
                        .withRatioBlur(1.5f, 0, true)
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 10, 20), editableItem, frameState, true);
                list.add(builder.withScaleAction(new EaseOutAction(false, false, true))
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, -90)
                        .withMoveBlur(0, 5.0f)
                        .build());
            }
            break;
            case 5:
            case 7: {
                ActionBuilder builder = new ActionBuilder(scaledTime(800, 10, 20), editableItem, frameState, true);
                // Indices 5 and 7 share this pair. The entry moves X from -0.5 to 0.3 while
                // rotating -10 to 0. The exit continues from 0.3 to -2.5 while rotating 0 to 10,
                // so it starts where the entry ended.
                list.add(builder.withMoveAction(new SlideAction(true, false, true))
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withMoveBlur(5f, 0f)
                        .withRotateStart(-10)
                        .withRotateEnd(0)
                        .withStartX(-0.5f)
                        .withEndX(0.3f)
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 10, 20), editableItem, frameState, true);
                list.add(builder.withMoveAction(new EaseInAction(true, false, true, false))
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withMoveBlur(0f, 5f)
                        .withRotateStart(0)
                        .withRotateEnd(10)
                        .withStartX(0.3f)
                        .withEndX(-2.5f)
                        .build());
            }
            break;
            case 6: {
                // Index 6 alone uses the scaledTime pairs 5, 20 for the entry and 15, 20 for the
                // exit. X runs 0.5 → -0.3 → 2.5 and rotation runs 10 → 0 → -10, mirroring cases 5
                // and 7.
                ActionBuilder builder = new ActionBuilder(scaledTime(800, 5, 20), editableItem, frameState, true);
                list.add(builder.withMoveAction(new TurnAction(true, false, false, false))
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withMoveBlur(5, 0)
                        .withRotateStart(10)
                        .withRotateEnd(0)
                        .withStartX(0.5f)
                        .withEndX(-0.3f)
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 15, 20), editableItem, frameState, true);
                list.add(builder.withMoveAction(new EaseOutAction(true, false, false))
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withMoveBlur(0, 5)
                        .withRotateStart(0)
                        .withRotateEnd(-10)
                        .withStartX(-0.3f)
                        .withEndX(2.5f)
                        .build());
            }
            break;
            case 8: {
                ActionBuilder builder = new ActionBuilder(scaledTime(800, 10, 20), editableItem, frameState, true);
                // The entry combines Z rotation 0 to 5, ratio blur 1.5 to 0 and crop arguments
                // 1.3, 0.7 under a zoom scale. The exit swaps the crop to 0.7, 1.3 and drives
                // alpha with an ease-out while ratio blur rises.
                list.add(builder.withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 5f)
                        .withRatioBlur(1.5f, 0, true)
                        .withCropTopLeft(1.3f, 0.7f)
                        .withScaleAction(new ZoomAction(false, false, true))
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 10, 20), editableItem, frameState, true);
                list.add(builder.withAlphaAction(new EaseOutAction(false, true, false))
                        .withCropTopLeft(0.7f, 1.3f)
                        .withRatioBlur(0, 1.5f, false)
                        .build());
            }
            break;
            // Case 0 has no braces, so the builder declared here is in scope for the rest of the
            // switch block. default assigns to it without declaring its own, so bracing this case
            // would stop default from compiling.
            case 0:
                // Index 0 runs longer. A hold segment appears only when transitionTime exceeds
                // 3400; for example, 4000 gives 600.
                duration = 3400;
                // The entry length is scaledTime on 3400 with 56, 85, and the exit below uses 29,
                // 85.
                ActionBuilder builder = new ActionBuilder(scaledTime(duration, 56, 85), editableItem, frameState, true);
                // This one SlideAction instance drives both the alpha and the scale channels, so
                // the two share its settings.
                SlideAction slideAction = new SlideAction(false, true, true);
                list.add(builder.withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withRotateStart(-45)
                        .withRotateEnd(0)
                        .withStartX(0.5f)
                        .withStartY(-0.5f)
                        .withCropTopLeft(1.4f, 1)
                        .withMoveAction(new BounceAction(true, false, false))
                        .withAlphaAction(slideAction)
                        .withScaleAction(slideAction)
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 29, 85), editableItem, frameState, true);
                list.add(builder.withAlphaAction(new EaseOutAction(false, true, false))
                        .withRatioBlur(0, 1.5f, false)
                        .withCropTopLeft(1, 1.4f)
                        .build());
                break;
            default:
                // Any index outside 0–8 gets the same entry as case 4, followed by an ease-out
                // exit with crop arguments 1, 1.4 and ratio blur rising from 0 to 1.5.
                builder = new ActionBuilder(scaledTime(800, 10, 20), editableItem, frameState, true);
                list.add(builder.withMoveAction(new SlideAction(false, true, false))
                        .withCropTopLeft(1.4f, 1)
                        .withRatioBlur(1.5f, 0, true)
                        .build());
                if (transitionTime > duration) {
                    builder = new ActionBuilder((int) (transitionTime - duration), editableItem, frameState, true);
                    list.add(builder.build());
                }
                builder = new ActionBuilder(scaledTime(duration, 10, 20), editableItem, frameState, true);
                list.add(builder.withMoveAction(new EaseOutAction(false, true, false))
                        .withRatioBlur(0, 1.5f, false)
                        .withCropTopLeft(1, 1.4f)
                        .build());
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resource can be null, so it is released only when set, after the base-class teardown.
        if (resource != null)
            resource.onDestroy();
    }
}
