/*
 * Hosts the birthday theme: it owns a filter renderer and the current theme action, and picks one
 * of six layer classes for each media item by its index. onSurfaceCreated creates the renderer,
 * onSurfaceChanged sizes it and caches the surface size, and onDrawFrame draws the renderer and
 * then the action. switchAction replaces the held action, while createAction builds one for the
 * caller and leaves the held one alone. The cached size goes into every action built, so
 * onSurfaceChanged should run before either builder; until then both fields are 0.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class BirthdayThemeContent extends ThemeContentBase {
    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int displayWidth, int displayHeight) {
        filterRenderer.setSize(width, height);
        LogUtil.log("render", "onSizeChanged....");
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void onDrawFrame() {
        filterRenderer.draw();
        // themeAction is called without a null check, so switchAction or setThemeAction has to set
        // it before the first frame.
        themeAction.drawFrame();
    }

    @Override
    public void switchAction(MediaItem item, int index) {
        // The previous action is destroyed before a new one is assigned.
        if (themeAction != null)
            themeAction.onDestroy();
        // Cycles through six layouts: index 7 gives 7 % 6 = 1, which selects BirthdayCascadeTheme.
        // Java's % keeps the sign, so index must be non-negative for any case to match.
        switch (index % 6) {
            case 0:
                themeAction = new BirthdayTrioCenter((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new BirthdayCascadeTheme((int) item.getDuration(), true);
                break;
            case 2:
                themeAction = new BirthdayBurstTheme((int) item.getDuration(), true);
                break;
            case 3:
                themeAction = new BirthdaySingleZoom((int) item.getDuration(), true);
                break;
            case 4:
                themeAction = new BirthdayTrioLeft((int) item.getDuration(), true);
                break;
            case 5:
                themeAction = new BirthdayTrioStay((int) item.getDuration(), true);
                break;
        }
        // Every layout gets the item's duration cast to int and the cached surface size; the
        // item's filter is applied only when it is not null.
        themeAction.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null)
            themeAction.setFilter(item.getAfilter());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void initBackgroundColor() {
        // Each parsed channel is scaled from 0–255 to 0–1; every pair in this string is FF, so all
        // four components become 255 / 255 = 1.0.
        int[] colors = ColorUtils2.parseArgb("#FFffffff");
        backgroundColor[0] = colors[0] / 255.f;
        backgroundColor[1] = colors[1] / 255.f;
        backgroundColor[2] = colors[2] / 255.f;
        backgroundColor[3] = colors[3] / 255.f;
        this.filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setThemeAction(ThemeAction action) {
        // Destroys the held action before taking the new one.
        if (this.themeAction != null)
            this.themeAction.onDestroy();
        this.themeAction = action;
    }

    @Override
    public ThemeAction createAction(MediaItem item, int index) {
        ThemeAction action = null;
        // Uses the same index mapping as switchAction, so both switches must change together when
        // a layout is added. The held themeAction is not touched here; the caller owns the
        // returned action.
        switch (index % 6) {
            case 0:
                action = new BirthdayTrioCenter((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                action = new BirthdayCascadeTheme((int) item.getDuration(), true);
                break;
            case 2:
                action = new BirthdayBurstTheme((int) item.getDuration(), true);
                break;
            case 3:
                action = new BirthdaySingleZoom((int) item.getDuration(), true);
                break;
            case 4:
                action = new BirthdayTrioLeft((int) item.getDuration(), true);
                break;
            case 5:
                action = new BirthdayTrioStay((int) item.getDuration(), true);
                break;
        }
        action.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null)
            action.setFilter(item.getAfilter());
        return action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void releaseAction() {
        // Releases the action's resources but keeps the reference, so getThemeAction still returns
        // it afterwards.
        if (themeAction != null)
            themeAction.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Releases the renderer first and then the action, skipping either if it is null.
        if (filterRenderer != null)
            filterRenderer.onDestroy();
        if (themeAction != null)
            themeAction.onDestroy();
    }
}
