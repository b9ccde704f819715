/*
 * Builds a timed particle theme with seven transition patterns. initParticles slices the supplied
 * bitmaps into five particle renderers, prepares each with onSurfaceCreated and stores it in
 * particleActions with a time window inside the 6800 ms total from getTotalDuration. createActions
 * picks a pattern from duration modulo getActionCount and returns a list of ActionAnimations. In
 * most patterns that list is an entry part, an optional still part and an exit part, sized from
 * the transitionDuration field the method sets on each call. The three easing helpers are passed
 * to those actions as method references.
 */
package app.particle.effect;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FunctionAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.InterpolatedAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EasingMath;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.PowerAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeBase;

public class ParticleEffectTheme extends ThemeBase {

    /**
     * Both this and easeOutCurve return EasingMath.ease(v), so the scale curves in case 1 and in
     * cases 2 and 4 of createActions follow the same values.
     */
    private static float easeInCurve(float v) {
        return EasingMath.ease(v);
    }

    private static float easeOutCurve(float v) {
        return EasingMath.ease(v);
    }

    /**
     * Drives the FunctionAction move in case 3 of createActions.
     */
    private static float easeInOutCurve(float v) {
        return EasingMath.easeInOut(v);
    }

    @Override
    protected TimeRange getTimeRange(int duration) {
        // No TimeRange is offered for any duration.
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    protected boolean isCustomAnimation() {
        return true;
    }

    @Override
    protected void applyActionTarget(int duration, ActionTarget actionTarget) {

    }

    @Override
    protected int getTotalDuration() {
        // Equals the end of the last particle window (5000 to 6800 ms) set in initParticles; keep
        // the two in step when changing either.
        return 6800;
    }

    @Override
    protected int getActionCount() {
        // Used as the modulus in createActions, so cases 0 to 6 there are the reachable patterns;
        // a larger value would reach remainders with no case and return an empty list.
        return 7;
    }

    @Override
    protected boolean initParticles(List<Bitmap> bitmaps) {
        // Copies a one-element sublist into a new ArrayList so each renderer holds its own list
        // rather than a view of bitmaps. The sublists below reach index 10, so bitmaps must hold
        // at least 11 entries or subList throws IndexOutOfBoundsException.
        ArrayList<Bitmap> singleBitmap = new ArrayList<>(bitmaps.subList(0, 1));
        ParticlePaletteProvider paletteProvider = new ParticlePaletteProvider();
        // Expanding burst from the first bitmap: 24 particles, rate 2 to 20, mirrored, with the
        // palette provider as its curve, whose getInitialColor and getNextColor return palette
        // entries.
        IParticleRender expandRender = new ParticleBuilder(ParticleType.EXPAND, singleBitmap)
                .setCount(24).setRateRange(2, 20).setOrigin(1.0f, 0.5f).setVelocityScale(20f)
                .setScaleCurve(paletteProvider).setFixedCoordinates(true).setMirrored(true).createDrawer();
        // Each renderer is prepared right after createDrawer and before it is added to
        // particleActions; the four renderers below follow the same order.
        expandRender.onSurfaceCreated();
        // Active from 0 to 1800 ms; the next renderer starts exactly at 1800.
        particleActions.add(ParticleAction.create(new TimeRange(0, 1800), expandRender));

        // 缩放
        singleBitmap = new ArrayList<>(bitmaps.subList(3, 4));
        // Bitmap 3 drives the first scale loop from 1800 to 2600 ms and bitmap 2 the one after it,
        // so the images are taken out of index order.
        IParticleRender scaleRender = new ParticleBuilder(ParticleType.SCALE_LOOP, singleBitmap).setCount(30).setRateRange(3, 10)
                .setScaleFactor(1.5f).createDrawer();
        scaleRender.onSurfaceCreated();
        particleActions.add(ParticleAction.create(new TimeRange(1800, 2600), scaleRender));

        singleBitmap = new ArrayList<>(bitmaps.subList(2, 3));
        // scaleRender is reused for a second loop with the same settings on bitmap 2; the first
        // renderer is already held by its ParticleAction.
        scaleRender = new ParticleBuilder(ParticleType.SCALE_LOOP, singleBitmap).setCount(30).setRateRange(3, 10)
                .setScaleFactor(1.5f).createDrawer();
        scaleRender.onSurfaceCreated();
        particleActions.add(ParticleAction.create(new TimeRange(2600, 5000), scaleRender));

        singleBitmap = new ArrayList<>(bitmaps.subList(4, 5));
        // Hover particles from bitmap 4 run 3400 to 5000 ms, overlapping the second scale loop for
        // its last 1600 ms.
        IParticleRender hoverRender = new ParticleBuilder(ParticleType.HOVER, singleBitmap)
                .setCount(20).setRateRange(2, 10).createDrawer();
        hoverRender.onSurfaceCreated();
        particleActions.add(ParticleAction.create(new TimeRange(3400, 5000), hoverRender));

        ParticleLayoutProvider particleLayoutProvider = new ParticleLayoutProvider();
        // Six bitmaps, indices 5 to 10, feed the spark renderer, whose seven particles match the
        // seven origins (indices 0 to 6) that ParticleLayoutProvider returns.
        singleBitmap = new ArrayList<>(bitmaps.subList(5, 11));
        IParticleRender sparkRender = new ParticleBuilder(ParticleType.SCALE_LOOP, singleBitmap)
                .setCount(7).setRateRange(1, 4).setOrigin(Float.MAX_VALUE, 0f).setScaleFactor(1.5f)
                .setAlphaBlend(true).setTiled(true).setFadeEnabled(true)
                .setAlphaMapper(particleLayoutProvider).setSpeedMapper(particleLayoutProvider).createDrawer();
        sparkRender.onSurfaceCreated();
        // Fills the last window up to the 6800 ms total.
        particleActions.add(ParticleAction.create(new TimeRange(5000, 6800), sparkRender));
        return true;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int duration, long averageActionDuration) {
        ArrayList<ActionAnimation> actionAnimations = new ArrayList<>();
        // Default of 800 ms for every pattern; case 0 raises it to 1000 before building. The field
        // is overwritten on each call, so it holds the value of the last pattern built.
        this.transitionDuration = 800;
        // Picks the pattern by remainder: duration 10 gives 3. A negative duration gives a
        // negative remainder, matches no case and yields an empty list.
        switch (duration % getActionCount()) {
            case 0: {
                this.transitionDuration = 1000;

                // Entry of 500 ms (half of 1000). With averageActionDuration 3000 the three parts
                // are 500, 2000 and 500, adding up to 3000.
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration / 2), width, height, true)
                        .withBlur(ActionBlurType.RATIO_BLUR, 3.0f, 0.0f).withMoveAction(new JumpModifier(5, false, true, false)).withCropTopLeft(1.3f, 1.0f)
                        .build());
                // The still middle part is added only when the average exceeds the transition;
                // otherwise only entry and exit are returned, and the total is just the transition
                // length.
                if (averageActionDuration > this.transitionDuration) {
                    actionAnimations.add(new ActionBuilder((int) (averageActionDuration - this.transitionDuration), width, height, true).build());
                }

                // Exit of 500 ms with a Z_ANXIS rotation range from 0 to 90.
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration / 2), width, height, true)
                        .withMoveAction(new PowerAction(8, false, false, true))
                        .withRotationRange(ROTATION.Z_ANXIS, 0.0f, 90.0f).build());
            }
            break;
            case 1: {
                // 320 ms entry (0.4 of 800) and 480 ms exit (0.6); with averageActionDuration 2000
                // the parts are 320, 1200 and 480.
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.4f), width, height, true)
                        .withBlur(ActionBlurType.MOVE_BLUR, 5.0f, 1.0f).withMoveAction(new FadeModifier(true, false, true))
                        .withOrigin(0.0f, -0.7f).withRotationRange(ROTATION.Z_ANXIS_RE, 2.0f, 1.0f)
                        .withScaleAction(new InterpolatedAction(ParticleEffectTheme::easeInCurve))
                        .withBoundsCopy(0.6f, 0.0f, 0.0f, 0.0f).build());
                if (averageActionDuration > this.transitionDuration) {
                    actionAnimations.add(new ActionBuilder((int) (averageActionDuration - this.transitionDuration), width, height, true).build());
                }
                // The bounds copy here uses 2.0 in the third slot and the entry uses 0.6 in the
                // first; cases 2 and 4 use the same values negated.
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.6f), width, height, true).withOrigin(0.0f, -0.7f)
                        .withRotationRange(ROTATION.Z_ANXIS_RE, 1.0f, -1.0f).withScaleAction(new FadeModifier())
                        .withMoveAction(new CubicAction(true, false, false))
                        .withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).build());
            }
            break;
            // Cases 2 and 4 share one pattern that mirrors case 1 by negating the bounds-copy
            // values and using Z_ANXIS instead of Z_ANXIS_RE for the entry rotation.
            case 2:
            case 4: {
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.4f), width, height, true)
                        .withBlur(ActionBlurType.MOVE_BLUR, 5.0f, 1.0f).withOrigin(0.0f, -0.7f)
                        .withMoveAction(new FadeModifier(true, false, true))
                        .withRotationRange(ROTATION.Z_ANXIS, 2.0f, 1.0f)
                        .withScaleAction(new InterpolatedAction(ParticleEffectTheme::easeOutCurve))
                        .withBoundsCopy(-0.6f, 0.0f, 0.0f, 0.0f).build());
                if (averageActionDuration > this.transitionDuration) {
                    actionAnimations.add(new ActionBuilder((int) (averageActionDuration - this.transitionDuration), width, height, true).build());
                }
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.6f), width, height, true).withOrigin(0.0f, -0.7f)
                        .withRotationRange(ROTATION.Z_ANXIS_RE, 1.0f, -1.0f).withScaleAction(new FadeModifier())
                        .withMoveAction(new CubicAction(true, false, false))
                        .withBoundsCopy(0.0f, 0.0f, -2.0f, 0.0f).build());
            }
            break;
            case 3: {
                // A 70/30 split of the 800 ms transition: 560 ms entry and 240 ms exit, with the
                // optional still part between them.
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.7), width, height, true)
                        .withBlur(ActionBlurType.RATIO_BLUR, 1.0f, 0.0f).withRotationRange(ROTATION.Z_ANXIS, 60.0f, 0.0f)
                        .withScaleAction(new FadeModifier()).withAlphaAction(new FadeModifier())
                        .withMoveAction(new FunctionAction(ParticleEffectTheme::easeInOutCurve))
                        .withMirrorX(true)
                        .withCropTopLeft(1.4f, 1.0f).build());
                if (averageActionDuration > this.transitionDuration) {
                    actionAnimations.add(new ActionBuilder((int) (averageActionDuration - this.transitionDuration), width, height, true).build());
                }
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.3), width, height, true)
                        .withCropTopLeft(1.0f, 1.7f)
                        .withAlphaAction(new CubicAction()).build());
            }
            break;
            case 5: {
                // Even split: 400 ms entry and 400 ms exit around the optional still part.
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.5), width, height, true)
                        .withCropTopLeft(1.7f, 1.0f)
                        .withAlphaAction(new FadeModifier())
                        .withBlur(ActionBlurType.MOVE_BLUR, 3.0f, 0.0f).build());
                if (averageActionDuration > this.transitionDuration) {
                    actionAnimations.add(new ActionBuilder((int) (averageActionDuration - this.transitionDuration), width, height, true).build());
                }
                actionAnimations.add(new ActionBuilder((int) (this.transitionDuration * 0.5), width, height, true)
                        .withRotationRange(ROTATION.Z_ANXIS_RE, 0.0f, 60.0f)
                        .withCropTopLeft(1.0f, 1.4f).withMoveAction(new CubicAction(false, true, true))
                        .withBlur(ActionBlurType.RATIO_BLUR, 0.0F, 2.0F).build());
            }
            break;
            case 6: {
                // Unlike the other cases, all four parts scale from averageActionDuration and
                // ignore transitionDuration. The factors 0.3, 0.3, 0.1 and 0.3 add to 1.0, so 2000
                // gives 600, 600, 200 and 600 ms, and the middle part has no condition.
                actionAnimations.add(new ActionBuilder((int) (averageActionDuration * 0.3), width, height, true)
                        .withRotationRange(ROTATION.Z_ANXIS_RE, 60f, 0f).withCropTopLeft(1.4f, 1.0f)
                        .withMoveAction(new FadeModifier(false,true,true))
                        .withRatioBlur(2, 0.0f, true).build());
                // Rotation ranges chain end to start across parts: 60 to 0, then 0 to 6, then,
                // after the 200 ms still part, 6 to 3.
                actionAnimations.add(new ActionBuilder((int) (averageActionDuration * 0.3), width, height, true)
                        .withRotationRange(ROTATION.Z_ANXIS_RE, 0f, 6f).withCropTopLeft(1f, 1.2f).build());
                actionAnimations.add(new ActionBuilder((int) (averageActionDuration * 0.1), width, height, true).build());
                actionAnimations.add(new ActionBuilder((int) (averageActionDuration * 0.3), width, height, true)
                        .withRotationRange(ROTATION.Z_ANXIS_RE, 6f, 3f).withCropTopLeft(1.2f, 1.1f).build());
            }
            break;
        }
        // Empty when no case matched.
        return actionAnimations;
    }
}
