package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

/**
 * 节日主题
 */

public class HolidaySevenTheme extends themebase.ThemeContentBase {

    private int surfaceWidth;
    private int surfaceHeight;


    public HolidaySevenTheme() {
    }

    @Override
    public void setBackgroundColor() {
        // The parsed color is divided by 255 per channel to give the 0..1 floats GL expects, e.g.
        // 0x43 = 67 becomes about 0.263.
        int[] colorInt = ColorUtils2.parseColor("#FF204374");
        backgroundColor[0] =colorInt[0]/255f;
        backgroundColor[1] =colorInt[1]/255f;
        backgroundColor[2] =colorInt[2]/255f;
        backgroundColor[3] =colorInt[3]/255f;
        filterRenderer.setColor(backgroundColor);
    }

    @Override
    public ActionLayer createAction(MediaItem mediaItem, int tretment) {
        ActionLayer actionLayer = null;
        // The treatment index cycles through five scene types, so treatment 7 gives RotateXTheme
        // (7 % 5 = 2). A negative treatment gives a negative remainder, matches no case and leaves
        // the layer null.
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
                actionLayer = new ThirdSceneTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 4:
                actionLayer = new FourthSceneTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
        }
        // Layers are built with the last size seen in onSurfaceChanged, so a layer created before
        // that call gets a size of 0 x 0.
        actionLayer.init(mediaItem,surfaceWidth,surfaceHeight);
        if(mediaItem.getAfilter()!=null){
            actionLayer.setFilter(mediaItem.getAfilter());
        }
        return actionLayer;
    }

    @Override
    public void setAction(ThemeAction action) {
        // The previous action is destroyed before it is replaced, so only one action holds GL
        // resources at a time.
        if(this.action!=null){
            this.action.onDestroy();
        }
        this.action = action;
    }

    @Override
    public ThemeAction getAction() {
        return action;
    }

    @Override
    public void setupAction(MediaItem mediaItem, int tretment) {
        if(this.action!=null){
            this.action.onDestroy();
        }
        switch (tretment % 5) {
            case 0:
                action = new SpringYTheme((int) mediaItem.getDuration());
                break;
            case 1:
                action = new RotateZTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 2:
                action = new RotateXTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 3:
                action = new ThirdSceneTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
            case 4:
                action = new FourthSceneTheme((int) mediaItem.getDuration(),surfaceWidth,surfaceHeight);
                break;
        }
        action.init(mediaItem,surfaceWidth,surfaceHeight);
        if(mediaItem.getAfilter()!=null){
            action.setFilter(mediaItem.getAfilter());
        }

    }

    @Override
    public void releaseAction() {
        if(this.action!=null){
            this.action.onDestroy();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void restart() {
        onReset();
    }

    @Override
    public void onDestroy() {
        if(filterRenderer!=null){
            filterRenderer.onDestroy();
        }
        if(action!=null){
            action.onDestroy();
        }

    }


    @Override
    public void onPause() {
    }

    @Override
    public void onDrawFrame() {
        // The clear runs first so the background renderer and then the action draw over an empty
        // frame, in that order.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        filterRenderer.draw();
        action.drawFrame();

    }

    @Override
    public void onSurfaceChanged(int i, int i1, int width, int height, int fromWidth, int fromHeight) {
       filterRenderer.setSize(width,height);
        LogUtil.log("render", "onSizeChanged....");
        // These sizes are only stored here. Layers that already exist keep the size they were
        // built with.
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }
}
