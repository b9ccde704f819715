/*
 * Draws one textured quad with premultiplied blending. The texture comes from a bitmap uploaded in
 * initTexture, from an existing texture id, or from a video frame rendered offscreen by an inner
 * OES renderer. The static helpers compute quads in GL units: init makes the image cover the
 * output, adjustScaling and adjustScalingFixX fit it and pin it to an edge or corner, and the
 * transition helpers shift a quad. setVertex remembers the last quad as cube so getCube can return
 * it.
 */
package com.prisario.mediasdk.module.opengl.filter;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

/**
 * An image layer: a bitmap (or a video frame) uploaded to a texture and drawn on a quad whose
 * vertices (the cube) place and size it on the output. Vertex order is top-left, bottom-left,
 * top-right, bottom-right, in GL coordinates (-1..1).
 */
public class BackgroundFilter extends FilterRenderer {

    /**
     * Used only by the inner video renderer, whose source is an external OES texture.
     */
    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "uniform samplerExternalOES vTexture;\n"
                    + "void main(){\n"
                    + "    gl_FragColor = texture2D(vTexture, textureCoordinate);\n"
                    + "}";

    protected Bitmap bitmap;
    protected int bitmapAngle;
    /**
     * The texture this filter made itself. Only this one is deleted by initTexture and onDestroy,
     * never one passed in by id.
     */
    protected int originTexture;
    protected float[] cube;
    /**
     * Set when a bitmap arrives before the program exists, so onCreate uploads it later.
     */
    private boolean textureDirty;

    protected boolean isVideoDraw;
    protected FilterRenderer videoDataSourcePlay;
    protected int[] videoFrame = new int[1];
    /**
     * The colour target the video frame is rendered into; it becomes this layer's texture.
     */
    protected int[] videoFteture = new int[1];

    public BackgroundFilter() {
        super();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Uploads a bitmap that was set before the program was built.
        if (bitmap != null && textureDirty) {
            initTexture(bitmap);
        }
    }

    /** Sets the image; its texture is made now when the program exists, else in onCreate. */
    public void setBackgroundTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
        textureDirty = true;
        // mProgram 0 means there is no program yet. Otherwise the upload happens now, and it also
        // needs the GL thread; without a program, onCreate does it.
        if (mProgram != 0 && bitmap != null) {
            initTexture(bitmap);
        }
    }

    /** Uses an existing texture as the image. */
    public void setBackgroundTexture(int textureId) {
        // Clearing the flag keeps onCreate from overwriting this texture with an older bitmap.
        textureDirty = false;
        setTextureId(textureId);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Uploads the bitmap into a new texture and draws that texture from now on. */
    public int initTexture(Bitmap bitmap) {
        // A null or recycled bitmap keeps whatever texture is current.
        if (bitmap == null || bitmap.isRecycled()) return getTextureId();
        this.bitmap = bitmap;
        // The previous texture of this filter's own is freed first, so repeated calls don't leak
        // texture ids.
        if (originTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{originTexture}, 0);
            originTexture = 0;
        }
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping stops texels from the opposite edge bleeding in under linear filtering.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Must run on the GL thread with a current context, like the calls above.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        textureDirty = false;
        originTexture = tex[0];
        setTextureId(tex[0]);
        return tex[0];
    }

    /** Layers carry transparent art (widgets, faded clips): drawn over what lies below. */
    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnable(GLES20.GL_BLEND);
        // The source colour is added unscaled while the destination is scaled by one minus the
        // source alpha. This suits colours already multiplied by alpha, as uploaded Android
        // bitmaps are.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void setAlpha(float alpha) {
        this.filterAlpha = alpha;
    }

    public float getAlpha() {
        return filterAlpha;
    }

    /** Turns the texture coordinates by 0, 90, 180 or 270 degrees. */
    public void setRotation(int rotation) {
        // Normalises any angle into 0..359, so -90 becomes 270. Angles that are not a multiple of
        // 90 fall to the unrotated default.
        rotation = ((rotation % 360) + 360) % 360;
        switch (rotation) {
            case 90:
                // The pairs follow the vertex order: at 90 the top-left corner samples (1, 0) and
                // the bottom-left corner samples (0, 0), so the image turns a quarter.
                coord = new float[]{1, 0, 0, 0, 1, 1, 0, 1};
                break;
            case 180:
                coord = new float[]{1, 1, 1, 0, 0, 1, 0, 0};
                break;
            case 270:
                coord = new float[]{0, 1, 1, 1, 0, 0, 1, 0};
                break;
            default:
                // Unrotated, the top-left corner samples (0, 0), bottom-left (0, 1), top-right (1,
                // 0) and bottom-right (1, 1).
                coord = new float[]{0, 0, 0, 1, 1, 0, 1, 1};
                break;
        }
        setTexturVertex(coord);
    }

    public void doRotaion(int orientation) {
        // The angle is kept so that init swaps width and height at 90 and 270.
        bitmapAngle = orientation;
        setRotation(orientation);
    }

    public float[] getCube() {
        // Falls back to pos, the base quad, until a vertex array is set.
        return cube != null ? cube : pos;
    }

    @Override
    public void setVertex(float[] vertex) {
        super.setVertex(vertex);
        // A null vertex array is still passed to the base but leaves the remembered cube
        // unchanged.
        if (vertex != null) cube = vertex;
    }

    public void adjustScalingByCube(float[] cube) {
        setVertex(cube);
    }

    /**
     * Prepares drawing a video item: an external (OES) texture source is drawn into a
     * framebuffer texture of the output size, which then serves as this layer's texture.
     */
    public void initVideoMediaItem(MediaItem mediaItem, int width, int height) {
        isVideoDraw = true;
        // The inner renderer only swaps in the OES fragment shader and binds textureId as an
        // external texture on unit 0.
        videoDataSourcePlay = new FilterRenderer() {
            @Override
            protected void onCreate() {
                createProgram(DEFAULT_VERTEX_SHADER, OES_FRAGMENT_SHADER);
            }

            @Override
            protected void onBindTexture() {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
                GLES20.glUniform1i(mHTexture, 0);
            }
        };
        videoDataSourcePlay.create();
        // An identity matrix, so the frame is drawn into the offscreen target without an extra
        // transform.
        videoDataSourcePlay.setMatrix(identity());
        videoDataSourcePlay.onSizeChanged(width, height);
        GLES20.glGenFramebuffers(1, videoFrame, 0);
        GLES20.glGenTextures(1, videoFteture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, videoFteture[0]);
        // Allocates storage of the output size with no data; the frame is drawn into it later.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        setTextureId(videoFteture[0]);
        if (mediaItem != null) {
            // Stores the item's rotation as doRotaion does, but the texture coordinates are not
            // turned here.
            bitmapAngle = mediaItem.getAfterRotation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video objects exist only after initVideoMediaItem, hence the check.
        if (videoDataSourcePlay != null) {
            videoDataSourcePlay.onDestroy();
            GLES20.glDeleteFramebuffers(1, videoFrame, 0);
            GLES20.glDeleteTextures(1, videoFteture, 0);
        }
        if (originTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{originTexture}, 0);
            originTexture = 0;
        }
    }

    /**
     * Fits the image to the output width scaled by ratio (x spans -ratio..ratio) and keeps its
     * aspect; the quad sits against the orientation's edge (TOP / BOTTOM) or in the middle.
     */
    public float[] adjustScalingFixX(int w, int h, int imagesw, int imagesh, AnimateInfo.ORIENTATION orientation, float ratio) {
        float halfWidth = ratio;
        // The half height is the half width times the image's aspect, corrected by the output's
        // w/h because GL units are stretched. Example: output 1080x1920, image 1000x500 and ratio
        // 0.8 give 0.8 * 0.5 * 0.5625 = 0.225. TOP then puts centerY at 0.775, so the quad spans y
        // from 0.55 to 1.
        float halfHeight = ratio * (imagesh / (float) imagesw) * (w / (float) h);
        float centerY = 0;
        if (orientation == AnimateInfo.ORIENTATION.TOP || orientation == AnimateInfo.ORIENTATION.LEFT_TOP
                || orientation == AnimateInfo.ORIENTATION.RIGHT_TOP) {
            centerY = 1f - halfHeight;
        } else if (orientation == AnimateInfo.ORIENTATION.BOTTOM || orientation == AnimateInfo.ORIENTATION.LEFT_BOTTOM
                || orientation == AnimateInfo.ORIENTATION.RIGHT_BOTTOM) {
            centerY = -1f + halfHeight;
        }
        cube = new float[]{
                -halfWidth, centerY + halfHeight,
                -halfWidth, centerY - halfHeight,
                halfWidth, centerY + halfHeight,
                halfWidth, centerY - halfHeight};
        setVertex(cube);
        return cube;
    }

    /** Fits the image to cover the whole output (cropping the overflow), keeping its aspect. */
    public static void init(BackgroundFilter filter, Bitmap bitmap, int width, int height) {
        if (bitmap == null) return;
        // A layer is made on the GL thread when it is first given its image.
        if (filter.mProgram == 0) {
            filter.create();
            filter.onSizeChanged(width, height);
        }
        filter.setBackgroundTexture(bitmap);
        int iw = bitmap.getWidth(), ih = bitmap.getHeight();
        // At 90 or 270 degrees the image shows on its side, so its width and height swap before
        // fitting.
        int angle = ((filter.bitmapAngle % 360) + 360) % 360;
        if (angle == 90 || angle == 270) {
            iw = bitmap.getHeight();
            ih = bitmap.getWidth();
        }
        // The larger scale makes the image cover the output. Example: output 1080x1920 and image
        // 1920x1080 at angle 0 give scale = max(0.5625, 1.778) = 1.778, so sx is 3.16 and sy is 1.
        // The quad then reaches past the left and right edges, which are cropped.
        float scale = Math.max(width / (float) iw, height / (float) ih);
        float sx = iw * scale / width;
        float sy = ih * scale / height;
        // The base quad pos is scaled rather than replaced, so its own placement is kept.
        float[] p = filter.pos;
        filter.setVertex(new float[]{
                p[0] * sx, p[1] * sy, p[2] * sx, p[3] * sy,
                p[4] * sx, p[5] * sy, p[6] * sx, p[7] * sy});
    }

    /**
     * The quad for an image fitted inside the output, shrunk by the divisor hbgr and placed
     * against the orientation's side or corner, kept margin wbgr (GL units) from the edges.
     * The filter's vertices are not changed.
     */
    public static float[] adjustScalingWithoutSettingCube(BackgroundFilter filter, int w, int h, int imagesw, int imagesh,
                                                          AnimateInfo.ORIENTATION orientation, float wbgr, float hbgr) {
        // A zero divisor counts as 1, which avoids dividing by zero.
        float divisor = hbgr == 0 ? 1f : hbgr;
        // The smaller scale fits the image inside the output. Example: output 1080x1920 and image
        // 540x540 give fit 2. With divisor 4, halfW = 1080/1080/4 = 0.25 and halfH = 1080/1920/4 =
        // 0.140625.
        float fit = Math.min(w / (float) imagesw, h / (float) imagesh);
        float halfW = Math.round(imagesw * fit) / (float) w / divisor;
        float halfH = Math.round(imagesh * fit) / (float) h / divisor;
        float cx = 0, cy = 0;
        // These are the centre offsets that put the quad's edge wbgr away from the border. With
        // wbgr 0.05, right = 0.7 and top = 0.809375, so RIGHT_TOP spans x from 0.45 to 0.95.
        float right = 1f - wbgr - halfW, top = 1f - wbgr - halfH;
        // Orientations that are not listed keep the centre at (0, 0).
        switch (orientation) {
            case LEFT: cx = -right; break;
            case RIGHT: cx = right; break;
            case TOP: cy = top; break;
            case BOTTOM: cy = -top; break;
            case LEFT_TOP: cx = -right; cy = top; break;
            case RIGHT_TOP: cx = right; cy = top; break;
            case LEFT_BOTTOM: cx = -right; cy = -top; break;
            case RIGHT_BOTTOM: cx = right; cy = -top; break;
        }
        return new float[]{
                cx - halfW, cy + halfH,
                cx - halfW, cy - halfH,
                cx + halfW, cy + halfH,
                cx + halfW, cy - halfH};
    }

    /** As adjustScalingWithoutSettingCube, and sets the quad on the filter. */
    public static float[] adjustScaling(BackgroundFilter filter, int w, int h, int imagesw, int imagesh,
                                        AnimateInfo.ORIENTATION orientation, float wbgr, float hbgr) {
        float[] cube = adjustScalingWithoutSettingCube(filter, w, h, imagesw, imagesh, orientation, wbgr, hbgr);
        filter.setVertex(cube);
        return cube;
    }

    /** A copy of the quad moved by dx, dy times its own width and height. */
    public static float[] transitionRatioPosArray(float[] cube, float dx, float dy) {
        // Per the vertex order, the width comes from the top-right and top-left x and the height
        // from the top-left and bottom-left y. A dx of 1 moves the quad one full width.
        float w = Math.abs(cube[4] - cube[0]);
        float h = Math.abs(cube[1] - cube[3]);
        return transitionOpenglPosArray(cube, dx * w, dy * h);
    }

    /** A copy of the quad moved by dx, dy in GL units. */
    public static float[] transitionOpenglPosArray(float[] cube, float dx, float dy) {
        float[] out = new float[cube.length];
        // Steps through x,y pairs; with an odd length the last slot stays 0.
        for (int i = 0; i + 1 < cube.length; i += 2) {
            out[i] = cube[i] + dx;
            out[i + 1] = cube[i + 1] + dy;
        }
        return out;
    }
}
