package com.prisario.mediasdk.module.opengl.theme.action;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import texture.TextureUtils;

/**
 * An overlay picture laid against one edge of the output and drawn over the frame, blended by its
 * alpha: against TOP or BOTTOM it spans the full width, against LEFT or RIGHT the full height, at
 * the picture's aspect ratio; other orientations centre it, fitted inside the output.
 */
public class VideoEditorUtils extends FilterRenderer {

    private Bitmap bitmap;
    private boolean created;

    /** Takes the picture and lays it out; call on the GL thread. */
    public void initTexture(Bitmap bitmap, int width, int height, AnimateInfo.ORIENTATION orientation) {
        // create() runs once per lifetime; later calls only swap the picture and layout until
        // onDestroy clears the flag.
        if (!created) {
            create();
            created = true;
        }
        // The previous texture is deleted before a new one is loaded, so calling this again per
        // picture does not pile up GL textures. Both 0 and NO_TEXTURE mean there is none.
        if (textureId != 0 && textureId != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        this.bitmap = bitmap;
        // A null or recycled bitmap leaves textureId 0, which draw() skips.
        textureId = bitmap != null && !bitmap.isRecycled() ? TextureUtils.loadTexture(bitmap) : 0;
        initVertex(width, height, orientation);
    }

    public void initBitmap(Bitmap bitmap, int width, int height, AnimateInfo.ORIENTATION orientation) {
        initTexture(bitmap, width, height, orientation);
    }

    /** Lays the picture against the orientation's edge of a width x height output. */
    public void initVertex(int width, int height, AnimateInfo.ORIENTATION orientation) {
        // With no picture or a non-positive size the previous vertices stay in place.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float imageRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        float outRatio = width / (float) height;
        float halfW;
        float halfH;
        float cx = 0;
        float cy = 0;
        AnimateInfo.ORIENTATION o = orientation != null ? orientation : AnimateInfo.ORIENTATION.BOTTOM;
        switch (o) {
            case TOP:
            case BOTTOM:
                halfW = 1f;
                // Height in clip space at full width. Example: output 1080x1920 (ratio 0.5625),
                // picture 1000x500 (ratio 2) gives halfH 0.28125, i.e. 540 of 1920 pixels.
                halfH = outRatio / imageRatio;
                // TOP puts the top edge at 1, BOTTOM puts the bottom edge at -1.
                cy = o == AnimateInfo.ORIENTATION.TOP ? 1f - halfH : halfH - 1f;
                break;
            case LEFT:
            case RIGHT:
                halfH = 1f;
                halfW = imageRatio / outRatio;
                cx = o == AnimateInfo.ORIENTATION.RIGHT ? 1f - halfW : halfW - 1f;
                break;
            default:
                // Corners and other values centre the picture. Example: output 1080x1920, picture
                // 1000x500 gives fit 1.08, halfW 1, halfH 0.28125.
                float fit = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
                halfW = bitmap.getWidth() * fit / width;
                halfH = bitmap.getHeight() * fit / height;
                break;
        }
        // Vertex order: top-left, bottom-left, top-right, bottom-right.
        pos = new float[]{
                cx - halfW, cy + halfH,
                cx - halfW, cy - halfH,
                cx + halfW, cy + halfH,
                cx + halfW, cy - halfH};
        initBuffer();
    }

    public void initPosition(int width, int height, AnimateInfo.ORIENTATION orientation) {
        initVertex(width, height, orientation);
    }

    public void updateLayout(int width, int height, AnimateInfo.ORIENTATION orientation) {
        initVertex(width, height, orientation);
    }

    @Override
    public void draw() {
        if (textureId == 0 || !created) {
            return;
        }
        super.draw();
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnable(GLES20.GL_BLEND);
        // This blend expects colours already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected void onDrawArraysAfter() {
        // Turned off again so later draws are not blended.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        if (textureId != 0 && textureId != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        super.onDestroy();
        // Cleared so the next initTexture calls create() again.
        created = false;
    }
}
