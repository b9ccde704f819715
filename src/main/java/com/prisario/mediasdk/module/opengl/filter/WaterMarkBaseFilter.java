package com.prisario.mediasdk.module.opengl.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.WaterMarkType;

import texture.TextureUtils;

/**
 * Draws one sticker, subtitle or doodle (a DoodleItem) over the frame: the viewport is the
 * item's bounding box on the output, and the picture is drawn rotated and flipped inside it.
 * This base shows a picture file; subclasses load other content in loadDoodleItem.
 */
public class WaterMarkBaseFilter extends BaseFilter {

    protected final WaterMarkType waterMarkType;
    protected DoodleItem doodleItem;
    /** Rotation in degrees, clockwise on screen. */
    protected float rotation;
    /** Bit flags: 1 horizontal flip, 2 vertical flip. */
    protected int flipFlags;
    /** The item's bounding box on the output, in pixels. */
    protected int stickerWidth;
    protected int stickerHeight;
    protected int stickerX;
    protected int stickerY;
    private float contentAspect = 1f;
    private int loadedTexture;

    public WaterMarkBaseFilter(WaterMarkType waterMarkType) {
        this.waterMarkType = waterMarkType;
    }

    public WaterMarkType getWaterMarkType() {
        return waterMarkType;
    }

    public DoodleItem getDoodleItem() {
        return doodleItem;
    }

    /** Takes the item's place and content; call on the GL thread after create. */
    public boolean setDoodleItem(DoodleItem item) {
        this.doodleItem = item;
        // item must not be null, since it is read before anything else.
        this.rotation = item.getRotation();
        this.flipFlags = item.getFlipState();
        // Bounds come before loading because loadDoodleItem builds the matrix from them.
        updateBounds();
        return loadDoodleItem(item);
    }

    /** Loads the item's picture into this filter's texture; false when there is none. */
    public boolean loadDoodleItem(DoodleItem item) {
        String source = item.getSourcePath();
        if (source == null) {
            return false;
        }
        // decodeFile returns null for a missing or unreadable file, and the old texture then
        // stays.
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return false;
        }
        contentAspect = bitmap.getWidth() / (float) bitmap.getHeight();
        // The previous texture is deleted before a new one replaces it.
        if (loadedTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{loadedTexture}, 0);
        }
        loadedTexture = TextureUtils.createTexture(bitmap);
        setTextureId(loadedTexture);
        setMatrix(contentMatrix());
        return true;
    }

    private void updateBounds() {
        if (doodleItem == null) {
            return;
        }
        stickerX = Math.round(doodleItem.getLeft() * width);
        // Sizes are fractions of the output turned into pixels. They are kept at least 1 so the
        // viewport and contentMatrix never get 0.
        stickerWidth = Math.max(1, Math.round(doodleItem.getWidth() * width));
        stickerHeight = Math.max(1, Math.round(doodleItem.getHeight() * height));
        // Drawn into DoodleFilter's offscreen texture, whose row 0 is the top of the shown frame,
        // so the item's top maps straight to the viewport's y.
        stickerY = Math.round(doodleItem.getTop() * height);
    }

    /**
     * Places the picture inside the bounding box: sized from the box and the picture's aspect
     * (h = W / (a·cos + sin)), then rotated and flipped about the box centre. The offscreen
     * texture's y runs down the shown frame, so a positive angle turns clockwise as shown, and the
     * bitmap (row 0 first) is drawn with y reversed unless it is flipped vertically.
     */
    protected float[] contentMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        float box = Math.max(stickerWidth, 1);
        float boxH = Math.max(stickerHeight, 1);
        // |cos| and |sin| repeat every 180 degrees, so rotation % 180 gives the same fit.
        double r = Math.toRadians(rotation % 180);
        double cos = Math.abs(Math.cos(r));
        double sin = Math.abs(Math.sin(r));
        // Example: a 200-pixel box and aspect 2 give h 100 and w 200 at 0 degrees. At 90 degrees
        // they give h 200 and w 400, whose rotated 200-pixel side spans the box.
        float h = (float) (box / (contentAspect * cos + sin));
        float w = contentAspect * h;
        // These apply to the quad in reverse order: flip, size it to w x h pixels, rotate, then
        // map box pixels to -1..1.
        Matrix.scaleM(m, 0, 2f / box, 2f / boxH, 1f);
        Matrix.rotateM(m, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(m, 0, w / 2f, h / 2f, 1f);
        Matrix.scaleM(m, 0, (flipFlags & 1) == 1 ? -1f : 1f, (flipFlags & 2) == 2 ? 1f : -1f, 1f);
        return m;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        updateBounds();
        // The matrix is set only once a picture has been loaded.
        if (loadedTexture != 0) {
            setMatrix(contentMatrix());
        }
    }

    /** Draws into the item's box on the output; the viewport stays there for subclasses. */
    @Override
    public void draw() {
        GLES20.glViewport(stickerX, stickerY, stickerWidth, stickerHeight);
        if (textureId == 0) {
            return;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source colour is added unscaled, so the picture must already be multiplied by its alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadedTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{loadedTexture}, 0);
            loadedTexture = 0;
        }
    }
}
