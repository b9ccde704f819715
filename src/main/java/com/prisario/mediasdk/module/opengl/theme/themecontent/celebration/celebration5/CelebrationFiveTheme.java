/*
 * Runs the five-scene celebration theme: a background chosen by aspect ratio, plus one scene per
 * media item picked from the item's index. onSurfaceCreated creates the background filter.
 * onSurfaceChanged stores the render size that later scenes are built with. prepare loads the
 * background image. onDrawFrame clears the screen, draws the background and then the current
 * scene. The current scene is held in themeAction and destroyed whenever it is replaced or the
 * theme is destroyed.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.opengl.GLES20;

import config.AppConfig;
import app.widget.ThemeContentBase;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;

public class CelebrationFiveTheme extends ThemeContentBase {

    /**
     * Constructed with the object, but create() is called on it only in onSurfaceCreated.
     */
    private BackgroundFilter backgroundFilter = new BackgroundFilter();
    /**
     * Render size stored by onSurfaceChanged; scenes built before that call receive 0 for both.
     */
    private int width;
    private int height;

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }

    @Override
    public void switchAction(MediaItem item, int index) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // the five scenes are used in turn, one per item
        switch (index % 5) {
            case 0:
                themeAction = new CelebrationFiveGridScene((int) item.getDuration());
                break;
            case 1:
                themeAction = new CelebrationFiveAction((int) item.getDuration(), width, height);
                break;
            case 2:
                themeAction = new CelebrationFiveFlyInScene((int) item.getDuration(), width, height);
                break;
            case 3:
                themeAction = new CelebrationFiveSpringScene((int) item.getDuration(), width, height);
                break;
            case 4:
                themeAction = new CelebrationFiveRotateScene((int) item.getDuration(), width, height);
                break;
        }
        // The scenes scale their frames from the width and height passed here, so onSurfaceChanged
        // has to come first.
        themeAction.init(item, width, height);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void loadBackground() {
        // The 9:16 and 3:4 ratios share one image, and 16:9 and 4:3 share another. A ratio not
        // listed loads nothing here.
        switch (AppConfig.ratio) {
            case _9_16:
            case _3_4:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/cd_five_theme_bg916" + AppConfig.suffix));
                break;
            case _1_1:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/cd_five_theme_bg11" + AppConfig.suffix));
                break;
            case _16_9:
            case _4_3:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/cd_five_theme_bg169" + AppConfig.suffix));
                break;
        }
    }

    @Override
    public ActionLayer createAction(MediaItem item, int index) {
        // Uses the same index-to-scene mapping as switchAction, but returns the new scene and
        // leaves the field untouched; setThemeAction can install it and destroys the previous
        // scene. A negative index leaves this local null and fails at init.
        ActionLayer themeAction = null;
        switch (index % 5) {
            case 0:
                themeAction = new CelebrationFiveGridScene((int) item.getDuration());
                break;
            case 1:
                themeAction = new CelebrationFiveAction((int) item.getDuration(), width, height);
                break;
            case 2:
                themeAction = new CelebrationFiveFlyInScene((int) item.getDuration(), width, height);
                break;
            case 3:
                themeAction = new CelebrationFiveSpringScene((int) item.getDuration(), width, height);
                break;
            case 4:
                themeAction = new CelebrationFiveRotateScene((int) item.getDuration(), width, height);
                break;
        }
        themeAction.init(item, width, height);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
        return themeAction;
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void prepare() {
        loadBackground();
    }



    @Override
    public void onDestroy() {
        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // themeAction has to be set through switchAction or setThemeAction before the first frame
        // is drawn.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int displayWith, int displayHeight, int width, int height, int tx, int ty) {
        // Only the render width and height are used; the display size and the tx and ty offsets
        // are ignored.
        backgroundFilter.onSizeChanged(width, height);
        LogUtil.log("render", "onSizeChanged....");
        this.width = width;
        this.height = height;
    }
}
