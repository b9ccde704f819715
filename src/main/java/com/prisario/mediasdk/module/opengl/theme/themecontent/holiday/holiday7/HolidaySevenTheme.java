/*
 * Drives one holiday theme on a GL surface: it sets the background colour, keeps the current
 * animated layer in themeAction, and on each frame clears the screen, draws filterRenderer's
 * background and then draws that layer. A treatment number picks one of five layer types by its
 * remainder mod 5. createAction returns the new layer, while switchAction destroys the old one and
 * installs the new one in its place. Layers are built with the surface size stored by
 * onSurfaceChanged, so that call must come before createAction or switchAction, or the layers are
 * sized 0 by 0.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

/**
 * 节日主题
 */

public class HolidaySevenTheme extends ThemeContentBase {

    /**
     * Last size passed to onSurfaceChanged; it stays 0 until then and is handed to every new
     * layer.
     */
    private int surfaceWidth;
    private int surfaceHeight;


    public HolidaySevenTheme() {
    }

    @Override
    public void initBackgroundColor() {
        // Scales each of the four parsed 0–255 components into the 0–1 range GL expects, e.g. 255
        // becomes 1.0 and 51 becomes 0.2.
        int[] colorInt = ColorUtils2.parseColor("#FF204374");
        backgroundColor[0] =colorInt[0]/255f;
        backgroundColor[1] =colorInt[1]/255f;
        backgroundColor[2] =colorInt[2]/255f;
        backgroundColor[3] =colorInt[3]/255f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public ActionLayer createAction(MediaItem mediaItem, int tretment) {
        ActionLayer actionLayer = null;
        // The remainder picks the layer, e.g. treatment 7 gives 2 and so a RotateXTheme, and
        // treatments 0, 5 and 10 all give a SpringYTheme.
        switch (tretment % 5) {
            case 0:
                actionLayer = new SpringYTheme((int) mediaItem.getDuration());
                break;
            case 1:
                actionLayer = new RotateZTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 2:
                actionLayer = new RotateXTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 3:
                actionLayer = new HDSevenScene((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 4:
                actionLayer = new HDSevenLayeredScene((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
        }
        actionLayer.init(mediaItem,surfaceWidth,surfaceHeight);
        // The item's filter is applied only when it has one; otherwise the layer keeps whatever
        // filter init left.
        if(mediaItem.getAfilter()!=null){
            actionLayer.setFilter(mediaItem.getAfilter());
        }
        return actionLayer;
    }

    @Override
    public void setThemeAction(ThemeAction action) {
        // The previous action gets onDestroy before its reference is replaced; a null field on
        // first use is skipped.
        if(this.themeAction!=null){
            this.themeAction.onDestroy();
        }
        this.themeAction = action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void switchAction(MediaItem mediaItem, int tretment) {
        // Same selection as createAction, but the result replaces themeAction after the old one is
        // destroyed.
        if(this.themeAction!=null){
            this.themeAction.onDestroy();
        }
        switch (tretment % 5) {
            case 0:
                themeAction = new SpringYTheme((int) mediaItem.getDuration());
                break;
            case 1:
                themeAction = new RotateZTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 2:
                themeAction = new RotateXTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 3:
                themeAction = new HDSevenScene((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 4:
                themeAction = new HDSevenLayeredScene((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
        }
        themeAction.init(mediaItem,surfaceWidth,surfaceHeight);
        if(mediaItem.getAfilter()!=null){
            themeAction.setFilter(mediaItem.getAfilter());
        }

    }

    @Override
    public void releaseAction() {
        if(this.themeAction!=null){
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void onReset() {

    }

    public void restart() {
        onReset();
    }

    @Override
    public void onDestroy() {
        if(filterRenderer!=null){
            filterRenderer.onDestroy();
        }
        if(themeAction!=null){
            themeAction.onDestroy();
        }

    }


    @Override
    public void onPause() {
    }

    @Override
    public void onDrawFrame() {
        // Order matters: clear first, then the background, then the layer on top; themeAction must
        // already be set by setThemeAction or switchAction.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filterRenderer.draw();
        themeAction.drawFrame();

    }

    @Override
    public void onSurfaceChanged(int viewportX, int viewportY, int width, int height, int fromWidth, int fromHeight) {
       filterRenderer.setSize(width,height);
        LogUtil.log("render", "onSizeChanged....");
        // Only stored for layers built later; layers already created keep the size they were built
        // with.
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }
}
