/*
 * Collects particle-effect settings through chained setters and turns them into a drawer via
 * createDrawer, which switches on the chosen ParticleType. Each case builds a drawer and a
 * matching particle system, links them, and copies in only the fields that pair uses. The default
 * case hands the whole builder to ParticleDefaultDrawer. Fields are set first and read only when
 * createDrawer runs, so changes made after it returns do not reach the drawer it built. The static
 * helpers supply ready-made initializers and updaters that fill or nudge three consecutive float
 * slots per particle.
 */
package com.prisario.mediasdk.module.opengl.particle;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Random;

public class ParticleBuilder {
    /**
     * One Random is shared by every builder and by the helper lambdas below, so their random
     * values all come from a single sequence.
     */
    private static Random sharedRandom = new Random();
    public float[][] fixedCoords;
    public int[] indices;
    public SizeMapper sizeMapper;
    public AlphaMapper alphaMapper;
    public RotationMapper rotationMapper;
    public SpeedMapper speedMapper;
    public Flipper flipper;
    public ParticleType type;
    public List<Bitmap> bitmaps;
    public int count;
    public boolean fixedCoordinates;
    public boolean tiled;
    public boolean alphaBlend;
    public float originX;
    public float originY;
    public float scaleFactor = 1.0f;
    public float velocityScale = 1.0f;
    public boolean hidden = false;
    public int rateMin;
    public int rateMax;
    public int stride;
    /**
     * The no-argument constructor keeps this 0.03 default, while the typed constructor replaces it
     * with 0.3, ten times larger.
     */
    public float emitRate = 0.03f;
    MovingParticleSystem.ParticleUpdater moveUpdater;
    public ParticleSystem modifier;
    public boolean mirrored;
    public boolean pauseOnStart;
    public boolean customMotion;
    public boolean extraFlag;
    public EasingFunction easing;
    public ParticleCurve scaleCurve;
    private Bitmap image;
    /**
     * The private defaults below are read only inside createDrawer, and each is used by some cases
     * only, so changing one affects just the types that read it.
     */
    private float size = 4;
    /**
     * Lifetime is passed to the RANDOM, MOVING and RANDOM_FADE systems, while size goes to
     * ROTATE_IMAGE and SCALE_FADE instead.
     */
    private float lifetime = 0.01f;
    private float spread = 1;
    private float centerX = 0;
    private float centerY = 0;
    public boolean fadeEnabled;
    /**
     * A null here is passed straight to ScaleParticleSystem.setTargetAlpha in the SCALE_FADE case,
     * so null and 0 stay distinct.
     */
    private Float targetAlpha = null;
    /**
     * The default works out to 2/3 in float arithmetic, about 0.6667f; only the RANDOM and MOVING
     * systems receive it.
     */
    private float damping = 1.0f * 2 / 3;
    private boolean reversed;
    private boolean allowRecycle;
    private boolean repeatable;
    private float rateScale = 1;
    MovingParticleSystem.ParticleInitializer initializer = null;
    private boolean stopOnFinish;
    private boolean fadeIn;
    public ParticleInterpolator interpolator;

    /**
     * Leaves count, rateMin, rateMax and stride at 0 and type null. createDrawer cannot switch on
     * a null type, so setType must be called before it.
     */
    public ParticleBuilder() {
    }

    /**
     * Count starts at 5, the rate range at 5..20, stride at 1 and emitRate at 0.3, unlike the
     * no-argument constructor.
     */
    public ParticleBuilder(ParticleType type, List<Bitmap> bitmaps) {
        this.type = type;
        this.bitmaps = bitmaps;

        // Default values
        this.count = 5;

        // Special handling for FIX_COORD type
        if (bitmaps != null && type == ParticleType.FIX_COORD) {
            // FIX_COORD is flagged only when bitmaps is non-null; setFixedCoords can set the same
            // flag later even without bitmaps.
            this.fixedCoordinates = true;
        }

        // Set default rate range and stride
        this.rateMin = 5;
        this.rateMax = 20;
        this.stride = 1;
        this.emitRate = 0.3f;
    }

    /**
     * Package-private so code in this package can draw from the same sequence.
     */
    static Random getSharedRandom() {
        return sharedRandom;
    }

    /**
     * Writes three floats starting at index, so the array must hold at least index+3 entries. The
     * first slot is uniform in [-1, 1), since nextFloat gives [0, 1); for example 0.25 becomes
     * -0.5. The second slot is fixed at 1 and the third at 0.
     */
    public static MovingParticleSystem.ParticleInitializer createUpwardInitializer() {
        return new MovingParticleSystem.ParticleInitializer() {
            @Override
            public void initParticle(float[] particles, int index) {
                particles[index] = getSharedRandom().nextFloat() * 2.0F - 1.0F;
                particles[index + 1] = 1.0F;
                particles[index + 2] = 0.0F;
            }
        };
    }

    /**
     * Each call lowers the particle's second slot by 0.01. For example, 1.0 falls to 0.9 after ten
     * calls.
     */
    public static MovingParticleSystem.ParticleUpdater createDownwardUpdater() {
        return (particles, index, life) -> {
            applyGravity(particles, index, life);
        };
    }

    /**
     * Mirrors the downward updater: each call raises the second slot by 0.01.
     */
    public static MovingParticleSystem.ParticleUpdater createUpwardUpdater() {
        return (particles, index, life) -> {
            applyLift(particles, index, life);
        };
    }

    /**
     * Same layout as the upward initializer, but the second slot starts at -1.
     */
    public static MovingParticleSystem.ParticleInitializer createDownwardInitializer() {
        return new MovingParticleSystem.ParticleInitializer() {
            @Override
            public void initParticle(float[] particles, int index) {
                particles[index] = getSharedRandom().nextFloat() * 2.0F - 1.0F;
                particles[index + 1] = -1.0F;
                particles[index + 2] = 0.0F;
            }
        };
    }

    /**
     * Only slot index+1 changes; the life value plays no part in the result.
     */
    private static void applyGravity(float[] particles, int index, int life) {
        particles[index + 1] -= 0.01f;
    }

    private static void applyLift(float[] particles, int index, int life) {
        particles[index + 1] += 0.01f;
    }

    public ParticleBuilder setSizeMapper(SizeMapper mapper) {
        this.sizeMapper = mapper;
        return this;
    }

    public ParticleBuilder setAlphaMapper(AlphaMapper mapper) {
        this.alphaMapper = mapper;
        return this;
    }

    public ParticleBuilder setSpeedMapper(SpeedMapper mapper) {
        this.speedMapper = mapper;
        return this;
    }

    /**
     * Like every setter here, this only stores the value and returns this so calls can chain.
     * Nothing takes effect until createDrawer runs.
     */
    public ParticleBuilder setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
        return this;
    }

    public ParticleBuilder setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        return this;
    }

    public ParticleBuilder setFadeEnabled(boolean enabled) {
        this.fadeEnabled = enabled;
        return this;
    }

    public ParticleBuilder setStopOnFinish(boolean stopOnFinish) {
        this.stopOnFinish = stopOnFinish;
        return this;
    }

    public ParticleBuilder setStride(int stride) {
        this.stride = stride;
        return this;
    }

    public ParticleBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ParticleBuilder setSize(float size) {
        this.size = size;
        return this;
    }

    public ParticleBuilder setLifetime(float lifetime) {
        this.lifetime = lifetime;
        return this;
    }

    public ParticleBuilder setType(ParticleType type) {
        this.type = type;
        return this;
    }

    public ParticleBuilder setTiled(boolean tiled) {
        this.tiled = tiled;
        return this;
    }

    public ParticleBuilder setAlphaBlend(boolean alphaBlend) {
        this.alphaBlend = alphaBlend;
        return this;
    }

    public ParticleBuilder setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        return this;
    }

    /**
     * Both bounds are stored as given; nothing checks that rateMin is at most rateMax.
     */
    public ParticleBuilder setRateRange(int rateMin, int rateMax) {
        this.rateMin = rateMin;
        this.rateMax = rateMax;
        return this;
    }

    /**
     * In the MOVING case this updater goes to the particle system. If it is also a
     * MyMovingDrawer.MovingUpdater, the drawer gets it too.
     */
    public ParticleBuilder setMoveUpdater(MovingParticleSystem.ParticleUpdater moveUpdater) {
        this.moveUpdater = moveUpdater;
        return this;
    }

    public ParticleBuilder setRateScale(float rateScale) {
        this.rateScale = rateScale;
        return this;
    }

    public ParticleBuilder setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public ParticleBuilder setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        return this;
    }

    public ParticleBuilder setFixedCoordinates(boolean fixedCoords) {
        fixedCoordinates = fixedCoords;
        return this;
    }

    /**
     * A null argument is stored as is and is read only by the SCALE_FADE case.
     */
    public ParticleBuilder setTargetAlpha(Float alpha) {
        this.targetAlpha = alpha;
        return this;
    }

    public ParticleBuilder setDamping(float damping) {
        this.damping = damping;
        return this;
    }

    public ParticleBuilder setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
        return this;
    }

    public ParticleBuilder setInitializer(MovingParticleSystem.ParticleInitializer init) {
        this.initializer = init;
        return this;
    }

    public ParticleBuilder setInterpolator(ParticleInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Builds a new drawer and particle system on every call; repeated calls never share instances.
     * For RANDOM, MOVING, RANDOM_FADE and SCALE_FADE, bitmaps must be non-null because its size
     * sets the system's image count.
     */
    public IParticleRender createDrawer() {
        // Switching on a null enum throws NullPointerException, so type must be set, either in the
        // constructor or with setType.
        switch (this.type) {
            case RANDOM:
                RandomParticlesDrawer packageRandomParticlesDrawer = new RandomParticlesDrawer();
                Flipper flipper = this.flipper;
                if (flipper != null) {
                    packageRandomParticlesDrawer.setFlip(flipper.getFlip());
                }

                // The system is sized from the number of bitmaps, the particle count and the
                // lifetime. With the typed constructor and three bitmaps that gives (3, 5, 0.01f)
                // unless overridden.
                RandomParticleSystem randomParticleSystem = new RandomParticleSystem(this.bitmaps.size(), this.count, this.lifetime);
                packageRandomParticlesDrawer.setParticleSystem(randomParticleSystem);
                packageRandomParticlesDrawer.setAllowRecycle(this.allowRecycle);
                randomParticleSystem.setRepeatable(this.repeatable);
                randomParticleSystem.setFadeEnabled(this.fadeEnabled);
                randomParticleSystem.setDamping(this.damping);
                randomParticleSystem.setReversed(this.reversed);
                randomParticleSystem.setEasing(this.easing);
                randomParticleSystem.setRateScale(this.rateScale);
                packageRandomParticlesDrawer.init(this.bitmaps);
                return packageRandomParticlesDrawer;
            case ROTATE_IMAGE:
                RotateImageDrawer rotateImageDrawer = new RotateImageDrawer();
                // Only this case uses fixedCoords and the private image field; it ignores bitmaps
                // and count.
                rotateImageDrawer.setParticleSystem(new RotateParticleSystem(this.fixedCoords, this.size));
                rotateImageDrawer.setAllowRecycle(this.allowRecycle);
                rotateImageDrawer.init(this.image);
                return rotateImageDrawer;
            case MOVING:
                MyMovingDrawer movingDrawer = new MyMovingDrawer();
                Flipper movingFlipper = this.flipper;
                if (movingFlipper != null) {
                    movingDrawer.setFlip(movingFlipper.getFlip());
                }

                // The updater is set before the drawer is initialised, while easing, damping and
                // rate scale are applied after init(bitmaps).
                MovingParticleSystem movingParticleSystem = new MovingParticleSystem(this.bitmaps.size(), this.count, this.lifetime);
                movingParticleSystem.setUpdater(this.moveUpdater);
                movingParticleSystem.setRepeatable(this.repeatable);
                movingParticleSystem.setFadeEnabled(this.fadeEnabled);
                movingDrawer.setParticleSystem(movingParticleSystem);
                movingDrawer.setAllowRecycle(this.allowRecycle);
                movingDrawer.init(this.bitmaps);
                movingParticleSystem.setEasing(this.easing);
                movingParticleSystem.setDamping(this.damping);
                movingParticleSystem.setRateScale(this.rateScale);
                if (this.moveUpdater instanceof MyMovingDrawer.MovingUpdater) {
                    movingDrawer.setParticleUpdater((MyMovingDrawer.MovingUpdater) this.moveUpdater);
                }

                // The initializer is passed on only when it is non-null, so a null one leaves the
                // system's own setting untouched.
                MovingParticleSystem.ParticleInitializer initializer = this.initializer;
                if (initializer != null) {
                    movingParticleSystem.setInitializer(initializer);
                }

                // stopOnFinish is read only in this case.
                movingParticleSystem.setStopOnFinish(this.stopOnFinish);
                return movingDrawer;
            case STAR_LINE:
                // The three star cases differ only in the integer given to StarParticleSystem and
                // the order of two setter calls. Each applies center and spread after the drawer's
                // init.
                StarParticleSystem linesParticleSystem = new StarParticleSystem(0);
                StarDrawer starLineDrawer = new StarDrawer();
                starLineDrawer.setParticleSystem(linesParticleSystem);
                starLineDrawer.setAllowRecycle(this.allowRecycle);
                starLineDrawer.init(this.bitmaps);


                linesParticleSystem.setCenter(this.centerX, this.centerY);
                linesParticleSystem.setSpread(this.spread);
                return starLineDrawer;

            case STAR_HEART:
                StarParticleSystem heartParticleSystem = new StarParticleSystem(1);
                StarDrawer heartDrawer = new StarDrawer();
                heartDrawer.setAllowRecycle(this.allowRecycle);
                heartDrawer.setParticleSystem(heartParticleSystem);
                heartDrawer.init(this.bitmaps);

                heartParticleSystem.setCenter(this.centerX, this.centerY);
                heartParticleSystem.setSpread(this.spread);
                return heartDrawer;

            case START_V_SHADE:

                StarParticleSystem shapeSystem = new StarParticleSystem(2);
                StarDrawer shapeDrawer = new StarDrawer();
                shapeDrawer.setParticleSystem(shapeSystem);
                shapeDrawer.setAllowRecycle(this.allowRecycle);
                shapeDrawer.init(this.bitmaps);

                shapeSystem.setCenter(this.centerX, this.centerY);
                shapeSystem.setSpread(this.spread);
                return shapeDrawer;
            case RANDOM_FADE:
                RandomFadeDrawer packageRandomFadeDrawer = new RandomFadeDrawer();
                Flipper fadeFlipper = this.flipper;
                if (fadeFlipper != null) {
                    packageRandomFadeDrawer.setFlip(fadeFlipper.getFlip());
                }

                // Lifetime and count size this system the same way as RANDOM, but fadeIn is used
                // here only.
                FadeParticleSystem fadeParticleSystem = new FadeParticleSystem(this.bitmaps.size(), this.count, this.lifetime);
                // The enabled flag is always turned on for this type, whatever the builder holds.
                fadeParticleSystem.setEnabled(true);
                fadeParticleSystem.setRepeatable(this.repeatable);
                packageRandomFadeDrawer.setAllowRecycle(this.allowRecycle);
                fadeParticleSystem.setFadeEnabled(this.fadeEnabled);
                packageRandomFadeDrawer.setParticleSystem(fadeParticleSystem);
                packageRandomFadeDrawer.init(this.bitmaps);
                fadeParticleSystem.setFadeIn(this.fadeIn);
                return packageRandomFadeDrawer;
            case SCALE_FADE:
                ScaleFadeDrawer scaleFadeDrawer = new ScaleFadeDrawer();
                Flipper scaleFlipper = this.flipper;
                if (scaleFlipper != null) {
                    scaleFadeDrawer.setFlip(scaleFlipper.getFlip());
                }

                // This system takes size in place of lifetime as its third argument.
                ScaleParticleSystem scaleParticleSystem = new ScaleParticleSystem(this.bitmaps.size(), this.count, this.size);
                scaleParticleSystem.setFadeEnabled(this.fadeEnabled);
                scaleFadeDrawer.setParticleSystem(scaleParticleSystem);
                scaleFadeDrawer.setAllowRecycle(this.allowRecycle);
                scaleParticleSystem.setRepeatable(this.repeatable);
                scaleFadeDrawer.init(this.bitmaps);
                scaleParticleSystem.setTargetAlpha(this.targetAlpha);
                return scaleFadeDrawer;
            default:
                // Any other type, including FIX_COORD, goes here with the builder itself, so every
                // public field set on it can reach this drawer.
                return new ParticleDefaultDrawer(this);
        }
    }

    public ParticleInterpolator getInterpolator() {
        return interpolator;
    }

    public boolean isAllowRecycle() {
        return allowRecycle;
    }

    public ParticleBuilder setAllowRecycle(boolean allowRecycle) {
        this.allowRecycle = allowRecycle;
        return this;
    }

    public ParticleBuilder setPauseOnStart(boolean pauseOnStart) {
        this.pauseOnStart = pauseOnStart;
        return this;
    }

    public ParticleBuilder setCustomMotion(boolean customMotion) {
        this.customMotion = customMotion;
        return this;
    }

    /**
     * Sets customMotion and easing together. Easing is forwarded only by the RANDOM and MOVING
     * cases.
     */
    public ParticleBuilder setMotionWithEasing(boolean customMotion, EasingFunction easing) {
        this.customMotion = customMotion;
        this.easing = easing;
        return this;
    }

    /**
     * Giving a curve also switches customMotion on, so a later setCustomMotion(false) would turn
     * it back off while keeping the curve.
     */
    public ParticleBuilder setScaleCurve(ParticleCurve curve) {
        this.customMotion = true;
        this.scaleCurve = curve;
        return this;
    }

    public ParticleBuilder setModifier(ParticleSystem modifier) {
        this.modifier = modifier;
        return this;
    }

    public ParticleBuilder setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public ParticleBuilder setVelocityScale(float velocityScale) {
        this.velocityScale = velocityScale;
        return this;
    }

    public ParticleBuilder setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    /**
     * Call order matters: count and fixedCoordinates change only when type is already FIX_COORD.
     * For example, with five rows count becomes 5. If the type is set afterwards, the coords are
     * stored but count keeps its old value.
     */
    public ParticleBuilder setFixedCoords(float[][] coords) {
        this.fixedCoords = coords;
        if (coords != null && this.type == ParticleType.FIX_COORD) {
            this.count = coords.length;
            this.fixedCoordinates = true;
        }
        return this;
    }

    /**
     * Only rateMin is replaced, so rateMax keeps its earlier value, 20 with the typed constructor.
     */
    public ParticleBuilder setRateAndIndices(int particlesPerFrame, int[] indices) {
        this.rateMin = particlesPerFrame;
        this.indices = indices;
        return this;
    }

    public ParticleBuilder setIndices(int[] indices) {
        this.indices = indices;
        return this;
    }


    /**
     * The RANDOM, MOVING, RANDOM_FADE and SCALE_FADE cases read the flip from this object when it
     * is non-null and otherwise skip setFlip.
     */
    public ParticleBuilder setFlipper(Flipper flipper) {
        this.flipper = flipper;
        return this;
    }


    public ParticleBuilder setRotationMapper(RotationMapper mapper) {
        this.rotationMapper = mapper;
        return this;
    }
}
