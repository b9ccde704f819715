/*
 * Picks and keeps the slide animation for each media item, cycling through five layouts by the
 * item's position. The surface size is cached by onSurfaceChanged and handed to every layout, so
 * that call has to come before switchAction or createAction. switchAction destroys the current
 * action and replaces it. createAction builds an independent one and leaves the current one alone.
 * onDrawFrame draws whichever action is current.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class TravelThemeContent extends ThemeContentBase {
    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void switchAction(MediaItem item, int position) {
        if (themeAction != null)
            themeAction.onDestroy();
        // The position is reduced mod 5 to pick a layout: position 7 gives 2, which selects
        // Travel13RightTheme, and position 5 wraps back to Travel13LeftTheme.
        switch (position % 5) {
            case 0:
                // Every layout gets the item's duration cast to int, the no-z-axis flag set to
                // true, and the cached surface size.
                themeAction = new Travel13LeftTheme((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new Travel13TopTheme((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 2:
                themeAction = new Travel13RightTheme((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 3:
                themeAction = new FiveLayerTravelAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 4:
                themeAction = new LeftSlideTravelAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
        }
        // init runs before the filter is applied, and the filter is set only when the item carries
        // one.
        themeAction.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void onStart() {


    }

    @Override
    public void setThemeAction(ThemeAction action) {
        // The previous action is destroyed before the new one takes its place, so callers must not
        // keep using the old one.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = action;

    }

    @Override
    public ThemeAction createAction(MediaItem item, int position) {
        ThemeAction action = null;
        switch (position % 5) {
            case 0:
                action = new Travel13LeftTheme((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                action = new Travel13TopTheme((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 2:
                action = new Travel13RightTheme((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 3:
                action = new FiveLayerTravelAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 4:
                action = new LeftSlideTravelAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
        }
        // createAction applies bgInfo through setIsPureColor before init, a step switchAction does
        // not take.
        action.setIsPureColor(bgInfo);
        action.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            action.setFilter(item.getAfilter());
        }
        return action;
    }


    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void onStop() {


    }

    @Override
    public void onDestroy() {
        if (themeAction != null)
            themeAction.onDestroy();

    }

    @Override
    public void onSurfaceCreated() {


    }

    @Override
    public void onDrawFrame() {
        // A current action must already be set by switchAction or setThemeAction before frames are
        // drawn.
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int width, int height, int totalWidth, int totalHeight, int widthoffset, int heightoffset) {
        LogUtil.debug("render", "onSizeChanged....");
        // The total width and height are stored, not width and height, and these are the values
        // every new layout is built with.
        this.surfaceWidth = totalWidth;
        this.surfaceHeight = totalHeight;
    }

    public void onEnd() {
    }
}
