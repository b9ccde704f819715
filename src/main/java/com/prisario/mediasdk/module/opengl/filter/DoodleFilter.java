package com.prisario.mediasdk.module.opengl.filter;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.FrameBufferUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.WaterMarkType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the clip's stickers, subtitles and doodles over a frame: the input texture is copied into
 * an offscreen texture and every item showing at the current time is drawn on top; the result is
 * getOutputTexture(). With no items the input passes through unchanged.
 */
public class DoodleFilter {

    private final BaseFilter copyFilter = new BaseFilter();
    private final List<WaterMarkBaseFilter> itemFilters = new ArrayList<>();
    private final int[] framebuffer = new int[1];
    private final int[] texture = new int[1];
    /**
     * pending and changed are guarded by this. setDoodles writes them from any thread, and the GL
     * thread takes them in rebuildIfChanged.
     */
    private List<DoodleItem> pending;
    private boolean changed;
    private boolean encode;
    private int inputTexture;
    private int outputTexture;
    private int width;
    private int height;
    private boolean created;

    /** Builds the GL objects; call on the GL thread. */
    public void create() {
        copyFilter.create();
        // Drawing into a framebuffer turns the picture over; the flip keeps the copy the way up
        // the input was, so the output draws like the input did.
        copyFilter.setMatrix(MatrixUtils.flip(java.util.Arrays.copyOf(FilterRenderer.OM, 16), false, true));
        created = true;
    }

    /** The items to draw (null for none); they are built on the GL thread at the next frame. */
    public synchronized void setDoodles(List<DoodleItem> doodles, boolean isEncode) {
        // The list is copied, so later changes to the caller's list don't reach the next rebuild.
        pending = doodles == null ? null : new ArrayList<>(doodles);
        encode = isEncode;
        changed = true;
    }

    public boolean isEncode() {
        return encode;
    }

    public void onSurfaceChanged(int x, int y, int width, int height) {
        // The same size with an existing target needs nothing. A texture of 0 always forces a
        // rebuild.
        if (width == this.width && height == this.height && texture[0] != 0) {
            return;
        }
        this.width = width;
        this.height = height;
        releaseTarget();
        // The size is stored even when nothing is built, so items made later in rebuildIfChanged
        // get it.
        if (!created || width <= 0 || height <= 0) {
            return;
        }
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        copyFilter.onSizeChanged(width, height);
        for (WaterMarkBaseFilter filter : itemFilters) {
            filter.onSizeChanged(width, height);
        }
    }

    public void setTextureId(int textureId) {
        this.inputTexture = textureId;
        this.outputTexture = textureId;
    }

    /** Draws the frame at currentMs of the timeline with the items showing then. */
    public void updateTime(int currentMs) {
        rebuildIfChanged();
        // The output is reset each frame, so it falls back to the input whenever nothing is drawn.
        outputTexture = inputTexture;
        if (itemFilters.isEmpty() || texture[0] == 0) {
            return;
        }
        FrameBufferUtils.attach(framebuffer[0], texture[0]);
        GLES20.glViewport(0, 0, width, height);
        copyFilter.setTextureId(inputTexture);
        // The frame is copied first so the items land on top of it.
        copyFilter.draw();
        for (WaterMarkBaseFilter filter : itemFilters) {
            DoodleItem item = filter.getDoodleItem();
            // Items not showing at currentMs are skipped but stay built for later frames.
            if (item != null && item.isShowing(currentMs)) {
                filter.draw();
            }
        }
        GLES20.glViewport(0, 0, width, height);
        FrameBufferUtils.detach();
        outputTexture = texture[0];
    }

    public int getOutputTexture() {
        return outputTexture;
    }

    private void rebuildIfChanged() {
        List<DoodleItem> items;
        // The list is taken under the lock and the GL work is done outside it, so setDoodles never
        // waits on a rebuild.
        synchronized (this) {
            if (!changed || !created) {
                return;
            }
            changed = false;
            items = pending;
        }
        releaseItems();
        if (items == null) {
            return;
        }
        for (DoodleItem item : items) {
            // PAG items need ImageStickerFilter; every other type uses the base watermark filter.
            WaterMarkBaseFilter filter = item.getWaterMarkType() == WaterMarkType.PAG
                    ? new ImageStickerFilter(WaterMarkType.PAG)
                    : new WaterMarkBaseFilter(item.getWaterMarkType());
            filter.create();
            // An item the filter rejects is destroyed at once and never drawn.
            if (filter.setDoodleItem(item)) {
                filter.onSizeChanged(width, height);
                itemFilters.add(filter);
            } else {
                filter.onDestroy();
            }
        }
    }

    private void releaseItems() {
        for (WaterMarkBaseFilter filter : itemFilters) {
            filter.onDestroy();
        }
        itemFilters.clear();
    }

    private void releaseTarget() {
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            texture[0] = 0;
        }
        if (framebuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
            framebuffer[0] = 0;
        }
    }

    public void onDestroy() {
        releaseItems();
        releaseTarget();
        copyFilter.onDestroy();
        created = false;
        synchronized (this) {
            // The built items are gone now, so a pending list is marked changed and gets rebuilt
            // after the next create().
            changed = pending != null;
        }
    }
}
