/*
 * Apart from three methods that pass this action and their argument to ActionEffectUtils, every
 * method is empty or returns a fixed null, zero or STAY. The action can therefore sit in a theme's
 * action slot without drawing anything or holding any state of its own.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.MediaItem;

import filter.ImageFilter;

import java.util.List;

public final class EmptyAction implements ThemeAction {
    @Override
    public void setPreTeture(List<Integer> indexs, List<Integer> textures, List<float[]> pos, List<ImageFilter> filters) {

    }

    @Override
    public void setFilter(ImageFilter filter) {
    }

    @Override
    public void setFilterStrength(float strength) {
        // The strength is not stored here, since the class has no fields; it goes straight to
        // ActionEffectUtils.applyDuration together with this action.
        ActionEffectUtils.applyDuration(this, strength);
    }

    @Override
    public void setIsPureColor(BGInfo color) {
        ActionEffectUtils.applyBackground(this, color);
    }


    @Override
    public void seek(int index) {

    }

    @Override
    public void drawFramePreview() {

    }

    @Override
    public void drawFrameIndex() {

    }

    @Override
    public void init(MediaItem mediaItem, int mWidth, int mHeight) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public float[] getPos() {
        // No vertex positions exist for this action, so any caller reading them gets null and must
        // check before use.
        return null;
    }

    @Override
    public int getTexture() {
        return 0;
    }

    @Override
    public void drawVideoFrame(int index) {
        // The frame index is not used to draw anything here; it is only handed on with this action
        // to ActionEffectUtils.applyIndex.
        ActionEffectUtils.applyIndex(this, index);
    }

    @Override
    public int getConor() {
        return 0;
    }

    @Override
    public int getEnterTime() {
        return 0;
    }

    @Override
    public ActionStatus getStatus() {
        // STAY is returned on every call because nothing in this action ever moves it to another
        // ActionStatus.
        return ActionStatus.STAY;
    }

    @Override
    public void drawFrame() {
    }

    @Override
    public void drawLast() {
    }

    @Override
    public void onDestroy() {

    }
}
