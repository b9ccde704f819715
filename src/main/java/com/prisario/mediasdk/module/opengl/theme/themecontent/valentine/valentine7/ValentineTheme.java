/*
 * Renders a background image plus one of five picture transitions, chosen by style % 5.
 * onSurfaceCreated creates the background filter, and onSurfaceChanged resizes it and records the
 * view size. switchAction or createAction then build transitions with that size, so the surface
 * calls must come first or actions get width and height 0. onDrawFrame clears, draws the
 * background, then draws the current themeAction, which must already be set. Replacing the current
 * action through switchAction or setThemeAction destroys the old one.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine7;

import android.opengl.GLES20;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class ValentineTheme extends ThemeContentBase {
    private BackgroundFilter backgroundFilter = new BackgroundFilter();
    private int viewWidth;
    private int viewHeight;

    @Override
    public void switchAction(final MediaItem mediaItem, final int style) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        // In Java, style % 5 keeps the sign, so style must be non-negative to match a case; for
        // example, style 7 gives 2 and builds a flip action.
        switch (style % 5) {
            case 0:
                this.themeAction = new ValentineTiltAction((int) mediaItem.getDuration());
                break;
            case 1:
                this.themeAction = new ValentineSevenAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            case 2:
                this.themeAction = new ValentineFlipAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            case 3:
                this.themeAction = new ValentineWaveAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            case 4:
                this.themeAction = new ValentineSpinAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            default:
        }
        // init runs after construction with the view size recorded at the last onSurfaceChanged; a
        // filter is applied only when the item carries one.
        this.themeAction.init(mediaItem, this.viewWidth, this.viewHeight);
        if (mediaItem.getAfilter() != null) {
            this.themeAction.setFilter(mediaItem.getAfilter());
        }

    }

    @Override
    public void onPrepare() {

    }

    /**
     * Builds the same transition as switchAction but leaves themeAction untouched; nothing here
     * keeps or destroys the returned layer.
     */
    @Override
    public ActionLayer createAction(MediaItem mediaItem, int style) {
        ActionLayer actionLayer = null;
        switch (style % 5) {
            case 0:
                actionLayer = new ValentineTiltAction((int) mediaItem.getDuration());
                break;
            case 1:
                actionLayer = new ValentineSevenAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            case 2:
                actionLayer = new ValentineFlipAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            case 3:
                actionLayer = new ValentineWaveAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            case 4:
                actionLayer = new ValentineSpinAction((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
                break;
            default:
        }
        actionLayer.init(mediaItem, this.viewWidth, this.viewHeight);
        if (mediaItem.getAfilter() != null) {
            actionLayer.setFilter(mediaItem.getAfilter());
        }
        return actionLayer;
    }

    /**
     * The previous action is destroyed before the new one is stored.
     */
    @Override
    public void setThemeAction(ThemeAction currentAction) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = currentAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return this.themeAction;
    }

    @Override
    public void loadBackground() {
        // The background path is the resource directory, the fixed name vt_seven_theme_bg and the
        // configured file extension.
        this.backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/vt_seven_theme_bg" + AppConfig.fileExtension));
    }

    @Override
    public void onDestroy() {
        if (this.backgroundFilter != null) {
            this.backgroundFilter.onDestroy();
        }
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The colour buffer is cleared first, and the background is drawn before the action.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.backgroundFilter.draw();
        this.themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int viewportX, int viewportY, int width, int height, int wholeWidth, int wholeHeight) {
        this.backgroundFilter.onSizeChanged(width, height);
        LogUtil.log("render", "onSizeChanged....");
        // Stored for actions built later; actions built earlier keep the size they were given.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSurfaceCreated() {
        // Needs a current GL context and must run before the first onDrawFrame, which draws with
        // this filter.
        this.backgroundFilter.create();
    }
}
