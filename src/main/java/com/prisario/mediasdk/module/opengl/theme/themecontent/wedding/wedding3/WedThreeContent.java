/*
 * Picks one of four wedding-style actions for each media item, cycling through them by the item's
 * index, and forwards lifecycle and draw calls to whichever action is current. onSurfaceChanged
 * records the output size that every new action is built and initialised with, so it has to run
 * before switchAction or createAction. switchAction replaces the shared themeAction in place,
 * createAction only returns a new action, and setAction installs an action built elsewhere.
 * onDrawFrame and drawLastFrame rely on one of these having set themeAction first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.wedding.wedding3;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.BaseAction;

import app.widget.ThemeContentBase;

public class WedThreeContent extends ThemeContentBase {

    private int outputWidth;
    private int outputHeight;
    private int surfaceWidth;
    private int surfaceHeight;


    public WedThreeContent() {

    }

    /**
     * The old action is destroyed before it is replaced, so its resources are released even though
     * the field is reused. index % 4 cycles the styles: index 5 gives 1 and builds WedThreeTheme,
     * and index 6 gives 2. The item's duration is cast to int.
     */
    @Override
    public void switchAction(MediaItem item, int index) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        switch (index % 4) {
            case 0:
                themeAction = new WedThreeActionZero((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
            case 1:
                themeAction = new WedThreeTheme((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
            case 2:
                themeAction = new WedThreeActionTwo((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
            case 3:
                themeAction = new WedThreeActionThree((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
        }
        // init receives the same output size that was passed to the constructor. The item's filter
        // is applied only when it has one.
        themeAction.init(item, outputWidth, outputHeight);
        if (item.getAfilter() != null)
            themeAction.setFilter(item.getAfilter());
    }

    @Override
    public void onPause() {

    }


    @Override
    public void setAction(BaseAction newAction) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        themeAction = newAction;
    }


    /**
     * Uses the same choice as switchAction, but the current themeAction is neither destroyed nor
     * replaced. The caller owns the returned action and can install it with setAction.
     */
    @Override
    public BaseAction createAction(MediaItem item, int index) {
        BaseAction themeAction = null;
        switch (index % 4) {
            case 0:
                themeAction = new WedThreeActionZero((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
            case 1:
                themeAction = new WedThreeTheme((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
            case 2:
                themeAction = new WedThreeActionTwo((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
            case 3:
                themeAction = new WedThreeActionThree((int) item.getDuration(), true, outputWidth, outputHeight);
                break;
        }
        themeAction.init(item, outputWidth, outputHeight);
        if (item.getAfilter() != null)
            themeAction.setFilter(item.getAfilter());
        return themeAction;
    }


    @Override
    public BaseAction getThemeAction() {
        return themeAction;
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // Calls through with no null check, so themeAction must already be set.
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int width, int height, int outputWidth, int outputHeight, int version, int maxTexturesSize) {
        // Only actions built after this call pick up the new output size. Actions that already
        // exist keep the size they were given.
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.surfaceWidth = width;
        this.surfaceHeight = height;

    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }
}
