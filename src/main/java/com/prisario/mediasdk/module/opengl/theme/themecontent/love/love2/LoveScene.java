/*
 * Runs playback for the love theme. It picks one of five scene layers per media item and keeps the
 * current one in themeAction. Each frame it draws the filter renderer's background and then that
 * scene. onSurfaceChanged records the surface size that scene creation later passes to init, so it
 * should run before switchAction or createAction. switchAction replaces the live scene, while
 * createAction builds a separate one that it does not keep.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

/**
 * @ClassName LoveScene
 */

public class LoveScene extends ThemeContentBase {

    /**
     * Zero until onSurfaceChanged stores the surface size.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * @interfaceName loadScene
     * @description 初始化绘制器
     */
    @Override
    public void switchAction(MediaItem mediaItem, int type) {
        // The previous scene is destroyed before the field is overwritten, since this class keeps
        // no other reference to it.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        // type must be non-negative, because Java's % keeps the sign, so -1 % 5 is -1 and no case
        // matches; type 7 gives 2 and picks LoveTurnScene.
        switch (type % 5) {
            case 0:
                this.themeAction = new LoveFlipScene((int) mediaItem.getDuration());
                break;
            case 1:
                this.themeAction = new LoveSpinScene((int) mediaItem.getDuration());
                break;
            case 2:
                this.themeAction = new LoveTurnScene((int) mediaItem.getDuration());
                break;
            case 3:
                this.themeAction = new LoveTwoMirrorDrawer((int) mediaItem.getDuration());
                break;
            case 4:
                this.themeAction = new LoveTwoSwapDrawer((int) mediaItem.getDuration());
                break;

        }
        themeAction.init(mediaItem, viewWidth, viewHeight);
        // Items without an Afilter skip setFilter entirely.
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }

    }

    @Override
    public void onPrepare() {

    }

    /**
     * @interfaceName setBackgroundColor
     * @description 设置背景颜色
     */
    @Override
    public void initBackgroundColor() {
        int[] color = ColorUtils2.parseColor("#EDC5C6");
        float[] colors = new float[4];
        // Dividing by the float 255.0f keeps the fraction; integer division would turn every
        // component below 255 into 0, while 255 becomes 1.0f.
        colors[0] = color[0] / 255.0f;
        colors[1] = color[1] / 255.0f;
        colors[2] = color[2] / 255.0f;
        colors[3] = color[3] / 255.0f;
        filterRenderer.setBackgroundColor(colors);
    }

    @Override
    public ActionLayer createAction(MediaItem mediaItem, int type) {
        // The returned layer is not stored, so none of this class's teardown methods destroy it.
        ActionLayer actionLayer = null;
        switch (type % 5) {
            case 0:
                actionLayer = new LoveFlipScene((int) mediaItem.getDuration());
                break;
            case 1:
                actionLayer = new LoveSpinScene((int) mediaItem.getDuration());
                break;
            case 2:
                actionLayer = new LoveTurnScene((int) mediaItem.getDuration());
                break;
            case 3:
                actionLayer = new LoveTwoMirrorDrawer((int) mediaItem.getDuration());
                break;
            case 4:
                actionLayer = new LoveTwoSwapDrawer((int) mediaItem.getDuration());
                break;
        }
        actionLayer.init(mediaItem, viewWidth, viewHeight);
        if (mediaItem.getAfilter() != null) {
            actionLayer.setFilter(mediaItem.getAfilter());
        }

        return actionLayer;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void releaseAction() {
        // The field stays set afterwards, so getThemeAction still returns the destroyed action
        // until switchAction replaces it.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (filterRenderer != null)
            filterRenderer.onDestroy();
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The filter renderer draws first and the scene after it. themeAction must already be set
        // by switchAction, as there is no null check here.
        filterRenderer.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int fromX, int fromY, int surfaceWidth, int surfaceHeight, int textureWidth, int textureHeight) {
        // fromX, fromY and the texture size are ignored; only the surface size is kept for later
        // init calls.
        filterRenderer.setSize(surfaceWidth, surfaceHeight);
        LogUtil.log("render", "onSizeChanged....");
        viewWidth = surfaceWidth;
        viewHeight = surfaceHeight;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }
}
