/*
 * Builds the per-index action lists for a dual-pass theme at 15 frames per second with a fixed
 * total length of 8900. For a given index and duration, buildActions usually returns an intro
 * action, then an optional plain hold action that covers the time beyond segmentLength, then an
 * outro action. Indexes 3, 5 and 9 instead return one action followed by an ActionEffect that
 * carries its own Transition. Each action is an ActionBuilder sized to the theme's width and
 * height and configured with blur, crop, rotation, bounds and move, alpha, colour or scale
 * actions. The inherited segmentLength field is written at the start of every call and read by the
 * hold and outro steps.
 */
package app.transition.move;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionEffect;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseInAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseOutAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FlipAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.transition.Transition;

import java.util.ArrayList;

import theme.ThemeBase;

public class MoveActionTheme extends ThemeBase {
    @Override
    protected TimeRange createEntity(int index) {
        return null;
    }

    @Override
    protected void configureAction(int index, ActionTarget actionTarget) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    protected boolean isDualPass() {
        return true;
    }

    @Override
    protected int getTotalDuration() {
        // buildActions never reads this value; each index's list gets its lengths from the
        // duration passed in.
        return 8900;
    }

    @Override
    protected int getFrameRate() {
        return 15;
    }

    /**
     * Entries are appended in playback order: intro, then hold if any, then outro. Most indexes
     * return two entries when duration is at most segmentLength and three otherwise. Indexes 3, 5
     * and 9 always return two.
     */
    @Override
    protected ArrayList<ActionAnimation> buildActions(int index, long duration) {
        ArrayList<ActionAnimation> animations = new ArrayList<>();
        // segmentLength is a field that survives between calls, and index 0 raises it to 1920, so
        // it is reset to 480 first. Without this reset, a call for any other index made after
        // index 0 would size its hold and outro from 1920.
        segmentLength = 480;
        switch (index) {
            case 0:
                // Index 0 uses a 1920 segment, so its hold appears only past 1920: duration 2500
                // gives a 580 hold, and duration 1800 gives none.
                segmentLength = 1920;
                // The intro and outro number pairs passed to frameTime here, 25 and 23, add up to
                // the third argument (25+23=48), just as 8+4=12 does for the other indexes.
                animations.add(new ActionBuilder(frameTime(1920, 25, 48), this.width, this.height, true).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withBlur(ActionBlurType.RATIO_BLUR, 1f, 0f).withCropTopLeft(1.3f, 0.9f).withMoveAction(new MoveAction(false, false, true)).build());
                // The hold is a builder with no effects that covers exactly the time left after
                // one segment. For index 2 with duration 1000 it lasts 1000-480=520. When duration
                // is equal to or below segmentLength, the hold is left out instead of being built
                // with a zero or negative length.
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                // Mirrors the intro: the blur arguments swap from 1,0 to 0,1 and the crop from
                // 1.3,0.9 to 0.9,1.3, and an alpha ease-out replaces the rotation and move action.
                animations.add(new ActionBuilder(frameTime(segmentLength, 23, 48), this.width, this.height, true).withAlphaAction(new EaseOutAction(false, true, false)).withBlur(ActionBlurType.RATIO_BLUR, 0f, 1f).withCropTopLeft(0.9f, 1.3f).build());
                break;
            case 2:
                // The literal 480 equals segmentLength for this index, since only index 0 changes
                // the field.
                animations.add(new ActionBuilder(frameTime(480, 8, 12), this.width, this.height, true).withMoveAction(new FlipAction(false, true, true)).withBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).withCropTopLeft(1f, 0.8f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(-15).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(false, true, false)).withBlur(ActionBlurType.RATIO_BLUR, 0f, 5f).withCropTopLeft(0.8f, 0.4f).build());
                break;
            // These indexes skip the hold and take both lengths from the full duration, so their
            // list always has exactly two entries whatever the duration.
            case 3:
            case 5:
            case 9:
                animations.add(new ActionBuilder(frameTime(duration, 8, 12), this.width, this.height, true).withAlphaAction(new FlipAction(false, true, false)).withBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).withCropTopLeft(1.3f, 0.9f).build());
                // The ActionEffect receives the builder itself rather than the result of build(),
                // unlike the other entries.
                ActionEffect actionEffect = new ActionEffect(new ActionBuilder(frameTime(duration, 4, 12), this.width, this.height, true).withCropTopLeft(0.7f, 1f));
                Transition transition = new Transition();
                // The transition is attached, created, then sized to the theme's current width and
                // height, all before the effect is added to the list.
                actionEffect.setTransition(transition);
                transition.onCreate();
                actionEffect.getTransition().onSizeChanged(width, height);
                animations.add(actionEffect);
                break;
            case 4:
                // Rotation carries on across the two parts: the intro turns from -90 to -15, and
                // the outro picks up at -15 and ends at 0.
                animations.add(new ActionBuilder(frameTime(480, 8, 12), this.width, this.height, true).withMoveAction(new FlipAction(false, true, true)).withBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).withCropTopLeft(1.3f, 0.9f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(-90).withRotateEnd(-15).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(false, true, true)).withBlur(ActionBlurType.RATIO_BLUR, 0f, 5f).withCropTopLeft(0.9f, 1.3f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(-15).withRotateEnd(0).build());
                break;
            case 6:
                // Indexes 6 and 7 are mirror images: every rotation and X value of one appears
                // with the opposite sign in the other. Each outro also runs its intro's X path
                // backwards; for index 6 that is -0.5 to 0.3 in, then 0.3 to -0.5 out.
                animations.add(new ActionBuilder(frameTime(480, 8, 12), this.width, this.height, true).withMoveAction(new FlipAction(true, false, false)).withBlur(ActionBlurType.MOVE_BLUR, 5f, 0f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(-10).withRotateEnd(0).withCropTopLeft(0.85f, 0.85f).withStartX(-0.5f).withEndX(0.3f).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(true, false, false)).withBlur(ActionBlurType.MOVE_BLUR, 0f, 5f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(0).withCropTopLeft(0.85f, 0.85f).withRotateEnd(10).withStartX(0.3f).withEndX(-0.5f).build());
                break;
            case 7:
                animations.add(new ActionBuilder(frameTime(480, 8, 12), this.width, this.height, true).withMoveAction(new FlipAction(true, false, false)).withBlur(ActionBlurType.MOVE_BLUR, 5f, 0f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(10).withRotateEnd(0).withCropTopLeft(0.85f, 0.85f).withStartX(0.5f).withEndX(-0.3f).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(true, false, false)).withBlur(ActionBlurType.MOVE_BLUR, 0f, 5f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(0).withCropTopLeft(0.85f, 0.85f).withRotateEnd(-10).withStartX(-0.3f).withEndX(0.5f).build());
                break;
            case 10:
                // Unlike index 4, this intro starts at +90. The outro switches from ratio to move
                // blur and uses withBoundsCopy instead of a rotation.
                animations.add(new ActionBuilder(frameTime(480, 8, 12), this.width, this.height, true).withMoveAction(new FlipAction(false, true, true)).withBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).withCropTopLeft(1.3f, 0.9f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(90).withRotateEnd(-15).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(false, true, true)).withBlur(ActionBlurType.MOVE_BLUR, 0f, 5f).withCropTopLeft(0.85f, 0.85f).withBoundsCopy(0, 0, 2f, 0f).build());
                break;
            // Index 11 ends with a break after its outro, so it appends only its own actions.
            // Its list therefore matches the length of the lists for the other indexes.
            case 11:
                // FlipAction takes four flags here, while most other branches pass three.
                animations.add(new ActionBuilder(frameTime(480, 8, 12), this.width, this.height, true).withBlur(ActionBlurType.MOVE_BLUR, 5f, 0f).withMoveAction(new FlipAction(true, false, false, false)).withBoundsCopy(0.5f, 0, 0, 0).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withBlur(ActionBlurType.MOVE_BLUR, 0f, 5f).withColorAction(new EaseInAction(false, false, false, true)).withRotate(0, 0, 0, -15).withBoundsCopy(0, 0, 0.5f, 0).build());
                break;
            case 12:
                // Index 12 swaps index 11's two halves. The colour ease-in and the -15 rotate
                // value move to the intro, and the four-flag FlipAction moves to the outro. Each
                // bounds offset changes sign from 0.5 to -0.5. The intro length comes from
                // segmentLength, which is 480 here, the same as the literal used elsewhere.
                animations.add(new ActionBuilder(frameTime(segmentLength, 8, 12), this.width, this.height, true).withBlur(ActionBlurType.MOVE_BLUR, 5f, 0f).withColorAction(new EaseInAction(false, false, false, true)).withRotate(0, -15, 0, 0).withBoundsCopy(-0.5f, 0, 0, 0).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withBlur(ActionBlurType.MOVE_BLUR, 0f, 5f).withMoveAction(new FlipAction(true, false, false, false)).withBoundsCopy(0, 0, -0.5f, 0).build());
                break;
            case 13:
                // Both halves use the same kind of ease-out move action, and the outro reverses
                // the intro crop from 0.6,0.9 to 0.9,0.6.
                animations.add(new ActionBuilder(frameTime(segmentLength, 8, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(false, true, false)).withBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).withCropTopLeft(0.6f, 0.9f).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(false, true, false)).withBlur(ActionBlurType.RATIO_BLUR, 0f, 5f).withCropTopLeft(0.9f, 0.6f).build());
                break;
            case 14:
                // A single FlipAction instance drives both alpha and scale, so the two properties
                // share its settings.
                FlipAction flipAction = new FlipAction(false, true, true);
                animations.add(new ActionBuilder(frameTime(segmentLength, 8, 12), this.width, this.height, true).withBlur(ActionBlurType.MOVE_BLUR, 5f, 0f).withRotation(AnimateInfo.ROTATION.Z_ANXIS).withRotateStart(-45).withRotateEnd(0).withCropTopLeft(0.85f, 0.85f).withAlphaAction(flipAction).withScaleAction(flipAction).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withBlur(ActionBlurType.RATIO_BLUR, 0f, 5f).withAlphaAction(new EaseOutAction(false, true, false)).withCropTopLeft(0.9f, 1.3f).build());
                break;
            default:
                // Indexes 1 and 8, and any index outside the listed cases (including negative
                // ones), take this intro/hold/outro, which uses ratio blur and a 1.3,0.9 crop that
                // the outro reverses.
                animations.add(new ActionBuilder(frameTime(480, 8, 12), this.width, this.height, true).withBlur(ActionBlurType.RATIO_BLUR, 5f, 0f).withMoveAction(new FlipAction(false, true, false)).withCropTopLeft(1.3f, 0.9f).build());
                if (duration > segmentLength) {
                    animations.add(new ActionBuilder((int) (duration - segmentLength), width, height, true).build());
                }
                animations.add(new ActionBuilder(frameTime(segmentLength, 4, 12), this.width, this.height, true).withMoveAction(new EaseOutAction(false, true, false)).withBlur(ActionBlurType.RATIO_BLUR, 0f, 5f).withCropTopLeft(0.9f, 1.3f).build());
                break;
        }
        return animations;
    }
}
