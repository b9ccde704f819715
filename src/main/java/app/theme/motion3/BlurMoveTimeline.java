/*
 * Builds the action timeline for one slot of a looping theme drawn on a black background with no
 * overlay. createActions reduces aspectRatio modulo getActionCount() (30) to choose a case, and
 * most cases first set the shared transitionDuration field. A case then either appends a
 * ready-made list from ThemeActionPresets or builds its own sequence with ActionBuilder. In the
 * hand-built sequences, the enter and exit actions each take half of transitionDuration, and a
 * plain hold action fills the rest of duration. enterScale and exitScale wrap the EasingMath
 * curves and are passed as method references into case 17.
 */
package app.theme.motion3;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EasingMath;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.InterpolatedAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;

import theme.ThemeBase;

/**
 * Picks a per-slot action timeline from aspectRatio modulo getActionCount(). Most slots run enter,
 * then hold, then exit.
 */
public class BlurMoveTimeline extends ThemeBase {

    /**
     * Scale curve for the entering action of case 17; it simply returns EasingMath.enterCurve(x).
     */
    private final static float enterScale(float x) {
        return EasingMath.enterCurve(x);
    }

    /**
     * Scale curve for the exiting action of case 17, mirroring enterScale with
     * EasingMath.exitCurve.
     */
    private static float exitScale(float x) {
        return EasingMath.exitCurve(x);
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    @Override
    protected boolean usesOverlay() {
        return false;
    }

    @Override
    protected String getBackgroundColor() {
        // ARGB hex string with alpha FF, so the background is opaque black.
        return "#FF000000";
    }

    @Override
    protected com.prisario.mediasdk.module.entity.TimeRange getTimeRange(int aspectRatio) {
        // No time range is given for any aspectRatio.
        return null;
    }

    @Override
    protected void applyFrame(int aspectRatio, FrameState frameState) {
    }

    @Override
    protected int getActionCount() {
        // Modulus for the switch in createActions. Cases 0 to 29 cover every non-negative
        // remainder. A negative aspectRatio gives a negative remainder in Java, matches no case,
        // and yields an empty list.
        return 30;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int aspectRatio, long duration) {

        ArrayList<ActionAnimation> actions = new ArrayList<>();

        // Default for cases that never assign it (5, 6, 21 to 25, 27 to 29). In cases 5 and 6 each
        // half is therefore 300 ms.
        transitionDuration = 600;

        // entries with a custom timeline: enter action, hold for the remaining time, exit action
        switch (aspectRatio % getActionCount()) {
            case 0: {
                // Cases 0 and 14 share a preset but differ in transition length (600 vs 1200).
                transitionDuration = 600;
                actions.addAll(ThemeActionPresets.createSpinMoveActions(transitionDuration, duration, viewWidth, viewHeight));

                break;
            }
            case 1: {
                transitionDuration = 400;
                actions.addAll(ThemeActionPresets.createSpinReverseActions(transitionDuration, duration, viewWidth, viewHeight));

                break;
            }
            case 2: {
                transitionDuration = 1200;
                actions.addAll(ThemeActionPresets.createSlideActions(transitionDuration, duration, viewWidth, viewHeight));

                break;
            }
            case 3: {
                transitionDuration = 1200;

                // Enter half: 1200 / 2 = 600 ms with move blur, a jump move and a top-left crop.
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withBlur(ActionBlurType.MOVE_BLUR, 3, 0)
                        .withMoveAction(new JumpModifier(5, false, true, false))
                        .withCropTopLeft(1.7f, 1)
                        .build());

                // The hold keeps enter + hold + exit equal to duration. For duration 5000 the hold
                // is 5000 - 1200 = 3800 ms, giving 600 + 3800 + 600. When duration is 1200 or
                // less, no hold is added and the sequence still lasts 1200 ms.
                if (duration > transitionDuration) {
                    // Narrowing cast from long: a difference beyond Integer.MAX_VALUE would wrap.
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), viewWidth, viewHeight, true).build());
                }
                // Exit half, again 600 ms, ending with a cubic move and a bounds copy.
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withMoveAction(new CubicAction(true, false, false))
                        .withBoundsCopy(0, 0, -2, 0)
                        .build());
                break;
            }

            case 4: {

                transitionDuration = 1200;
                // Enter uses a fade-driven move, bounds copy and a 1.4 by 1.4 crop. The exit below
                // keeps the 1.4 horizontal crop but uses 0.8 vertically.
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withMoveAction(new FadeModifier(true, false, false))
                        .withBoundsCopy(2, 0, 0, 0)
                        .withCropTopLeft(1.4f, 1.4f)
                        .build());
                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), viewWidth, viewHeight, true).build());
                }
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withRatioBlur(0, 1, true)
                        .withCropTopLeft(1.4f, 0.8f)
                        .build());

                break;
            }

            case 5: {
                // transitionDuration is still the default 600 here, so each half is 300 ms.
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withAlphaAction(new FadeModifier())
                        .withRatioBlur(1f, 0f, true)
                        .withCropTopLeft(1.7f, 1)
                        .build());
                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), viewWidth, viewHeight, true).build());
                }

                // Exit spins about Z_ANXIS over the range 0 to 90.
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 90f)
                        .build());
                break;
            }
            case 6: {
                // Enter mirrors case 5's exit on the reverse axis, running the range 90 to 0.
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 90.0f, 0f)
                        .build());

                if (duration > transitionDuration) {
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), viewWidth, viewHeight, true).build());
                }

                // Exit combines a cubic alpha action with ratio blur and a 1.0 by 1.7 crop.
                actions.add(new ActionBuilder(transitionDuration / 2, viewWidth, viewHeight, true)
                        .withAlphaAction(new CubicAction())
                        .withBlur(ActionBlurType.RATIO_BLUR, 0, 1f)
                        .withCropTopLeft(1.0f, 1.7f)
                        .build());

                break;
            }
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 18:
            case 19:
            case 20:
                // The value 400 is stored in the field but not passed to the preset, which
                // receives only duration.
                transitionDuration = 400;
                actions.addAll(ThemeActionPresets.createRatioBlurWideActions(duration, viewWidth, viewHeight));

                break;
            case 13:
            case 26: {
                transitionDuration = 800;
                // Cases 13 and 26 use the same slide preset as case 2, with 800 instead of 1200.
                actions.addAll(ThemeActionPresets.createSlideActions(transitionDuration, duration, viewWidth, viewHeight));
                break;
            }
            case 14: {
                transitionDuration = 1200;
                // Cases 14 and 16 are identical.
                actions.addAll(ThemeActionPresets.createSpinMoveActions(transitionDuration, duration, viewWidth, viewHeight));
                break;
            }
            case 15: {
                transitionDuration = 1200;
                // Same preset as case 1, with a 1200 transition instead of 400.
                actions.addAll(ThemeActionPresets.createSpinReverseActions(transitionDuration, duration, viewWidth, viewHeight));
                break;
            }

            case 16: {
                transitionDuration = 1200;
                actions.addAll(ThemeActionPresets.createSpinMoveActions(transitionDuration, duration, viewWidth, viewHeight));
                break;
            }

            case 17: {
                transitionDuration = 800;

                // (int) (800 * 0.5f) = 400 ms for each half.
                actions.add(new ActionBuilder((int) (transitionDuration * 0.5f), viewWidth, viewHeight, true)
                        .withBlur(ActionBlurType.MOVE_BLUR, 5, 0)
                        .withMoveAction(new FadeModifier(true, false, true))
                        .withOrigin(0.3f, -0.7f)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 2, 1)
                        .withScaleAction(new InterpolatedAction(BlurMoveTimeline::enterScale))
                        .withBoundsCopy(0.6f, 0, 0, 0)
                        .build()
                );

                // Without braces only the next statement is conditional; the exit below is always
                // added.
                if (duration > transitionDuration)
                    actions.add(new ActionBuilder((int) (duration - transitionDuration), viewWidth, viewHeight, true).build());

                // Exit keeps the enter's origin and continues the rotation from 1 to -2, where the
                // enter went 2 to 1. Scale follows exitScale.
                actions.add(new ActionBuilder((int) (transitionDuration * 0.5f), viewWidth, viewHeight, true)
                        .withOrigin(0.3f, -0.7f)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 1, -2)
                        .withScaleAction(new InterpolatedAction(BlurMoveTimeline::exitScale))
                        .withMoveAction(new CubicAction(true, false, false))
                        .withBoundsCopy(0, 0, 2, 0)
                        .build()
                );

                break;
            }
            case 21:
                // Cases 21 and 27 to 29 build the same short ratio-blur preset, and
                // transitionDuration stays 600.
                actions.addAll(ThemeActionPresets.createRatioBlurShortActions(duration, viewWidth, viewHeight));
                break;

            case 22:
            case 23:
            case 24:
            case 25:
                // A single action spans the whole duration with only a crop, with no enter or
                // exit.
                actions.add(new ActionBuilder((int) (duration), viewWidth, viewHeight, true)
                        .withCropTopLeft(0.8f, 1)
                        .build());
                break;
            case 27:
            case 28:
            case 29:
                actions.addAll(ThemeActionPresets.createRatioBlurShortActions(duration, viewWidth, viewHeight));
                break;
        }
        return actions;
    }

}
