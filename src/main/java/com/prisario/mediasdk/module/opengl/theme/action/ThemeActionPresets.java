/*
 * Builds timed animation presets for a theme layer and precomputes per-frame value curves. Each
 * create...Actions method returns an ordered list of ActionAnimation segments, each built by an
 * ActionBuilder with the same layerId and orderIndex, and takes segment lengths as fixed fractions
 * of scaleDuration. Several presets place an enter segment, then an empty hold added only when
 * moveDuration exceeds scaleDuration, then an exit segment. The private float-to-float helpers pin
 * fixed parameters onto EasingMath curves so they can be passed as method references into
 * FunctionAction and InterpolatedAction. The create...Curve methods sample a closed-form wave once
 * per frame at AppConfig.frameRate into a float array.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EasingMath;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FunctionAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.InterpolatedAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.PowerAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeActionPresets {

    /**
     * The curve helpers from here down fix one EasingMath argument each so they fit a single float
     * parameter; scaleNegative and scaleOne differ only in the sign passed, -1 versus 1.
     */
    private static float scaleNegative(float v) {
        return EasingMath.scaleCurve(v, -1.0f);
    }

    /**
     * easeLeft, easeRight and easeRightAlt return identical values from easeCurve, but each is
     * bound to a different preset, so editing one changes only that preset; easeLeftAlt alone uses
     * easeAltCurve.
     */
    private static float easeLeft(float v) {
        return EasingMath.easeCurve(v);
    }

    private static float easeRight(float v) {
        return EasingMath.easeCurve(v);
    }

    /**
     * bounceIn, bounceInAlt and bounceInAltTwo return identical values with strength 20; they feed
     * the slide-left, slide-up and zoom-fade presets respectively, while bounceOut serves
     * slide-right.
     */
    private static float bounceIn(float v) {
        return EasingMath.bounceInCurve(v, 20.0f);
    }

    private static float bounceOut(float v) {
        return EasingMath.bounceOutCurve(v, 20.0f);
    }

    private static float bounceInAlt(float v) {
        return EasingMath.bounceInCurve(v, 20.0f);
    }

    private static float bounceInAltTwo(float v) {
        return EasingMath.bounceInCurve(v, 20.0f);
    }

    private static float easeRightAlt(float v) {
        return EasingMath.easeCurve(v);
    }

    private static float easeLeftAlt(float v) {
        return EasingMath.easeAltCurve(v);
    }

    private static float decayCurve(float v) {
        return EasingMath.decayCurve(v, 20.0f);
    }

    /**
     * Splits scaleDuration 40/60 between a blurred enter segment and an exit segment, with an
     * empty hold of moveDuration - scaleDuration between them, so the segments sum to about
     * moveDuration when it is longer: scaleDuration 1000 and moveDuration 1500 give 400, 500 and
     * 600 ms.
     */
    public static List<ActionAnimation> createSpinMoveActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        // Both fractional lengths truncate independently, so a millisecond can be lost:
        // scaleDuration 999 gives 399 and 599, totalling 998.
        int duration = (int) (scaleDuration * 0.4f);
        actions.add(new ActionBuilder(duration, layerId, orderIndex, true)
                .withBlur(ActionBlurType.MOVE_BLUR, 5.0f, 0.0f)
                .withOrigin(0.0f, -0.7f)
                .withMoveAction(new FadeModifier(true, false, true))
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 2.0f, 1.0f)
                .withScaleAction(new InterpolatedAction(ThemeActionPresets::easeLeft))
                .withBoundsCopy(-0.6f, 0.0f, 0.0f, 0.0f)
                .build());
        // The guard keeps a zero or negative hold out of the list; when moveDuration is not
        // longer, enter is followed directly by exit and the list totals about scaleDuration.
        if (moveDuration > scaleDuration) {
            // The hold segment carries no settings of its own beyond duration, layer and order.
            actions.add(new ActionBuilder((int) (moveDuration - scaleDuration), layerId, orderIndex, true).build());
        }
        actions.add(new ActionBuilder((int) (scaleDuration * 0.6f), layerId, orderIndex, true)
                .withOrigin(0.0f, -0.7f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 1.0f, -1.0f)
                .withScaleAction(new FadeModifier())
                .withMoveAction(new CubicAction(true, false, false))
                .withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f)
                .build());
        return actions;
    }

    /**
     * Timing matches createSpinMoveActions exactly; the enter uses Z_ANXIS_RE rotation with
     * easeRight, and both bounds offsets flip sign (0.6 instead of -0.6 on enter, 2 instead of -2
     * on exit).
     */
    public static List<ActionAnimation> createSpinReverseActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        int duration = (int) (scaleDuration * 0.4f);
        actions.add(new ActionBuilder(duration, layerId, orderIndex, true)
                .withBlur(ActionBlurType.MOVE_BLUR, 5.0f, 0.0f)
                .withMoveAction(new FadeModifier(true, false, true))
                .withOrigin(0.0f, -0.7f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 2.0f, 1.0f)
                .withScaleAction(new InterpolatedAction(ThemeActionPresets::easeRight))
                .withBoundsCopy(0.6f, 0.0f, 0.0f, 0.0f)
                .build());
        if (moveDuration > scaleDuration) {
            actions.add(new ActionBuilder((int) (moveDuration - scaleDuration), layerId, orderIndex, true).build());
        }
        actions.add(new ActionBuilder((int) (scaleDuration * 0.6f), layerId, orderIndex, true)
                .withOrigin(0.0f, -0.7f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 1.0f, -1.0f)
                .withScaleAction(new FadeModifier())
                .withMoveAction(new CubicAction(true, false, false))
                .withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f)
                .build());
        return actions;
    }

    /**
     * Slides in from the right over the first half of scaleDuration, holds for the rest of
     * moveDuration, and slides out to the left over the second half.
     */
    public static List<ActionAnimation> createSlideActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        // The exit takes scaleDuration - half rather than a second truncated half, so odd lengths
        // lose nothing: 1001 gives 500 and 501.
        int half = (int) (scaleDuration * 0.5f);
        actions.add(new ActionBuilder(half, layerId, orderIndex, true)
                .withMoveAction(new CubicAction(false, false, false))
                .withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f)
                .build());
        if (moveDuration > scaleDuration) {
            actions.add(new ActionBuilder((int) (moveDuration - scaleDuration), layerId, orderIndex, true).build());
        }
        actions.add(new ActionBuilder((int) (scaleDuration - half), layerId, orderIndex, true)
                .withMoveAction(new CubicAction(true, false, false))
                .withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f)
                .build());
        return actions;
    }

    /**
     * Builds an enter segment of half scaleDuration with delta offsetting the origin on x, then an
     * empty segment filling up to moveDuration: 1000 and 1500 give 500 and 1000 ms. The second
     * segment is added with no guard, so moveDuration must be at least half of scaleDuration to
     * keep its length non-negative.
     */
    public static List<ActionAnimation> createSlideLeftActions(float delta, long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        // duration stays a float so the subtraction below uses the untruncated half: scaleDuration
        // 1001 and moveDuration 1500 give 500 ms, then 1500 - 500.5 = 999.5 cast to 999.
        float duration = scaleDuration * 0.5f;
        actions.add(new ActionBuilder((int) duration, layerId, orderIndex, true)
                .withOrigin(delta, 0.0f)
                .withScaleAction(new FunctionAction(ThemeActionPresets::bounceIn))
                .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                .withXInterpolator(new JumpModifier(5))
                .withPivot(10.0f, 0.0f)
                .withYInterpolator(new JumpModifier(5))
                .withSkew(90.0f, 45.0f)
                .build());
        actions.add(new ActionBuilder((int) (moveDuration - duration), layerId, orderIndex, true).build());
        return actions;
    }

    /**
     * Timing, origin offset and transforms match createSlideLeftActions; only the scale curve
     * differs, using bounceOut.
     */
    public static List<ActionAnimation> createSlideRightActions(float delta, long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        float duration = scaleDuration * 0.5f;
        actions.add(new ActionBuilder((int) duration, layerId, orderIndex, true)
                .withOrigin(delta, 0.0f)
                .withScaleAction(new FunctionAction(ThemeActionPresets::bounceOut))
                .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                .withXInterpolator(new JumpModifier(5))
                .withPivot(10.0f, 0.0f)
                .withYInterpolator(new JumpModifier(5))
                .withSkew(90.0f, 45.0f)
                .build());
        actions.add(new ActionBuilder((int) (moveDuration - duration), layerId, orderIndex, true).build());
        return actions;
    }

    /**
     * Same timing and transforms as the left and right slides, but delta offsets the origin on y
     * instead of x and the scale curve is bounceInAlt.
     */
    public static List<ActionAnimation> createSlideUpActions(float delta, long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        float duration = scaleDuration * 0.5f;
        actions.add(new ActionBuilder((int) duration, layerId, orderIndex, true)
                .withOrigin(0.0f, delta)
                .withScaleAction(new FunctionAction(ThemeActionPresets::bounceInAlt))
                .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                .withXInterpolator(new JumpModifier(5))
                .withPivot(10.0f, 0.0f)
                .withYInterpolator(new JumpModifier(5))
                .withSkew(90.0f, 45.0f)
                .build());
        actions.add(new ActionBuilder((int) (moveDuration - duration), layerId, orderIndex, true).build());
        return actions;
    }

    /**
     * Builds three segments at 20%, 20% and 60% of scaleDuration, each cropped by 1.1 on both
     * axes. No moveDuration is taken, so the list always totals about scaleDuration: 1000 gives
     * 200, 200 and 600 ms.
     */
    public static List<ActionAnimation> createZoomFadeActions(float delta, long scaleDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        int duration = (int) (scaleDuration * 0.2f);
        actions.add(new ActionBuilder(duration, layerId, orderIndex, true)
                .withOrigin(0.0f, delta)
                .withScaleAction(new FunctionAction(ThemeActionPresets::bounceInAltTwo))
                .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                .withCropTopLeft(1.1f, 1.1f)
                .withXInterpolator(new JumpModifier(5))
                .withPivot(10.0f, 0.0f)
                .withYInterpolator(new JumpModifier(5))
                .withSkew(90.0f, 45.0f)
                .build());
        // The middle segment reuses duration and carries only the crop, with no motion settings
        // between the bouncing enter and the shifted exit.
        actions.add(new ActionBuilder(duration, layerId, orderIndex, true)
                .withCropTopLeft(1.1f, 1.1f)
                .build());
        // The exit alone sets a bounds offset, -0.2 in the third position.
        actions.add(new ActionBuilder((int) (scaleDuration * 0.6f), layerId, orderIndex, true)
                .withCropTopLeft(1.1f, 1.1f)
                .withBoundsCopy(0.0f, 0.0f, -0.2f, 0.0f)
                .build());
        return actions;
    }

    /**
     * Enter takes 30% and exit 50% of scaleDuration, so without a hold the list spans about 80% of
     * it; scaleDuration 1000 and moveDuration 1500 give 300, 500 and 500 ms, 1300 in all.
     */
    public static List<ActionAnimation> createFlipBlurActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        int duration = (int) (scaleDuration * 0.3d);
        actions.add(new ActionBuilder(duration, layerId, orderIndex, true)
                .withAlphaAction(new FadeModifier())
                .withRatioBlur(2.0f, 0.0f, true)
                .withCropTopLeft(1.7f, 1.2f)
                .withRotateStart(2)
                .withScaleAction(new InterpolatedAction(ThemeActionPresets::easeRightAlt))
                .withOrigin(-0.4f, 0.0f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 2.0f, 1.5f)
                .build());
        if (moveDuration > scaleDuration) {
            actions.add(new ActionBuilder((int) (moveDuration - scaleDuration), layerId, orderIndex, true).build());
        }
        // The exit swaps the alpha action to CubicAction and continues the Z_ANXIS_RE rotation
        // from 1.5 down to 1.0, where the enter ran 2.0 to 1.5.
        actions.add(new ActionBuilder((int) (scaleDuration * 0.5d), layerId, orderIndex, true)
                .withAlphaAction(new CubicAction())
                .withOrigin(-0.1f, -0.7f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 1.5f, 1.0f)
                .withBoundsCopy(0.0f, 0.0f, -0.05f, 0.01f)
                .withCropTopLeft(1.2f, 0.8f)
                .build());
        return actions;
    }

    /**
     * Enter and exit each take 30% of scaleDuration and the middle takes moveDuration minus 60% of
     * it, so the three sum to about moveDuration: 1000 and 1500 give 300, 900 and 300 ms. The
     * middle is added unguarded, so moveDuration must be at least 0.6 of scaleDuration to keep its
     * length non-negative.
     */
    public static List<ActionAnimation> createMoveBlurActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        int duration = (int) (scaleDuration * 0.3f);
        actions.add(new ActionBuilder(duration, layerId, orderIndex, true)
                .withBlur(ActionBlurType.MOVE_BLUR, 3.0f, 0.0f)
                .withBoundsCopy(0.0f, 0.1f, 0.0f, 0.1f)
                .withMoveAction(new JumpModifier(5, false, true, false))
                .withCropTopLeft(1.7f, 1.0f)
                .build());
        // The float product is subtracted before the cast, so only the final result truncates:
        // moveDuration 1500 and scaleDuration 999 give 1500 - 599.4 = 900.6, cast to 900.
        actions.add(new ActionBuilder((int) (moveDuration - scaleDuration * 0.6f), layerId, orderIndex, true)
                .withMoveAction(new InterpolatedAction(ThemeActionPresets::easeLeftAlt))
                .withBoundsCopy(0.0f, 0.1f, 0.0f, 0.0f)
                .build());
        // The exit swaps the enter's crop factors (1.7, 1.0 becomes 1.0, 1.7) and uses RATIO_BLUR
        // with arguments 0 and 3, the reverse of the enter's MOVE_BLUR 3 and 0.
        actions.add(new ActionBuilder(duration, layerId, orderIndex, true)
                .withBlur(ActionBlurType.RATIO_BLUR, 0.0f, 3.0f)
                .withMoveAction(new PowerAction(5, false, true, false))
                .withCropTopLeft(1.0f, 1.7f)
                .build());
        return actions;
    }

    /**
     * Splits scaleDuration 50%, 10% and 40% into a FadeModifier alpha enter, an empty pause and a
     * CubicAction alpha exit; moveDuration is not taken, so 1000 gives 500, 100 and 400 ms.
     */
    public static List<ActionAnimation> createRatioBlurShortActions(long scaleDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        actions.add(new ActionBuilder((int) (scaleDuration * 0.5d), layerId, orderIndex, true)
                .withAlphaAction(new FadeModifier())
                .withBlur(ActionBlurType.RATIO_BLUR, 5.0f, 0.0f)
                .withCropTopLeft(1.8f, 1.0f)
                .build());
        // The pause segment has no settings beyond its length and takes the 10% between the two
        // blurred segments.
        actions.add(new ActionBuilder((int) (scaleDuration * 0.1d), layerId, orderIndex, true).build());
        actions.add(new ActionBuilder((int) (scaleDuration * 0.4d), layerId, orderIndex, true)
                .withAlphaAction(new CubicAction())
                .withBlur(ActionBlurType.RATIO_BLUR, 0.0f, 1.0f)
                .withCropTopLeft(1.0f, 1.8f)
                .build());
        return actions;
    }

    /**
     * Timing, alpha actions and blur arguments match createRatioBlurShortActions; only the crop
     * factors differ, 2.0, 1.1 on enter and 1.1, 0.8 on exit.
     */
    public static List<ActionAnimation> createRatioBlurWideActions(long scaleDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        actions.add(new ActionBuilder((int) (scaleDuration * 0.5d), layerId, orderIndex, true)
                .withAlphaAction(new FadeModifier())
                .withBlur(ActionBlurType.RATIO_BLUR, 5.0f, 0.0f)
                .withCropTopLeft(2.0f, 1.1f)
                .build());
        actions.add(new ActionBuilder((int) (scaleDuration * 0.1d), layerId, orderIndex, true).build());
        actions.add(new ActionBuilder((int) (scaleDuration * 0.4d), layerId, orderIndex, true)
                .withAlphaAction(new CubicAction())
                .withBlur(ActionBlurType.RATIO_BLUR, 0.0f, 1.0f)
                .withCropTopLeft(1.1f, 0.8f)
                .build());
        return actions;
    }

    /**
     * Runs a 70% enter driven by the decayCurve scale function, an optional hold, and a 30% exit:
     * scaleDuration 1000 and moveDuration 1500 give 700, 500 and 300 ms, totalling moveDuration.
     */
    public static List<ActionAnimation> createPopActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        actions.add(new ActionBuilder((int) (scaleDuration * 0.7d), layerId, orderIndex, true)
                .withCropTopLeft(1.2f, 1.0f)
                .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                .withScaleAction(new FunctionAction(ThemeActionPresets::decayCurve))
                .build());
        if (moveDuration > scaleDuration) {
            actions.add(new ActionBuilder((int) (moveDuration - scaleDuration), layerId, orderIndex, true).build());
        }
        // The exit crop 1.0, 1.8 reverses the enter's orientation, and the alpha moves to
        // CubicAction as in the other blur exits.
        actions.add(new ActionBuilder((int) (scaleDuration * 0.3d), layerId, orderIndex, true)
                .withCropTopLeft(1.0f, 1.8f)
                .withRatioBlur(0.0f, 2.0f, false)
                .withAlphaAction(new CubicAction())
                .build());
        return actions;
    }

    /**
     * shakeScaleA and shakeScaleC return identical values with factor 2, while shakeScaleB and
     * shakeScaleNegative share the 0.1 offset and differ only in the sign passed last.
     */
    private static float shakeScaleA(float v) {
        return EasingMath.shakeCurve(v, 2.0f);
    }

    private static float shakeScaleNegative(float v) {
        return EasingMath.shakeOffsetCurve(v, 0.1f, -1.0f);
    }

    private static float shakeScaleB(float v) {
        return EasingMath.shakeOffsetCurve(v, 0.1f, 1.0f);
    }

    private static float shakeScaleC(float v) {
        return EasingMath.shakeCurve(v, 2.0f);
    }

    private static float scaleOne(float v) {
        return EasingMath.scaleCurve(v, 1.0f);
    }

    /**
     * A single segment spanning all of scaleDuration carries the scale, move and rotate functions
     * together with both mirror flags, followed by an empty hold only when moveDuration is longer:
     * 1000 and 1500 give 1000 and 500 ms.
     */
    public static List<ActionAnimation> createScaleActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        actions.add(new ActionBuilder((int) scaleDuration, layerId, orderIndex, true)
                .withOrigin(0.8f, 0.8f)
                .withScaleAction(new FunctionAction(ThemeActionPresets::shakeScaleA))
                .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                .withMirrorX(true)
                .withMoveAction(new FunctionAction(ThemeActionPresets::shakeScaleB))
                .withRotateAction(new FunctionAction(ThemeActionPresets::scaleOne))
                .withMirrorY(true)
                .withXInterpolator(new JumpModifier(5))
                .withPivot(10.0f, 0.0f)
                .withYInterpolator(new JumpModifier(5))
                .withSkew(90.0f, 45.0f)
                .build());
        if (moveDuration > scaleDuration) {
            actions.add(new ActionBuilder((int) (moveDuration - scaleDuration), layerId, orderIndex, true).build());
        }
        return actions;
    }

    /**
     * Timing and transform settings match createScaleActions; the move and rotate functions take
     * the negative-sign variants, and the scale uses shakeScaleC, which returns the same values as
     * shakeScaleA.
     */
    public static List<ActionAnimation> createScaleReverseActions(long scaleDuration, long moveDuration, int layerId, int orderIndex) {
        List<ActionAnimation> actions = new ArrayList<>();
        actions.add(new ActionBuilder((int) scaleDuration, layerId, orderIndex, true)
                .withOrigin(0.8f, 0.8f)
                .withScaleAction(new FunctionAction(ThemeActionPresets::shakeScaleC))
                .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                .withMirrorX(true)
                .withMoveAction(new FunctionAction(ThemeActionPresets::shakeScaleNegative))
                .withRotateAction(new FunctionAction(ThemeActionPresets::scaleNegative))
                .withMirrorY(true)
                .withXInterpolator(new JumpModifier(5))
                .withPivot(10.0f, 0.0f)
                .withYInterpolator(new JumpModifier(5))
                .withSkew(90.0f, 45.0f)
                .build());
        if (moveDuration > scaleDuration) {
            actions.add(new ActionBuilder((int) (moveDuration - scaleDuration), layerId, orderIndex, true).build());
        }
        return actions;
    }

    /**
     * Samples a decaying sine with one value per frame over durationMs. A type reported null by
     * ArrayUtils.isNull returns an empty array, while a type matched by no case below returns the
     * sized array all zeros. Each ROTATE case computes the same wave, and SPRING_Y the same shape
     * at 0.03 of its size.
     */
    public static float[] createStayCurve(int durationMs, float startX, float endX, AnimateInfo.STAY type) {
        if (ArrayUtils.isNull(type)) {
            return new float[0];
        }
        // Sample count is ceil(frameRate * durationMs / 1000): at 30 fps, 1000 ms gives 30 samples
        // and 1010 ms rounds 30.3 up to 31. A durationMs of 0 gives an empty array and skips the
        // loop.
        int length = (int) Math.ceil((AppConfig.frameRate * durationMs) / 1000.0f);
        float[] result = new float[length];
        switch (type) {
            case ROTATE_X:
                for (int i = 0; i < length; i++) {
                    // Dividing by length - 1 makes pos run from 0 at the first sample to exactly 1
                    // at the last.
                    double pos = (1.0f * i) / (length - 1);
                    // The envelope 10 * 2^(-3(pos + 0.5)) halves each time pos grows by a third:
                    // about 3.54 at pos 0, falling to about 0.44 at pos 1.
                    double amp = 10.0d * Math.pow(2.0d, (pos + 0.5d) * -3.0d);
                    // Dividing pi * pos by about 0.2 gives 5 pi at pos 1, so the wave covers two
                    // and a half sine periods and starts and ends near zero.
                    result[i] = (float) (amp * Math.sin((3.141592653589793d * pos) / 0.20000000298023224d));
                }
                break;
            case ROTATE_Y:
                for (int i = 0; i < length; i++) {
                    double pos = (1.0f * i) / (length - 1);
                    double amp = 10.0d * Math.pow(2.0d, (pos + 0.5d) * -3.0d);
                    result[i] = (float) (amp * Math.sin((3.141592653589793d * pos) / 0.20000000298023224d));
                }
                break;
            case ROTATE_Z:
                for (int i = 0; i < length; i++) {
                    double pos = (1.0f * i) / (length - 1);
                    double amp = 10.0d * Math.pow(2.0d, (pos + 0.5d) * -3.0d);
                    result[i] = (float) (amp * Math.sin((3.141592653589793d * pos) / 0.20000000298023224d));
                }
                break;
            case ROTATE_XY:
                for (int i = 0; i < length; i++) {
                    double pos = (1.0f * i) / (length - 1);
                    double amp = 10.0d * Math.pow(2.0d, (pos + 0.5d) * -3.0d);
                    result[i] = (float) (amp * Math.sin((3.141592653589793d * pos) / 0.20000000298023224d));
                }
                break;
            case ROTATE_XY_RE:
                for (int i = 0; i < length; i++) {
                    double pos = (1.0f * i) / (length - 1);
                    double amp = 10.0d * Math.pow(2.0d, (pos + 0.5d) * -3.0d);
                    result[i] = (float) (amp * Math.sin((3.141592653589793d * pos) / 0.20000000298023224d));
                }
                break;
            case SPRING_Y:
                for (int i = 0; i < length; i++) {
                    double pos = (1.0f * i) / (length - 1);
                    // The same envelope scaled by 0.3 instead of 10, so it starts near 0.106 at
                    // pos 0 and ends near 0.013 at pos 1.
                    double amp = 0.30000001192092896d * Math.pow(2.0d, (pos + 0.5d) * -3.0d);
                    result[i] = (float) (amp * Math.sin((3.141592653589793d * pos) / 0.20000000298023224d));
                }
                break;
        }
        return result;
    }

    /**
     * The argument pi * cycles * pos makes cycles count half periods: cycles 1 gives one hump
     * peaking at magnitude at pos 0.5, and cycles 2 gives a full period that rises, dips below
     * zero and returns to 0. Sample count follows the same per-frame rule as createStayCurve.
     */
    public static float[] createSineCurve(int durationMs, int cycles, int magnitude) {
        int length = (int) Math.ceil((durationMs * AppConfig.frameRate) / 1000.0f);
        float[] result = new float[length];
        for (int i = 0; i < length; i++) {
            double pos = (1.0f * i) / (length - 1);
            result[i] = (float) (magnitude * Math.sin(pos * 3.141592653589793d * cycles));
        }
        return result;
    }

    /**
     * The 0.1 phase shift puts the sine argument at pi/2 for pos 0, so the first sample is the
     * full envelope 0.25 * 2^-1.8, about 0.072. At pos 1 the argument is 5.5 pi, a trough, giving
     * about -0.25 * 2^-4.8, near -0.009.
     */
    public static float[] createDecayCurve(int durationMs) {
        int length = (int) Math.ceil((durationMs * AppConfig.frameRate) / 1000.0f);
        float[] result = new float[length];
        for (int i = 0; i < length; i++) {
            double pos = (1.0f * i) / (length - 1);
            double amp = 0.25d * Math.pow(2.0d, (pos + 0.6d) * -3.0d);
            result[i] = (float) (amp * Math.sin(((pos + 0.1d) * 3.141592653589793d) / 0.20000000298023224d));
        }
        return result;
    }

    /**
     * Uses the same sampling and formula as createSineCurve, but magnitude is a float, so
     * fractional amplitudes such as 0.5 scale the wave instead of being limited to whole numbers.
     */
    public static float[] createSineCurveScaled(int durationMs, int cycles, float magnitude) {
        int length = (int) Math.ceil((durationMs * AppConfig.frameRate) / 1000.0f);
        float[] result = new float[length];
        for (int i = 0; i < length; i++) {
            double pos = (1.0f * i) / (length - 1);
            result[i] = (float) (magnitude * Math.sin(pos * 3.141592653589793d * cycles));
        }
        return result;
    }
}
