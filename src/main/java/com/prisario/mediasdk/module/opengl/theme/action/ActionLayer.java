/*
 * Plays a textured quad through a three-phase timeline of enter, stay and out, and computes where
 * the quad's vertices sit in normalized device coordinates. createThemeExample turns millisecond
 * durations into frame boundaries using AppConfig.FRAME_RATE. Each drawFrame call asks the current
 * phase's animation for either a 4x4 transform or a new vertex set, multiplies the transform by a
 * fixed perspective projection unless ignoreMatrix is set, and draws through gpuFilter or the base
 * draw. It then advances frameIndex and the phase. seek, prepare, drawFramePreview and
 * resetAnimations move the timeline without drawing, and the adjust* helpers rebuild the cube
 * vertices and usually upload them into mVerBuffer.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.FrameBufferUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import app.frame2.BitmapLayer;
import config.AppConfig;
import filter.ImageFilter;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.VertexAnimation;

import java.util.Arrays;
import java.util.List;

/**
 * Empty hooks drawFramePre, initWidget, wedThemeSpecialDeal, drawWiget and initGif let subclasses
 * add work at fixed points in setup and drawing.
 */
public class ActionLayer extends BackgroundFilter implements ThemeAction {
    /**
     * Set to ceil(FRAME_RATE * totalTime / 1000); for example, at 30 fps a totalTime of 2500 ms
     * gives 75.
     */
    protected int totalFrames;
    /**
     * Counts frames since the last rewind. drawFrameImpl and drawFrameIndex advance it by one;
     * seek, drawFramePreview, prepare and resetAnimations set it directly.
     */
    protected int frameIndex;

    /**
     * createThemeExample fills this with a 45 degree vertical field of view, aspect 1, near plane
     * 1 and far plane 10.
     */
    protected float[] projectionMatrix = new float[16];
    /**
     * Either projection times transformMatrix, or transformMatrix itself when ignoreMatrix is set;
     * it is then passed to setMatrix and to gpuFilter.
     */
    protected float[] finalMatrix = new float[16];
    /**
     * In the enter and out phases this can be the array the animation returned, held by reference;
     * the stay phase stores a copy instead.
     */
    protected float[] transformMatrix = new float[16];

    protected ActionStatus status = ActionStatus.ENTER;
    protected int totalTime;
    /**
     * Integer division truncates here, unlike totalFrames, which rounds up; 500 ms at 30 fps gives
     * 15.
     */
    protected int enterEndFrame;
    /**
     * Never less than minStayTime, and it stretches to fill any time left between enter and out.
     */
    protected int stayTime;
    /**
     * Compared with frameIndex, this marks the first frame of the out phase, not its last.
     */
    protected int outEndFrame;
    protected int minStayTime;
    /**
     * When set, updateAnimationCubes takes the enter and out cubes from this layer instead of from
     * this one.
     */
    private ActionLayer linkedAction = null;
    /**
     * When true, the projection and the zOffset translation are both skipped, so the transform is
     * used exactly as the animation gives it.
     */
    public boolean ignoreMatrix;
    /**
     * This is the z translation used when a phase has no animation; -3 keeps the quad inside the
     * near 1 to far 10 frustum.
     */
    protected float zOffset = -3f;
    protected int enterTime;
    protected int outTime;
    protected int viewWidth;
    protected int viewHeight;

    /**
     * A filter whose type is not NONE replaces the base draw call; it is destroyed when replaced
     * and in onDestroy.
     */
    protected ImageFilter gpuFilter;
    /**
     * alpha and useAlpha are latched from the enter or out animation. The stay phase clears
     * useAlpha, so the last alpha applied stays in effect.
     */
    protected float alpha;
    protected boolean useAlpha;

    protected List<Integer> preTextureIds;
    protected List<Integer> preTextureWidths;
    protected List<float[]> preTextureMatrices;

    /**
     * A VertexAnimation's frames are vertex arrays passed to setVertex; any other animation's
     * frames are 4x4 matrices.
     */
    protected ActionAnimation enterAnimation, outAnimation, stayAction;
    /** The first frame of the stay phase (the frame the enter phase ends at). */
    protected int stayCount;
    /** Set by layers drawn flat, without depth. */
    protected boolean isNoZaxis;
    /** Source size of a video clip, set by setVideoWH. */
    protected int videoWidth;
    protected int videoHeight;

    public ActionLayer() {
    }

    /**
     * Rewinds to frame 0 in the enter phase at full alpha, and rewinds each animation that is
     * present. transformMatrix and the cube are left as they are.
     */
    public void resetAnimations() {
        frameIndex = 0;
        status = ActionStatus.ENTER;
        setAlpha(1f);
        if (getEnterAnimation() != null) {
            getEnterAnimation().reset();
        }
        if (getOutAnimation() != null) {
            getOutAnimation().reset();
        }
        if (getStayAction() != null) {
            getStayAction().reset();
        }
    }

    public int getMinStayTime() {
        return minStayTime;
    }


    public int getTotalTime() {
        return totalTime;
    }

    public ActionAnimation getStayAction() {
        return stayAction;
    }

    @Override
    public int getEnterTime() {
        return enterTime;
    }

    public int getOutTime() {
        return outTime;
    }

    public ActionAnimation getOutAnimation() {
        return outAnimation;
    }


    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Clones only the enter and out animations, not the stay action. Both must be non-null on the
     * source, because clone is called on them directly.
     */
    public void copyAnimationsFrom(ActionLayer actionLayer) {
        linkedAction = actionLayer;
        setEnterAnimation(actionLayer.getEnterAnimation().clone());
        setOutAnimation(actionLayer.getOutAnimation().clone());
    }

    public ActionLayer(int totalTime, int enterTime, int stayTime, int outTime) {
        this.createThemeExample(totalTime, enterTime, stayTime, outTime);
    }

    /**
     * ignoreMatrix is assigned before createThemeExample so that initWidget already sees it.
     */
    public ActionLayer(int totalTime, int enterTime, int stayTime, int outTime, boolean ignoreMatrix) {
        this.ignoreMatrix = ignoreMatrix;
        this.createThemeExample(totalTime, enterTime, stayTime, outTime);
    }

    public void setZView(float view) {
        zOffset = view;
    }

    public float getZView() {
        return zOffset;
    }

    /** The vertices the layer draws with, as setVertex last set them. */
    public float[] getVertex() {
        return cube != null ? cube : pos;
    }


    /**
     * Worked example at 30 fps: total 3000, enter 500, stay 1000, out 500 gives totalFrames 90,
     * enterEndFrame 15, stayTime max(2000, 1000) = 2000 and outEndFrame 75. With total 2000, enter
     * 500 and out 500 but a minimum stay of 1500, the out phase starts at frame 60, after the 2000
     * ms span.
     */
    public void createThemeExample(int totalTime, int enterTime, int stayTime, int outTime) {
        Matrix.perspectiveM(projectionMatrix, 0, 45, 1, 1, 10);
        this.status = ActionStatus.ENTER;
        this.frameIndex = 0;
        this.totalTime = totalTime;
        // Dividing by 1000f keeps the fraction so that ceil can round it up.
        this.totalFrames = (int) Math.ceil(AppConfig.FRAME_RATE * totalTime / 1000f);
        this.enterTime = enterTime;
        this.outTime = outTime;

        this.enterEndFrame = AppConfig.FRAME_RATE * enterTime / 1000;
        this.stayCount = enterEndFrame;

        this.minStayTime = stayTime;
        this.stayTime = Math.max(totalTime - enterTime - outTime, minStayTime);

        // Uses the stretched stayTime, so the out phase starts where the stay phase actually ends.
        this.outEndFrame = (this.enterTime + this.stayTime) * AppConfig.FRAME_RATE / 1000;
        // Runs after every timing field is set, so an override can read them.
        initWidget();
    }

    public void setEnterAnimation(ActionAnimation act) {
        this.enterAnimation = act;
    }

    public void setStayAction(ActionAnimation act) {
        this.stayAction = act;
    }

    public void setOutAnimation(ActionAnimation act) {
        this.outAnimation = act;
    }

    /**
     * Runs after finalMatrix is built and before setMatrix, so an override can still edit
     * finalMatrix in place.
     */
    protected void wedThemeSpecialDeal() {
    }


    /**
     * Fixes the phase, gets this frame's transform or vertices, builds finalMatrix, draws the quad
     * and then any widgets, and finally advances the frame and phase.
     */
    private void drawFrameImpl() {
        drawFramePre();
        // Zero-length phases are enforced on every frame. If outEndFrame is 0, the phase is always
        // out, because that check runs second and wins.
        if (enterEndFrame == 0) {
            status = ActionStatus.STAY;
        }
        if (outEndFrame == 0) {
            status = ActionStatus.OUT;
        }
        switch (status) {
            case ENTER:
                if (enterAnimation == null) {
                    NoneStayAction();
                } else if (enterAnimation instanceof VertexAnimation) {
                    transformMatrix = MatrixUtils.getOriginalMatrix();
                    setVertex(enterAnimation.getFrame());
                } else {
                    transformMatrix = enterAnimation.getFrame();
                    useAlpha = this.enterAnimation.hasAlpha();
                    if (useAlpha) {
                        alpha = this.enterAnimation.getAlpha();
                    }

                }
                break;

            case STAY:
                if (stayAction == null) {
                    NoneStayAction();
                } else if (stayAction instanceof VertexAnimation) {
                    transformMatrix = MatrixUtils.getOriginalMatrix();
                    setVertex(stayAction.getFrame());
                } else {
                    // Copies the first 16 floats, so later in-place edits of transformMatrix never
                    // reach the stay animation's array.
                    transformMatrix = Arrays.copyOf(stayAction.getFrame(), 16);
                    useAlpha = false;
                }
                break;

            case OUT:
                if (outAnimation == null) {
                    NoneStayAction();
                } else if (outAnimation instanceof VertexAnimation) {
                    transformMatrix = MatrixUtils.getOriginalMatrix();
                    setVertex(outAnimation.getFrame());
                } else {
                    transformMatrix = outAnimation.getFrame();
                    useAlpha = this.outAnimation.hasAlpha();
                    if (useAlpha) {
                        alpha = outAnimation.getAlpha();
                    }
                }
                break;
        }
        // With ignoreMatrix, finalMatrix and transformMatrix are the same array. Otherwise a fresh
        // array is allocated each frame for the product.
        finalMatrix = ignoreMatrix ? transformMatrix : new float[16];
        if (!ignoreMatrix) {
            Matrix.multiplyMM(finalMatrix, 0, projectionMatrix, 0, transformMatrix, 0);
        }
        wedThemeSpecialDeal();
        setMatrix(finalMatrix);
        if (useAlpha) {
            setAlpha(alpha);
        }
        // The filter path draws getTextureId() with finalMatrix. Without a filter, or with a NONE
        // filter, the base draw uses the matrix set just above.
        if (gpuFilter != null && gpuFilter.getFilterType() != MagicFilterType.NONE) {
            gpuFilter.setMatrix(finalMatrix);
            gpuFilter.drawTexture(getTextureId());
        } else {
            draw();
        }
        // Widgets are drawn after the main quad, so they lie over it.
        drawWiget();
        frameIndex += 1;
        // Both checks run in sequence, so one call can move from enter through stay to out when
        // enterEndFrame equals outEndFrame. With enterEndFrame 15, the 15th draw raises frameIndex
        // to 15 and switches to stay.
        if (frameIndex >= enterEndFrame && status == ActionStatus.ENTER) {
            status = ActionStatus.STAY;
        }
        if (frameIndex >= outEndFrame && status == ActionStatus.STAY) {
            status = ActionStatus.OUT;
        }
    }

    /**
     * Fallback transform for any phase with no animation: the original matrix pushed zOffset along
     * z, which is -3 by default. With ignoreMatrix no translation is applied.
     */
    protected void NoneStayAction() {
        transformMatrix = MatrixUtils.getOriginalMatrix();
        if (!ignoreMatrix) {
            Matrix.translateM(transformMatrix, 0, 0, 0, zOffset);
        }
    }

    /**
     * Runs before the zero-length phase checks and before any matrix work.
     */
    protected void drawFramePre() {
    }

    public void initWidget() {
    }


    /**
     * Advances the timeline exactly as the end of drawFrameImpl does, but draws nothing, for
     * frames that must be skipped.
     */
    @Override
    public void drawFrameIndex() {
        frameIndex += 1;
        if (frameIndex >= enterEndFrame && status == ActionStatus.ENTER) {
            status = ActionStatus.STAY;
        }
        if (frameIndex >= outEndFrame && status == ActionStatus.STAY) {
            status = ActionStatus.OUT;
        }
    }

    @Override
    public void drawFrame() {
        drawFrameImpl();
    }

    /**
     * Jumps to the first stay frame without drawing or touching any animation.
     */
    @Override
    public void drawFramePreview() {
        status = ActionStatus.STAY;
        frameIndex = enterEndFrame;
    }

    @Override
    public ActionStatus getStatus() {
        return status;
    }


    /**
     * Converts milliseconds to a frame and rounds up; at 30 fps, seeking to 510 ms gives
     * ceil(15.3) = 16, which is the stay phase when enterEndFrame is 15. The animations themselves
     * are not repositioned.
     */
    @Override
    public void seek(int time) {
        frameIndex = (int) Math.ceil(time * AppConfig.FRAME_RATE / 1000f);
        status = ActionStatus.ENTER;
        if (frameIndex >= enterEndFrame) {
            status = ActionStatus.STAY;
        }
        if (frameIndex >= outEndFrame && status == ActionStatus.STAY) {
            status = ActionStatus.OUT;
        }
    }


    /**
     * Rewinds to frame 0 and prepares every animation present. The transform comes from the enter
     * animation's prepare result, and finalMatrix is filled in place with projection times
     * transform.
     */
    @Override
    public void prepare() {
        frameIndex = 0;
        status = ActionStatus.ENTER;
        if (enterAnimation != null) {
            enterAnimation.prepare();
            transformMatrix = enterAnimation.prepare();
        }
        if (stayAction != null) {
            stayAction.prepare();
        }
        if (outAnimation != null) {
            outAnimation.prepare();
        }
        Matrix.multiplyMM(finalMatrix, 0, projectionMatrix, 0, transformMatrix, 0);
    }

    @Override
    public void doRotaion(int orientation) {
        super.doRotaion(orientation);
    }

    public ActionAnimation getEnterAnimation() {
        return this.enterAnimation;
    }

    @Override
    public int getConor() {
        return 0;
    }


    @Override
    public float[] getPos() {
        return pos;
    }

    public float getZOffset() {
        return zOffset;
    }

    @Override
    public int getTexture() {
        return getTextureId();
    }

    @Override
    public void drawLast() {
    }

    /**
     * Uses whr as both background ratios.
     */
    public float[] adjustBitmapScaling(int outputWidth, int outputHeight, float widthRadio, float heightRadio, float whr) {
        return adjustScalingToBitmap(outputWidth, outputHeight, widthRadio, heightRadio, whr, whr);
    }

    /**
     * Sizes the quad from the current bitmap. Without a bitmap it returns eight zeros and leaves
     * the cube and mVerBuffer unchanged.
     */
    public float[] adjustScalingToBitmap(int outputWidth, int outputHeight, float widthRadio, float heightRadio, float widthBgRadio, float heightBgRadio) {
        if (bitmap != null) {
            return adjustScaling(outputWidth, outputHeight, bitmap.getWidth(), bitmap.getHeight(), widthRadio, heightRadio, widthBgRadio, heightBgRadio);
        }
        return new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    }

    public float[] adjustScalingUniform(int outputWidth, int outputHeight, int width, int height, float wr, float hr, float wbgr) {
        return adjustScaling(outputWidth, outputHeight, width, height, wr, hr, wbgr, wbgr);
    }


    // Fits the image into the output and centers the quad on (wr, hr).
    public float[] adjustScaling(int w, int h, int imagesw, int imagesh, float wr, float hr, float wbgr, float hbgr) {
        // Example: output 1080x1920 and image 1000x500 give ratioMin min(1.08, 3.84) = 1.08, so
        // the image becomes 1080x540. With bgr 1 the half sizes are 1.0 and 0.28125, so the quad
        // spans x -1 to 1 around wr.
        float outputWidth = w;
        float outputHeight = h;
        float imageWidth = imagesw;
        float imageHeight = imagesh;

        // An image side of 0 yields a zero-sized quad, because 0 times the ratio, or NaN when both
        // sides are 0, rounds to 0.
        float ratioMin = Math.min(outputWidth / imageWidth, outputHeight / imageHeight);
        int imageWidthNew = Math.round(imageWidth * ratioMin);
        int imageHeightNew = Math.round(imageHeight * ratioMin);

        // The fraction of the output the fitted image covers equals its half extent in NDC, whose
        // range is 2; a larger bgr shrinks the quad.
        float halfWidth = imageWidthNew / outputWidth / wbgr;
        float halfHeight = imageHeightNew / outputHeight / hbgr;

        // Vertex order is top-left, bottom-left, top-right, bottom-right, the same order resetCube
        // uses.
        cube = new float[]{
                wr - halfWidth,
                hr + halfHeight,
                wr - halfWidth,
                hr - halfHeight,
                wr + halfWidth,
                hr + halfHeight,
                wr + halfWidth,
                hr - halfHeight
        };
        LogUtil.i("adjustScaling", "cube:" + Arrays.toString(cube));
        // Clearing, writing and rewinding to 0 makes the next draw read these eight floats from
        // the start of the buffer.
        mVerBuffer.clear();
        mVerBuffer.put(cube).position(0);
        return cube;
    }

    /**
     * Delegates to the static helper in BackgroundFilter with this layer as the target.
     */
    public float[] adjustScalingNoCube(int w, int h, int imagesw, int imagesh, AnimateInfo.ORIENTATION orientation, float wbgr, float hbgr) {
        return BackgroundFilter.adjustScalingWithoutSettingCube(this, w, h, imagesw, imagesh, orientation, wbgr, hbgr);
    }


    public float[] adjustScalingWithOrientation(int w, int h, int imagesw, int imagesh, AnimateInfo.ORIENTATION orientation, float wbgr, float hbgr) {
        return BackgroundFilter.adjustScaling(this, w, h, imagesw, imagesh, orientation, wbgr, hbgr);
    }

    /**
     * Another name for adjustScalingNoCube.
     */
    public float[] computeCubeVertices(int w, int h, int imagesw, int imagesh, AnimateInfo.ORIENTATION orientation, float wbgr, float hbgr) {
        return adjustScalingNoCube(w, h, imagesw, imagesh, orientation, wbgr, hbgr);
    }

    /**
     * Another name for adjustScalingWithOrientation.
     */
    public float[] adjustWithOrientation(int w, int h, int imagesw, int imagesh, AnimateInfo.ORIENTATION orientation, float wbgr, float hbgr) {
        return adjustScalingWithOrientation(w, h, imagesw, imagesh, orientation, wbgr, hbgr);
    }

    /**
     * Another name for adjustBitmapScaling.
     */
    public float[] applyScale(int outputWidth, int outputHeight, float widthRadio, float heightRadio, float whr) {
        return adjustBitmapScaling(outputWidth, outputHeight, widthRadio, heightRadio, whr);
    }

    /**
     * Contain-fits the image, then pins the quad to an edge. TOP and BOTTOM are centered at x = 0,
     * and the four corner cases are centered at x = ±0.5. Example: a 1000x1000 output, a 500x500
     * image and whr 2 give 0.5 for both values, so TOP spans x -0.5 to 0.5 and y -1 to -0.5.
     */
    public float[] adjustScaling(int w, int h, int imagesw, int imagesh, AnimateInfo.ORIENTATION orientation, float whr) {
        float outputWidth = w;
        float outputHeight = h;
        int imageWidth = imagesw;
        int imageHeight = imagesh;

        float ratio1 = outputWidth / (imageWidth * 1.0f);
        float ratio2 = outputHeight / (imageHeight * 1.0f);
        // Despite its name, this takes the smaller ratio, so the whole image fits inside the
        // output.
        float ratioMax = Math.min(ratio1, ratio2);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);
        float ratio3 = imageWidthNew / outputWidth;
        float ratio4 = imageHeightNew / outputHeight;

        LogUtil.i("adjustScaling", "outputWidth:" + outputWidth + ",outputHeight:" + outputHeight
                + ",imageWidthNew:" + imageWidthNew + ",imageHeightNew:" + imageHeightNew);

        float widthDifference;
        float heightDifference;
        float widthDifferenceCail;
        float heightDifferenceCail;

        widthDifference = ratio3;
        heightDifference = ratio4;
        // The width value is a half extent about the center, while the height value is the full
        // extent measured from the pinned edge.
        widthDifferenceCail = widthDifference / whr;
        heightDifferenceCail = heightDifference / whr;

        // Orientations without a case below keep pos as the cube. A null orientation throws
        // NullPointerException at the switch.
        cube = pos;
        switch (orientation) {
            case TOP:
                cube = new float[]{
                        -widthDifferenceCail,
                        heightDifferenceCail - 1.0f,
                        -widthDifferenceCail,
                        -1.0f,
                        widthDifferenceCail,
                        heightDifferenceCail - 1.0f,
                        widthDifferenceCail,
                        -1.0f
                };
                break;
            case BOTTOM:
                cube = new float[]{
                        -widthDifferenceCail,
                        1.0f,
                        -widthDifferenceCail,
                        -heightDifferenceCail + 1.0f,
                        widthDifferenceCail,
                        1.0f,
                        widthDifferenceCail,
                        -heightDifferenceCail + 1.0f
                };
                break;
            case LEFT_TOP:
                cube = new float[]{
                        -0.5f - widthDifferenceCail,
                        heightDifferenceCail - 1.0f,
                        -0.5f - widthDifferenceCail,
                        -1.0f,
                        -0.5f + widthDifferenceCail,
                        heightDifferenceCail - 1.0f,
                        -0.5f + widthDifferenceCail,
                        -1.0f
                };

                break;
            case RIGHT_TOP:
                cube = new float[]{
                        0.5f - widthDifferenceCail,
                        heightDifferenceCail - 1.0f,
                        0.5f - widthDifferenceCail,
                        -1.0f,
                        0.5f + widthDifferenceCail,
                        heightDifferenceCail - 1.0f,
                        0.5f + widthDifferenceCail,
                        -1.0f
                };

                break;
            case RIGHT_BOTTOM:
                cube = new float[]{
                        0.5f - widthDifferenceCail,
                        1.0f,
                        0.5f - widthDifferenceCail,
                        1.0f - heightDifferenceCail,
                        0.5f + widthDifferenceCail,
                        1.0f,
                        0.5f + widthDifferenceCail,
                        1.0f - heightDifferenceCail
                };
                break;
            case LEFT_BOTTOM:
                cube = new float[]{
                        -0.5f - widthDifferenceCail,
                        1.0f,
                        -0.5f - widthDifferenceCail,
                        1.0f - heightDifferenceCail,
                        -0.5f + widthDifferenceCail,
                        1.0f,
                        -0.5f + widthDifferenceCail,
                        1.0f - heightDifferenceCail
                };
                break;
        }
        mVerBuffer.clear();
        mVerBuffer.put(cube).position(0);
        return cube;
    }

    /**
     * Delegates to adjustScalingFixX with a ratio of 1.
     */
    public float[] adjustScalingFixedX(int w, int h, int imagesw, int imagesh, AnimateInfo.ORIENTATION orientation) {
        float ratio = 1f;
        return adjustScalingFixX(w, h, imagesw, imagesh, orientation, ratio);
    }

    /**
     * Restores the full-screen quad covering -1 to 1 on both axes, and uploads it.
     */
    public float[] resetCube() {
        cube = new float[]{
                -1, 1,
                -1, -1,
                1, 1,
                1, -1
        };
        mVerBuffer.clear();
        mVerBuffer.put(cube).position(0);
        return cube;
    }

    // Same as adjustScaling, but leaves the vertex buffer untouched.
    public float[] computeAdjustedCube(int outputWidth, int outputHeight, int imageWidth,
                                       int imageHeight, float widthRadio, float heightRadio, float widthBgRadio, float heightBgRadio) {
        // It still replaces the cube field, so getVertex, setFilter and updateAnimationCubes see
        // the new values.
        float outputWidthF = outputWidth;
        float outputHeightF = outputHeight;
        float imageWidthF = imageWidth;
        float imageHeightF = imageHeight;
        float ratioMin = Math.min(outputWidthF / imageWidthF, outputHeightF / imageHeightF);
        int imageWidthNew = Math.round(imageWidthF * ratioMin);
        int imageHeightNew = Math.round(imageHeightF * ratioMin);
        float widthDifferenceCail = imageWidthNew / outputWidthF / widthBgRadio;
        float heightDifferenceCail = imageHeightNew / outputHeightF / heightBgRadio;
        cube = new float[]{
                widthRadio - widthDifferenceCail,
                heightRadio + heightDifferenceCail,
                widthRadio - widthDifferenceCail,
                heightRadio - heightDifferenceCail,
                widthRadio + widthDifferenceCail,
                heightRadio + heightDifferenceCail,
                widthRadio + widthDifferenceCail,
                heightRadio - heightDifferenceCail
        };
        LogUtil.i("adjustScaling", "cube:" + Arrays.toString(cube));
        return cube;
    }

    /**
     * Cover-fits the bitmap, taking the larger ratio, so the quad fills the view and spills past
     * it on one axis. Example: a 1000x1000 view and a 2000x1000 bitmap give ratio 1, ratio2 0.5
     * and ratio3 1, so pos x values are doubled.
     */
    public void fitBitmapToView(int width, int height) {
        if (bitmap == null) {
            return;
        }
        int actualImageWidth = bitmap.getWidth();
        int actualImageHeight = bitmap.getHeight();

        // Java's % keeps the sign, so only angles that reduce to a non-negative 90 or 270 swap the
        // width and height.
        int angle = bitmapAngle % 360;
        if (angle == 90 || angle == 270) {
            actualImageWidth = bitmap.getHeight();
            actualImageHeight = bitmap.getWidth();
        }
        float ratio = Math.max(width * 1.0f / (1.0f * actualImageWidth),
                height * 1.0f / (1.0f * actualImageHeight));
        int imageWidthNew = Math.round(actualImageWidth * ratio);
        int imageHeightNew = Math.round(actualImageHeight * ratio);
        LogUtil.i("ImageOriginFilter", "width:" + width + ",height:" + height + ",imageWidthNew:" + imageWidthNew + ",imageHeightNew:" + imageHeightNew);

        float ratio2 = width * 1.0f / (1.0f * imageWidthNew);
        float ratio3 = height * 1.0f / (1.0f * imageHeightNew);
        cube = new float[]{
                pos[0] / ratio2,
                pos[1] / ratio3,
                pos[2] / ratio2,
                pos[3] / ratio3,
                pos[4] / ratio2,
                pos[5] / ratio3,
                pos[6] / ratio2,
                pos[7] / ratio3
        };
        mVerBuffer.clear();
        mVerBuffer.put(cube).position(0);

        // Rotation is applied after the new vertices are uploaded.
        setRotation(bitmapAngle);
    }

    /**
     * Called by init(MediaItem) only when the item has dynamic bitmaps.
     */
    public void initGif(List<List<BitmapLayer>> list, int outputWidth, int outputHeight) {
    }

    /**
     * When isVideoDraw is set, the incoming texture is rendered into framebuffer videoFrame[0],
     * and videoFteture[0] becomes this layer's texture. Unbinding first keeps later drawing out of
     * that framebuffer.
     */
    @Override
    public void drawVideoFrame(int textureId) {
        if (isVideoDraw) {
            videoDataSourcePlay.setTextureId(textureId);
            LogUtil.i("render:", "drawVideoFrame:" + videoDataSourcePlay.getTextureId());
            FrameBufferUtils.bindFrameBuffer(videoFrame[0], videoFteture[0]);
            videoDataSourcePlay.draw();
            FrameBufferUtils.unbindFrameBuffer();
            setTextureId(videoFteture[0]);
        }
    }

    /**
     * Keeps the texture as originTexture and also makes it the texture that is drawn.
     */
    public void setOriginTexture(int textureId) {
        this.originTexture = textureId;
        this.setTextureId(originTexture);
    }

    public void setVideoWH(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setLinkedAction(ActionLayer actionLayer) {
        this.linkedAction = actionLayer;
    }

    /**
     * The size is stored before calling super, and setFilter later sizes a new filter from these
     * values.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        super.onSizeChanged(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gpuFilter != null) {
            gpuFilter.destroy();
        }
    }

    @Override
    public void setFilterStrength(float strength) {
        ActionEffectUtils.setFilterStrength(this, strength);
    }

    /**
     * When ArrayUtils.isNull reports the filter as null, the current filter stays. The old filter
     * is destroyed before the new one is set up with the last view size, the current cube if any
     * and the bitmap angle.
     */
    @Override
    public void setFilter(ImageFilter imageFilter) {
        if (ArrayUtils.isNull(imageFilter)) {
            return;
        }
        if (gpuFilter != null) {
            gpuFilter.destroy();
        }
        imageFilter.init();
        imageFilter.setInputSize(viewWidth, viewHeight);
        imageFilter.setDisplaySize(viewWidth, viewHeight);
        if (cube != null) {
            imageFilter.setCube(cube);
        }
        imageFilter.setRotation(bitmapAngle);
        gpuFilter = imageFilter;
    }

    /**
     * Keeps the three lists by reference; the imageFilters argument is not stored.
     */
    @Override
    public void setPreTeture(List<Integer> textureIds, List<Integer> widths,
                             List<float[]> mvpMatrixs, List<ImageFilter> imageFilters) {
        preTextureIds = textureIds;
        preTextureWidths = widths;
        preTextureMatrices = mvpMatrixs;
    }

    @Override
    public void setIsPureColor(BGInfo bgInfo) {
        ActionEffectUtils.setIsPureColor(this, bgInfo);
    }


    /**
     * The rotation is set before any fitting so that bitmapAngle is already current. For a video,
     * the later init gets a null bitmap and returns at once, so only initVideoMediaItem sets up
     * the source.
     */
    @Override
    public void init(MediaItem mediaItem, int outputWidth, int outputHeight) {
        int rotation = mediaItem.getAfterRotation();
        bitmapAngle = rotation;
        setRotation(bitmapAngle);
        if (mediaItem.isImage()) {
            init(mediaItem.getBitmap(), mediaItem.getTempBitmap(), mediaItem.getMimapBitmaps(), outputWidth, outputHeight);
        } else {
            initVideoMediaItem(mediaItem, outputWidth, outputHeight);
            init(null, null, mediaItem.getMimapBitmaps(), outputWidth, outputHeight);
        }
        if (mediaItem.getDynamicMitmaps() != null) {
            LogUtil.log(this.getClass().getSimpleName(), "this is an action with gifs");
            initGif(mediaItem.getDynamicMitmaps(), outputWidth, outputHeight);
        }
    }


    /**
     * Keeps cube pointing at the same array, so getVertex, setFilter and updateAnimationCubes
     * follow vertex animations.
     */
    @Override
    public void setVertex(float[] vertex) {
        super.setVertex(vertex);
        cube = vertex;
    }

    /**
     * Delegates to the static BackgroundFilter.init with this layer as the target.
     */
    public void init(Bitmap back, int width, int height) {
        BackgroundFilter.init(this, back, width, height);
    }

    /**
     * A null bitmap returns early and keeps any bitmap already held.
     */
    public void init(Bitmap bitmap, Bitmap tempBitmap, List<Bitmap> mimapBitmaps, int width, int height) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        init(this.bitmap, width, height);
    }

    /**
     * Creates first, then applies the size, so onSizeChanged runs against created resources.
     */
    public void createWithSize(int width, int height) {
        create();
        onSizeChanged(width, height);
    }

    // Splits the range into parts of ratio 2:3:2.
    public int[] splitByRatio(int range) {
        int a = 2;
        int b = 3;
        int c = 2;
        int s = a + b + c;
        int as = a * range / s;
        int bs = b * range / s;
        int cs = c * range / s;
        return new int[]{as, bs, cs};
    }

    public void setIgnoreMatrix(boolean ignore) {
        ignoreMatrix = ignore;
    }

    /**
     * Does nothing when no filter is set.
     */
    public void updateFilterCube(float[] newCube) {
        if (gpuFilter != null) {
            gpuFilter.setCube(newCube);
        }
    }

    /**
     * Runs after the main quad is drawn and before the frame counter advances.
     */
    public void drawWiget() {

    }

    /**
     * Refreshes the enter and out cubes from linkedAction when one is set, or from this layer
     * otherwise; the stay action is not updated. Call it after the cube changes.
     */
    public void updateAnimationCubes() {
        if (enterAnimation != null) {
            if (linkedAction == null) {
                enterAnimation.setCube(cube);
            } else {
                enterAnimation.setCube(linkedAction.getCube());
            }
        }
        if (outAnimation != null) {
            if (linkedAction == null) {
                outAnimation.setCube(cube);
            } else {
                outAnimation.setCube(linkedAction.getCube());
            }
        }
    }
}
