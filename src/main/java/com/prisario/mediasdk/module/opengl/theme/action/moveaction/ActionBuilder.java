/*
 * Collects the settings of one animated layer in public fields through chained calls, each of
 * which stores its arguments and returns the same builder; build then hands the builder to a new
 * ActionAnimation. Many methods are aliases that forward to one shared setter, such as
 * withBoundsCopy for positions, withRotationRange for angles, and scale, alpha, setZ and
 * withDelay, so a change to a shared setter reaches every alias. A few setters derive values
 * instead of storing them: the blur setters rescale, rotate(turns) converts turns to degrees, and
 * mirror and stretch turn their arguments into flags. Call order matters, because later calls
 * overwrite earlier ones and rotate(turns) and setStartAlpha read values set before them.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import androidx.annotation.FloatRange;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;

public class ActionBuilder {

    /**
     * Curves supplied by the caller for the animation to sample; each stays null until its with...
     * setter is called, or setEasing in the case of moveAction.
     */
    public AnimateAction moveAction, xInterpolator, yInterpolator, rotateAction, scaleAction, alphaAction, colorAction;
    /**
     * Plain numeric settings that stay 0 until a setter writes them; the blur setters may store
     * rescaled values rather than their raw arguments.
     */
    public float originX, originY, blurX, blurY, startX, startY, endX, endY,
            cropLeft, cropTop, cropRight, cropBottom, speed, rotateFromX, rotateFromY,
            rotateToX, rotateToY, radius, skewX, skewY, rotateStart, rotateEnd, anchorX, anchorY, pivotX, pivotY;
    public int width, height, delay;
    /**
     * Changed by withMoveBlur, withBlur, setBlur and withRatioBlur; it stays NONE when no blur
     * setter is called.
     */
    public ActionBlurType blurType = ActionBlurType.NONE;
    //角度方向
    public ORIENTATION orientation;
    //是否支持循环效果, 默认为不支持
    public boolean loopEnabled = false;

    /**
     * Set by the constructors and withMode, and also overwritten by range, which stores its
     * duration argument here.
     */
    public int mode;
    /**
     * Only enabled starts true; the other flags start false until they are set.
     */
    public boolean visible, fillBefore, fillAfter, mirrorY, mirrorX, keepAspect, enabled = true;
    public ROTATION rotation;

    public ActionBuilder() {
    }

    //Builders:
    public ActionBuilder(int mode) {
        this.mode = mode;
    }

    /**
     * makeVisible sets the visible flag; every other field keeps its default.
     */
    public ActionBuilder(int mode, int width, int height, boolean makeVisible) {
        this.mode = mode;
        this.width = width;
        this.height = height;
        visible = makeVisible;
    }


    public ActionBuilder withOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
        return this;
    }


    public ActionBuilder withScaleAction(AnimateAction scaleAction) {
        this.scaleAction = scaleAction;
        return this;
    }

    public ActionBuilder withRotation(ROTATION rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * Leaves cropRight and cropBottom as they were; withCrop sets all four edges.
     */
    public ActionBuilder withCropTopLeft(float cropLeft, float cropTop) {
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        return this;
    }

    public ActionBuilder withCrop(float cropLeft, float cropTop, float cropRight, float cropBottom) {
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        return this;
    }

    public ActionBuilder withAlphaAction(AnimateAction alphaAction) {
        this.alphaAction = alphaAction;
        return this;
    }

    /**
     * The arguments fill the rotate-from and rotate-to points in order: left and top become
     * rotateFromX and rotateFromY, and width and height become rotateToX and rotateToY.
     */
    public ActionBuilder withRotate(float left, float top, float width, float height) {
        rotateFromX = left;
        rotateFromY = top;
        rotateToX = width;
        rotateToY = height;
        return this;
    }

    public ActionBuilder withColorAction(AnimateAction colorAction) {
        this.colorAction = colorAction;
        return this;
    }

    /**
     * The int angle is widened into the float field; withRotateEnd works the same way.
     */
    public ActionBuilder withRotateStart(int rotateStart) {
        this.rotateStart = rotateStart;
        return this;
    }

    /**
     * Writes the same four fields as withBoundsCopy and all of its aliases.
     */
    public ActionBuilder setBounds(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        return this;
    }

    public ActionBuilder withStartX(float startX) {
        this.startX = startX;
        return this;
    }

    public ActionBuilder withStartY(float startY) {
        this.startY = startY;
        return this;
    }

    /**
     * Reads only elements 0 and 1 and uses them for both start and end, so the layer stays at one
     * point; an array with fewer than two elements throws ArrayIndexOutOfBoundsException.
     */
    public ActionBuilder withStartEnd(float[] startEnd) {
        return setBounds(startEnd[0], startEnd[1], startEnd[0], startEnd[1]);
    }

    public ActionBuilder withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ActionBuilder viewSize(int width, int height) {
        return withSize(width, height);
    }

    public ActionBuilder withSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    /**
     * Passes this builder itself to the ActionAnimation constructor; each call creates a new
     * animation from the field values as they are at that moment.
     */
    public ActionAnimation build() {
        return new ActionAnimation(this);
    }

    /**
     * Because enabled starts true, only this setter and setEnabled can turn it off.
     */
    public ActionBuilder withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ActionBuilder withRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Sets the axis and the start and end angles together; rotate(rotation, start, end),
     * setRotation and setRotate all forward here.
     */
    public ActionBuilder withRotationRange(ROTATION rotation, float start, float end) {
        this.rotation = rotation;
        rotateStart = start;
        rotateEnd = end;
        return this;
    }

    /**
     * Shared target of move, translate, setTranslation, setTranslate, setMove, withBounds,
     * setPosition and coordinateOffset.
     */
    public ActionBuilder withBoundsCopy(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        return this;
    }

    public ActionBuilder withXInterpolator(AnimateAction interpolator) {
        xInterpolator = interpolator;
        return this;
    }

    public ActionBuilder withYInterpolator(AnimateAction interpolator) {
        yInterpolator = interpolator;
        return this;
    }


    public ActionBuilder withPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        return this;
    }


    public ActionBuilder withSkew(float skewX, float skewY) {
        this.skewX = skewX;
        this.skewY = skewY;
        return this;
    }

    public ActionBuilder withMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ActionBuilder withRotateEnd(int rotateEnd) {
        this.rotateEnd = rotateEnd;
        return this;
    }


    public ActionBuilder withEndX(float endX) {
        this.endX = endX;
        return this;
    }

    public ActionBuilder withEndY(float endY) {
        this.endY = endY;
        return this;
    }

    public ActionBuilder withDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public ActionBuilder withAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public ActionBuilder withVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ActionBuilder withMirrorY(boolean mirrorY) {
        this.mirrorY = mirrorY;
        return this;
    }

    public ActionBuilder withMirrorX(boolean mirrorX) {
        this.mirrorX = mirrorX;
        return this;
    }

    public ActionBuilder withKeepAspect(boolean keepAspect) {
        this.keepAspect = keepAspect;
        return this;
    }

    /**
     * 是否开启循环动画
     *
     * @param loop
     */
    public ActionBuilder withLoopEnabled(boolean loop) {
        this.loopEnabled = loop;
        return this;
    }

    public ActionBuilder withMoveAction(AnimateAction moveAction) {
        this.moveAction = moveAction;
        return this;
    }

    public ActionBuilder withRotateAction(AnimateAction rotateAction) {
        this.rotateAction = rotateAction;
        return this;
    }

    /**
     * Stores the blur amounts unchanged and selects MOVE_BLUR; FloatRange is only a lint hint, and
     * the values are not clamped here.
     */
    public ActionBuilder withMoveBlur(@FloatRange(from = 0, to = 20) float blurX, @FloatRange(from = 0, to = 20) float blurY) {
        this.blurX = blurX;
        this.blurY = blurY;
        blurType = ActionBlurType.MOVE_BLUR;
        return this;
    }

    public ActionBuilder withBlur(ActionBlurType type, @FloatRange(from = 0, to = 20) float blurX, @FloatRange(from = 0, to = 20) float blurY) {
        this.blurX = blurX;
        this.blurY = blurY;
        blurType = type;
        // Only RATIO_BLUR rescales: the 0 to 20 input is divided by 20, so 10 becomes 0.5 and 20
        // becomes 1; any other type keeps the raw amounts.
        if (blurType == ActionBlurType.RATIO_BLUR) {
            this.blurX = blurX / 20;
            this.blurY = blurY / 20;
        }
        return this;
    }

    public ActionBuilder withOrientation(ORIENTATION orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Divides the 0 to 10 input by 10 and flips its sign when sign is true: blurX 5 gives -0.5
     * with sign true and 0.5 with sign false.
     */
    public ActionBuilder withRatioBlur(@FloatRange(from = 0, to = 10) float blurX, @FloatRange(from = 0, to = 10)
            float blurY, boolean sign) {
        this.blurX = blurX;
        this.blurY = blurY;
        blurType = ActionBlurType.RATIO_BLUR;
        // -1 when sign is true, otherwise 1; multiplied into both axes below.
        float value = sign ? -1 : 1;
        this.blurX = blurX / 10 * value;
        this.blurY = blurY / 10 * value;
        return this;
    }

    /** Scale range (from, to); applied only once set. */
    public float scaleFrom = 1f, scaleTo = 1f;
    /**
     * Set only by scale and its aliases; while it is false, scaleFrom and scaleTo stay at 1.
     */
    public boolean hasScale;
    /** Alpha range (from, to); applied only once set. */
    public float alphaFrom = 1f, alphaTo = 1f;
    /**
     * Set only by alpha and the methods that call it: setAlpha, setAlphaRange, setFade and
     * setStartAlpha.
     */
    public boolean hasAlpha;
    /** Depth the layer is drawn at; NaN keeps the animation's default. */
    public float zView = Float.NaN;
    /**
     * All of these start false, and each has its own setter below.
     */
    public boolean noZAxis, fixed, moveMode, layerMode, widgetMode, frameMode, independent, interpolate;

    /**
     * This method and the next seven do nothing but forward to withBoundsCopy.
     */
    public ActionBuilder move(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    public ActionBuilder translate(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    public ActionBuilder setTranslation(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    public ActionBuilder setTranslate(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    public ActionBuilder setMove(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    public ActionBuilder withBounds(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    public ActionBuilder setPosition(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    public ActionBuilder coordinateOffset(float startX, float startY, float endX, float endY) {
        return withBoundsCopy(startX, startY, endX, endY);
    }

    /**
     * Forwards to withRotationRange; the one-argument rotate(float) further down works
     * differently.
     */
    public ActionBuilder rotate(ROTATION rotation, float start, float end) {
        return withRotationRange(rotation, start, end);
    }

    public ActionBuilder setRotation(ROTATION rotation, float start, float end) {
        return withRotationRange(rotation, start, end);
    }

    public ActionBuilder setRotate(ROTATION rotation, float start, float end) {
        return withRotationRange(rotation, start, end);
    }

    /**
     * Sets only the axis and leaves the start and end angles untouched.
     */
    public ActionBuilder setRotationAxis(ROTATION rotation) {
        return withRotation(rotation);
    }

    public ActionBuilder setOrientation(ORIENTATION orientation) {
        return withOrientation(orientation);
    }

    public ActionBuilder orientation(ORIENTATION orientation) {
        return withOrientation(orientation);
    }

    public ActionBuilder setEnabled(boolean enabled) {
        return withEnabled(enabled);
    }

    public ActionBuilder setDelay(int delay) {
        return withDelay(delay);
    }

    /**
     * Same as setDelay: both write the delay field through withDelay.
     */
    public ActionBuilder setOffset(int delay) {
        return withDelay(delay);
    }

    /**
     * Marks the scale range as set; setScale, withScale and withScaleRange forward here.
     */
    public ActionBuilder scale(float from, float to) {
        scaleFrom = from;
        scaleTo = to;
        hasScale = true;
        return this;
    }

    public ActionBuilder setScale(float from, float to) {
        return scale(from, to);
    }

    public ActionBuilder withScale(float from, float to) {
        return scale(from, to);
    }

    public ActionBuilder withScaleRange(float from, float to) {
        return scale(from, to);
    }

    /**
     * Marks the alpha range as set; each later alpha call replaces both ends.
     */
    public ActionBuilder alpha(float from, float to) {
        alphaFrom = from;
        alphaTo = to;
        hasAlpha = true;
        return this;
    }

    public ActionBuilder setAlpha(float from, float to) {
        return alpha(from, to);
    }

    public ActionBuilder setAlphaRange(float from, float to) {
        return alpha(from, to);
    }

    /**
     * Shared target of zView, setZView, withZView, setDepth, zOffset and, through setDepth, depth.
     */
    public ActionBuilder setZ(float z) {
        zView = z;
        return this;
    }

    public ActionBuilder zView(float z) {
        return setZ(z);
    }

    public ActionBuilder setZView(float z) {
        return setZ(z);
    }

    public ActionBuilder withZView(float z) {
        return setZ(z);
    }

    public ActionBuilder setDepth(float z) {
        return setZ(z);
    }

    public ActionBuilder zOffset(float z) {
        return setZ(z);
    }

    public ActionBuilder setNoZAxis(boolean noZAxis) {
        this.noZAxis = noZAxis;
        return this;
    }

    public ActionBuilder noZaxis(boolean noZAxis) {
        return setNoZAxis(noZAxis);
    }

    public ActionBuilder setFixed(boolean fixed) {
        this.fixed = fixed;
        return this;
    }

    public ActionBuilder moveMode(boolean moveMode) {
        this.moveMode = moveMode;
        return this;
    }

    public ActionBuilder setLayerMode(boolean layerMode) {
        this.layerMode = layerMode;
        return this;
    }

    public ActionBuilder widgetMode(boolean widgetMode) {
        this.widgetMode = widgetMode;
        return this;
    }

    public ActionBuilder frameMode(boolean frameMode) {
        this.frameMode = frameMode;
        return this;
    }

    public ActionBuilder setIndependent(boolean independent) {
        this.independent = independent;
        return this;
    }

    public ActionBuilder interpolate(boolean interpolate) {
        this.interpolate = interpolate;
        return this;
    }

    /** Fades in (or out when fadeIn is false) over the whole animation. */
    public ActionBuilder setFade(boolean fadeIn) {
        // fadeIn true gives alpha 0 to 1, and false gives 1 to 0.
        return fadeIn ? alpha(0f, 1f) : alpha(1f, 0f);
    }

    /**
     * The easing curve is stored as moveAction, replacing any curve given earlier to
     * withMoveAction.
     */
    public ActionBuilder setEasing(AnimateAction easing) {
        return withMoveAction(easing);
    }

    public ActionBuilder setBlur(ActionBlurType type, float blurX, float blurY) {
        return withBlur(type, blurX, blurY);
    }


    /** Starts the fade at alpha a (ends where alpha/setFade left it). */
    public ActionBuilder setStartAlpha(float a) {
        // With no earlier alpha call the end value is 1: setStartAlpha(0.5) alone gives 0.5 to 1,
        // while setFade(false) followed by setStartAlpha(0.5) gives 0.5 to 0.
        return alpha(a, hasAlpha ? alphaTo : 1f);
    }

    /** x of the point the layer scales and turns about (GL units). */
    public ActionBuilder setX(float x) {
        // Writes the same field as withPivot, so whichever of the two is called last wins.
        this.pivotX = x;
        return this;
    }

    /** y of the point the layer scales and turns about (GL units). */
    public ActionBuilder setY(float y) {
        this.pivotY = y;
        return this;
    }

    /**
     * withScaleCenterX and withScaleCenterY forward to setX and setY, so they move the pivot too.
     */
    public ActionBuilder withScaleCenterX(float x) {
        return setX(x);
    }

    public ActionBuilder withScaleCenterY(float y) {
        return setY(y);
    }


    public ActionBuilder depth(float z) {
        return setDepth(z);
    }

    /** Turns about Z (or the axis already set) to turns * 360 degrees, from where the last turn ended. */
    public ActionBuilder rotate(float turns) {
        // Falls back to the Z axis only when no axis has been set yet.
        if (rotation == null) {
            rotation = ROTATION.Z_ANXIS;
        }
        // Each call continues from the last end angle: on a fresh builder, rotate(1).rotate(0.5)
        // first gives 0 to 360, then 360 to 180.
        rotateStart = rotateEnd;
        rotateEnd = turns * 360f;
        return this;
    }

    /** Start and end angle (degrees) of the turn about the rotation axis. */
    public ActionBuilder setAngles(int start, int end) {
        // Replaces both angles outright, unlike rotate(turns), and leaves the axis as it was.
        rotateStart = start;
        rotateEnd = end;
        return this;
    }

    /** A negative factor mirrors that axis. */
    public ActionBuilder mirror(float x, float y) {
        // Only the sign counts: 0 or any positive factor clears the flag, and every call replaces
        // both flags.
        mirrorX = x < 0;
        mirrorY = y < 0;
        return this;
    }

    /** Starts delay ms into the layer's time and lasts duration ms. */
    public ActionBuilder range(int delay, int duration) {
        // The duration is stored in mode, overwriting any mode set by a constructor or withMode.
        this.delay = delay;
        this.mode = duration;
        return this;
    }

    /** Stretches the image over the layer instead of keeping its aspect ratio. */
    public ActionBuilder stretch(boolean stretch) {
        // stretch(true) clears keepAspect and stretch(false) sets it.
        keepAspect = !stretch;
        return this;
    }
}
