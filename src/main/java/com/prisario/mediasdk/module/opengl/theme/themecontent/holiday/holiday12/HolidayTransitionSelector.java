/*
 * Picks one of five holiday layer types for each media item by index % 5: index 0, 5 and 10 get
 * the left slide, 1 and 6 the zoom slide, and index 7 gets the right slide. Surface changes supply
 * the view size that every new layer is initialized with. prepareItem and setThemeAction replace
 * the current action and destroy the old one, while createAction builds a separate action and
 * leaves the current one alone. Drawing calls go to the current action without a null check, so an
 * action must be set first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday12;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class HolidayTransitionSelector extends ThemeContentBase {

    /**
     * These stay 0 until onSurfaceChanged runs, so items prepared earlier are initialized with a 0
     * by 0 size.
     */
    private int viewWidth;
    private int viewHeight;
    private int surfaceWidth;
    private int surfaceHeight;


    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void prepareItem(MediaItem item, int index) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        // index must be non-negative: Java's % keeps the sign, so -3 % 5 is -3 and no case assigns
        // a new action.
        switch (index % 5) {
            case 0:
                // The duration is cast to int to serve as the layer's total. The right and
                // top-left variants do not take the view size in their constructors.
                this.themeAction = new HolidayLeftSlide((int) item.getDuration(), true, viewWidth, viewHeight);

                break;
            case 1:
                this.themeAction = new HolidayTopLeftZoomSlide((int) item.getDuration(), true);
                break;
            case 2:
                this.themeAction = new HolidayRightSlide((int) item.getDuration(), true);
                break;
            case 3:
                this.themeAction = new HolidayTopLeftSlide((int) item.getDuration(), true);
                break;
            case 4:
                this.themeAction = new HolidaySizedTransition((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
        }
        // init must come before the filter is set; items without a filter skip setFilter.
        this.themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            this.themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void onDrawFrame() {
        themeAction.drawFrame();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int viewWidth, int viewHeight, int rotate, int scaleMode) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }

    @Override
    public ThemeAction createAction(MediaItem item, int index) {
        int type = index % 5;
        ThemeAction action = null;
        switch (type) {
            case 0:
                action = new HolidayLeftSlide((int) item.getDuration(), true, viewWidth, viewHeight);

                break;
            case 1:
                action = new HolidayTopLeftZoomSlide((int) item.getDuration(), true);
                break;
            case 2:
                action = new HolidayRightSlide((int) item.getDuration(), true);
                break;
            case 3:
                action = new HolidayTopLeftSlide((int) item.getDuration(), true);
                break;
            case 4:
                action = new HolidaySizedTransition((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
        }
        // The returned action belongs to the caller; this instance's themeAction is neither
        // changed nor destroyed here.
        action.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            action.setFilter(item.getAfilter());
        }
        return action;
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

}
