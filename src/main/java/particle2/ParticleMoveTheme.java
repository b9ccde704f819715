/*
 * Renders a looping card theme of 6800 per pass over seven cycles, combining three card layers
 * with three particle emitters. timeRangeAt gives each layer index its span. configureAnimation
 * fixes where layers 0, 1 and 2 sit and how layer 1 fades in and out. addParticleLayers fills
 * particleActions with emitters that hand over at 1800 and 2600. buildActions picks, by order
 * modulo the cycle count, a list of ActionBuilder steps whose lengths are shares of the given
 * duration. The inherited width and height feed both the placement choice and every step.
 */
package particle2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EasingMath;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FunctionAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.InterpolatedAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.PowerAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import theme.ThemeBase;

/**
 * 卡片移动入场出场主题渲染层
 */
public class ParticleMoveTheme extends ThemeBase {

    @Override
    protected boolean isSkippable() {
        return true;
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    /**
     * Same total as the 6800 end of the timeRangeAt spans and of the last particle range.
     */
    @Override
    protected int getDuration() {
        return 6800;
    }

    /**
     * Seven cycles, matching the seven cases 0 to 6 that buildActions reaches through order %
     * getCycleCount().
     */
    @Override
    protected int getCycleCount() {
        return 7;
    }

    @Override
    protected TimeRange timeRangeAt(int i) {
        // Indexes 0 and 2 span the full 6800. Index 1 carries 800 and 1000, the same lengths as
        // its enter and exit fades in configureAnimation, with 2600 before the 6800 end. Any other
        // index gets null.
        if (i == 0) {
            return new TimeRange(0, 6800, 0, 0L, 6800L);
        } else if (i == 1) {
            return new TimeRange(800, 2400, 1000, 2600L, 6800L);
        } else if (i == 2) {
            return new TimeRange(0, 6800, 0, 0L, 6800L);
        }
        return null;
    }

    @Override
    protected boolean addParticleLayers(List<Bitmap> bitmaps) {
        // First emitter: eight randomly fading particles drawn from one filled shape bitmap of
        // size 32 in a fixed color.
        IParticleRender renderer = new ParticleBuilder().setType(ParticleType.RANDOM_FADE)
                        .setBitmaps(Collections.singletonList(BitmapUtils.createShapeBitmap(32, Color.parseColor("#a6c84d"), Paint.Style.FILL)))
                        .setCount(8)
                        .setLifetime(0.04f)
                        .setFadeEnabled(true).createDrawer();
        // Each renderer gets onSurfaceCreated right after createDrawer and before it is wrapped
        // and added to particleActions.
        renderer.onSurfaceCreated();
        particleActions.add(ParticleAction.create(new TimeRange(0L, 1800L), renderer));
        // subList(3, 7) takes indexes 3 to 6, four bitmaps, copied into a new list. Because get(7)
        // is read below, bitmaps needs at least eight entries or an IndexOutOfBoundsException is
        // thrown.
        renderer = new ParticleBuilder().setType(ParticleType.RANDOM_FADE)
                        .setBitmaps(new ArrayList<>(bitmaps.subList(3, 7)))
                        .setCount(8)
                        .setLifetime(0.03f)
                        .setAllowRecycle(false)
                        .setFadeEnabled(true).createDrawer();
        renderer.onSurfaceCreated();
        // The three emitter ranges 0–1800, 1800–2600 and 2600–6800 follow on without gaps and end
        // at getDuration().
        particleActions.add(ParticleAction.create(new TimeRange(1800L, 2600L), renderer));
        // Third emitter: twelve particles from the single bitmap at index 7, with damping,
        // non-fading RANDOM type and no recycling.
        renderer = new ParticleBuilder().setType(ParticleType.RANDOM)
                        .setBitmaps(Collections.singletonList(bitmaps.get(7)))
                        .setCount(12)
                        .setDamping(0.3f)
                        .setLifetime(0.03f)
                        .setAllowRecycle(false).createDrawer();
        renderer.onSurfaceCreated();
        particleActions.add(ParticleAction.create(new TimeRange(2600L, 6800L), renderer));
        // The emitters are added in place to particleActions, and the result is false in every
        // case.
        return false;
    }

    @Override
    protected void configureAnimation(int index, ActionTarget actionTarget) {
        // Layer 0 is anchored at the bottom and layer 2 at the top, both with the same 0 and 1.0
        // arguments.
        if (index == 0) {
            actionTarget.setOrientation(AnimateInfo.ORIENTATION.BOTTOM, 0, 1.0f);
        }
        if (index == 1) {
            // The centre card's placement depends on aspect ratio. For example, 1920 by 1080 takes
            // the landscape branch (0.4, 3.0). A portrait frame gets (0.7, 1.5), and a square one
            // gets (0.55, 2).
            if (width > this.height) {
                actionTarget.setPlacement(0, 0.4f, 3.0f);
            } else if (width < this.height) {
                actionTarget.setPlacement(0, 0.7f, 1.5f);
            } else {
                actionTarget.setPlacement(0, 0.55f, 2);
            }
            actionTarget.setEnterAction(new ActionBuilder(800).withAlphaRange(0, 1));
            actionTarget.setExitAction(new ActionBuilder(1000).withAlphaRange(1, 0));
        }
        if (index == 2) {
            actionTarget.setOrientation(AnimateInfo.ORIENTATION.TOP, 0, 1.0f);
        }
    }

    /**
     * This and easeInScale both delegate to EasingMath.interpolateScale, so cases 1, 2 and 4 scale
     * with the same curve.
     */
    private static float easeOutScale(float interpolatedTime) {
        return EasingMath.interpolateScale(interpolatedTime);
    }

    private static float easeInScale(float interpolatedTime) {
        return EasingMath.interpolateScale(interpolatedTime);
    }

    /**
     * Supplies the move curve for case 3 through EasingMath.interpolateMove.
     */
    private static float bounceScale(float interpolatedTime) {
        return EasingMath.interpolateMove(interpolatedTime);
    }

    /**
     * Step lengths are shares of duration that add to 1.0 in every case, truncated by the int
     * cast. With 6800, case 1 gives (int)(6800*0.4f)=2720 and 4080.
     */
    @Override
    protected ArrayList<ActionAnimation> buildActions(int order, long duration) {
        ArrayList<ActionAnimation> animate = new ArrayList<>();
        // Java's % keeps the sign, so a negative order gives a negative remainder, matches no case
        // and returns an empty list.
        switch (order % getCycleCount()) {
            case 0:
                // Integer division: for an odd duration such as 6801 each half is 3400, so the two
                // steps total one less than duration.
                animate.add(new ActionBuilder((int) (duration / 2),
                                width, this.height, true)
                                .withBlur(ActionBlurType.RATIO_BLUR, 3, 0)
                                .withMoveAction(new JumpModifier(5, false, true, false)).withCropTopLeft(1.3f, 1)
                                .build());
                // Second half rotates about Z from 0 to 90 with a power move, with no blur or
                // crop.
                animate.add(new ActionBuilder((int) (duration / 2),
                                width, this.height, true)
                                .withMoveAction(new PowerAction(8, false, false, true))
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 90)
                                .build());
                break;
            case 1:
                // Case 1 is a two-step swing about origin (0, -0.7): rotation goes 2 to 1, then
                // continues 1 to -1. Bounds copy is offset 0.6 in the first step and 2 in the
                // third slot of the second.
                animate.add(new ActionBuilder((int) (duration * 0.4f),
                                width, this.height, true)
                                .withBlur(ActionBlurType.MOVE_BLUR, 5, 1)
                                .withMoveAction(new FadeModifier(true, false, true))
                                .withOrigin(0, -0.7f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 2, 1)
                                .withScaleAction(new InterpolatedAction(ParticleMoveTheme::easeInScale))
                                .withBoundsCopy(0.6f, 0, 0, 0)
                                .build());
                animate.add(new ActionBuilder((int) (duration * 0.6f),
                                width, this.height, true)
                                .withOrigin(0, -0.7f)
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 1, -1).withScaleAction(new FadeModifier())
                                .withMoveAction(new CubicAction(true, false, false))
                                .withBoundsCopy(0, 0, 2, 0)
                                .build());
                break;
            case 2:
            case 4:
                // Same shape as case 1 but mirrored. It uses Z_ANXIS in the first step,
                // easeOutScale, and negated bounds copy offsets of -0.6 and -2.
                animate.add(new ActionBuilder((int) (duration * 0.4f),
                                width, this.height, true)
                                .withBlur(ActionBlurType.MOVE_BLUR, 5, 1)
                                .withOrigin(0, -0.7f)
                                .withMoveAction(new FadeModifier(true, false, true))
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 2, 1)
                                .withScaleAction(new InterpolatedAction(ParticleMoveTheme::easeOutScale))
                                .withBoundsCopy(-0.6f, 0, 0, 0)
                                .build());
                animate.add(new ActionBuilder((int) (duration * 0.6f),
                                width, this.height, true)
                                .withOrigin(0, -0.7f)
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 1, -1).
                                withScaleAction(new FadeModifier())
                                .withMoveAction(new CubicAction(true, false, false))
                                .withBoundsCopy(0, 0, -2, 0)
                                .build());
                break;
            case 3:
                // The shares 0.7 and 0.3 are doubles, unlike the float shares of cases 1, 2 and 4.
                // Crop goes (1.4, 1) here, then (1, 1.7) in the next step.
                animate.add(new ActionBuilder((int) (duration * 0.7),
                                width, this.height, true)
                                .withBlur(ActionBlurType.RATIO_BLUR, 1, 0)
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 60, 0)
                                .withScaleAction(new FadeModifier())
                                .withAlphaAction(new FadeModifier())
                                .withMoveAction(new FunctionAction(ParticleMoveTheme::bounceScale))
                                .withMirrorX(true)
                                .withCropTopLeft(1.4f, 1)
                                .build());
                // Second step only crops and fades alpha on a cubic curve.
                animate.add(new ActionBuilder((int) (duration * 0.3),
                                width, this.height, true)
                                .withCropTopLeft(1, 1.7f)
                                .withAlphaAction(new CubicAction())
                                .build());
                break;
            case 5:
                // Crop chains (1.7, 1) then (1, 1.4), while blur switches from move blur to ratio
                // blur in the second step.
                animate.add(new ActionBuilder((int) (duration * 0.5),
                                width, this.height, true)
                                .withCropTopLeft(1.7f, 1)
                                .withAlphaAction(new FadeModifier())
                                .withBlur(ActionBlurType.MOVE_BLUR, 3, 0)
                                .build());
                // Rotation runs 0 to 60 about Z_ANXIS_RE with a cubic move.
                animate.add(new ActionBuilder((int) (duration * 0.5),
                                width, this.height, true)
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 0, 60)
                                .withCropTopLeft(1, 1.4f)
                                .withMoveAction(new CubicAction(false, true, true))
                                .withBlur(ActionBlurType.RATIO_BLUR, 0, 2).build());
                break;
            case 6:
                // Four steps whose rotation continues end to start: 60 to 0, then 0 to 6, then 6
                // to 3. With 6800 the lengths are 2040, 2040, 680 and 2040, totalling 6800.
                animate.add(new ActionBuilder((int) (0.3 * duration),
                                width, this.height, true)
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 60, 0)
                                .withCropTopLeft(1.4f, 1)
                                .withMoveAction(new FadeModifier(false, true, true))
                                .withRatioBlur(2, 0, true)
                                .build());
                animate.add(new ActionBuilder((int) (0.3 * duration),
                                width, this.height, true)
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 0, 6).withCropTopLeft(1, 1.2f).build());
                // A bare step with no rotation, crop, move or blur set, placed between the second
                // and last rotation steps.
                animate.add(new ActionBuilder((int) (0.1 * duration),
                                width, this.height, true)
                                .build());
                // Crop starts at 1.2, where the second step's crop ended.
                animate.add(new ActionBuilder((int) (0.3 * duration),
                                width, this.height, true)
                                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 6, 3).withCropTopLeft(1.2f, 1.1f).build());
                break;
        }
        return animate;
    }
}
