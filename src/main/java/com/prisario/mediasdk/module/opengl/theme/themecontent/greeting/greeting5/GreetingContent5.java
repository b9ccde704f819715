/*
 * Supplies the theme's background colour and picks a greeting animation for each media item by its
 * position, rotating through four action types. Every action it builds gets the surface size
 * recorded in onSurfaceChanged, so onSurfaceChanged must run before createAction or setupItem.
 * setupItem replaces the single current action, destroying the old one first, and onDrawFrame
 * draws it. createAction builds a separate action without touching that field.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class GreetingContent5  extends ThemeContentBase {
    /**
     * Last surface size from onSurfaceChanged; both stay 0 until it runs.
     */
    private int surfaceWidth,surfaceHeight;
    @Override
    public void onPrepare() {

    }
    @Override
    public void initBackgroundColor() {
        int[] colorArray = ColorUtils2.toColorArray("#FF204374");
        // Each channel int is divided by 255 to give the 0..1 floats the renderer takes, so 255
        // becomes 1.0 and 51 becomes 0.2. Four entries are written, so the array must hold at
        // least four.
        float[] backgroundColor = new float[colorArray.length];
        backgroundColor[0] = colorArray[0] / 255f;
        backgroundColor[1] = colorArray[1] / 255f;
        backgroundColor[2] = colorArray[2] / 255f;
        backgroundColor[3] = colorArray[3] / 255f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public ThemeAction createAction(MediaItem item, int pos) {
        ThemeAction action;
        // Cycles by position: 0 gives GreetingActionA, 1 FlowerGreetingAction, 2 GreetingActionC
        // and 3 GreetingActionB, so pos 6 gives C. The default runs only for a negative pos, whose
        // remainder is negative.
        switch (pos%4){
            case 0:
                action=new GreetingActionA((int) item.getDuration(),true);
                break;
            case 1:
                action=new FlowerGreetingAction((int) item.getDuration(),true);
                break;
            case 2:
                action=new GreetingActionC((int) item.getDuration(),true,surfaceWidth,surfaceHeight);
                break;
            case 3:
                action=new GreetingActionB((int) item.getDuration(),true,surfaceWidth,surfaceHeight);
                break;
            default:
                action=new GreetingActionA((int) item.getDuration(),true);
                break;
        }

        action.init( item, surfaceWidth, surfaceHeight);
        // setFilter is called only when the item carries a filter.
        if (item.getAfilter()!=null){
            action.setFilter(item.getAfilter());
        }
        return action;
    }



    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }



    @Override
    public void onDestroy() {
        if (filterRenderer!=null) filterRenderer.onDestroy();
        if (themeAction!=null) themeAction.onDestroy();

    }

    @Override
    public void setupItem(MediaItem item, int pos) {
        // The previous action is destroyed before it is replaced. This switch has no default, so
        // pos must leave a remainder of 0 to 3.
        if (themeAction!=null) themeAction.onDestroy();
        switch (pos%4){
            case 0:
                themeAction=new GreetingActionA((int) item.getDuration(),true);
                break;
            case 1:
                themeAction=new FlowerGreetingAction((int) item.getDuration(),true);
                break;
            case 2:
                themeAction=new GreetingActionC((int) item.getDuration(),true,surfaceWidth,surfaceHeight);
                break;
            case 3:
                themeAction=new GreetingActionB((int) item.getDuration(),true,surfaceWidth,surfaceHeight);
                break;
        }
        themeAction.init(item,surfaceWidth,surfaceHeight);
        if (item.getAfilter()!=null){
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void onDrawFrame() {
        // Needs setupItem to have run, since themeAction is assigned there.
        themeAction.drawFrame();
    }

    @Override
    public void releaseAction() {
        if (themeAction!=null){
            themeAction.onDestroy();
        }
    }

    @Override
    public void onSurfaceChanged(int left, int top, int width, int height, int oldWidth, int oldHeight) {
        this.surfaceWidth=width;
        this.surfaceHeight=height;
        filterRenderer.setSize(width,height);
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }
}
