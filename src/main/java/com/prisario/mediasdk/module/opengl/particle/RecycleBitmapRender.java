/*
 * Base particle renderer that forwards each draw, timestamp and status call to
 * ThemeRenderDispatcher, passing itself as the target, and leaves surface creation and sizing to
 * subclasses. It holds a list of bitmaps that it recycles on destroy unless recycling has been
 * switched off.
 */
package com.prisario.mediasdk.module.opengl.particle;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.Collections;
import java.util.List;

public abstract class RecycleBitmapRender implements IParticleRender {
    /**
     * Starts as an immutable empty list, so onDestroy recycles nothing until a subclass assigns
     * its own bitmaps.
     */
    protected List<Bitmap> bitmaps = Collections.emptyList();
    protected boolean allowRecycle = true;

    @Override
    public void doDraw(@NonNull Object... params) {
        ThemeRenderDispatcher.dispatchDrawFrame(this,params);
    }

    @Override
    public void drawIndependentBg(int flag) {
        ThemeRenderDispatcher.dispatchIndependentBg(this,flag);
    }

    @Override
    public void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, textureId);
    }

    @Override
    public void onDestroy() {
        // When false, the bitmaps are left unrecycled; null and already-recycled entries are
        // skipped either way.
        if(allowRecycle) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
    }

    @Override
    public void onDrawFrame() {
        // The no-argument frame call goes to the dispatcher's surface-created path, not one of its
        // draw paths.
        ThemeRenderDispatcher.dispatchSurfaceCreated(this);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void setAllowRecycle(boolean allowRecycle) {
        this.allowRecycle = allowRecycle;
    }

    @Override
    public abstract void onSurfaceCreated();

    @Override
    public abstract void onSurfaceChanged(int width, int height, int viewWidth, int viewHeight, int request, int index);

    @Override
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    public void onDrawFrame(int drawType) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, drawType);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int drawType) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, drawType);
    }
}
