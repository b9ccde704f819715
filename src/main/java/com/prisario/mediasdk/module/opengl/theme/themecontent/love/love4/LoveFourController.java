/*
 * Drives the love-four theme. For each media item it builds one of five scene actions, chosen by
 * the item's position modulo 5, initializes it with the item and the stored frame size, and
 * applies the item's filter when one is set. onSurfaceCreated and onSurfaceChanged prepare the
 * shared filterRenderer and record the frame size that setupItem and createAction read, so they
 * need to run before any action is built. onDrawFrame draws the renderer first and then the
 * current action, and an action being replaced is destroyed first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class LoveFourController extends ThemeContentBase {


    /**
     * These hold the frame size from the last onSurfaceChanged and stay 0 until it is called, so
     * actions built earlier get a zero size.
     */
    private int viewWidth, viewHeight;

    @Override
    public void setupItem(MediaItem item, int nextItemPos) {
        // The previous action is destroyed before the new one replaces it, while it is still
        // reachable.
        if (themeAction != null)
            themeAction.onDestroy();
        // Position picks the scene in a cycle of five: 0 double slide, 1 centre top, 2 wobble, 3
        // dual picture, 4 two picture. For example, position 7 gives 7 % 5 = 2, the wobble scene.
        switch (nextItemPos % 5) {
            case 0:
                themeAction = new LoveFourDoubleSlide((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                themeAction = new LoveFourCenterTop((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 2:
                themeAction = new LoveFourWobble((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 3:
                themeAction = new LoveDualPicAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 4:
                themeAction = new LoveTwoPicAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
        }
        // init runs after construction, so the new action gets the item's media and the frame size
        // recorded by onSurfaceChanged.
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null)
            themeAction.setFilter(item.getAfilter());
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initBackgroundColor() {
        // Each 0..255 channel is divided by 255 to give the 0..1 floats the renderer takes; for
        // example, 255 becomes 1.0.
        int[] components = ColorUtils2.parseColorComponents("#F27F53");
        backgroundColor[0] = components[0] / 255f;
        backgroundColor[1] = components[1] / 255f;
        backgroundColor[2] = components[2] / 255f;
        backgroundColor[3] = components[3] / 255f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setThemeAction(ThemeAction action) {
        if (this.themeAction != null)
            this.themeAction.onDestroy();
        this.themeAction = action;
    }

    @Override
    public ThemeAction createAction(MediaItem item, int position) {
        ThemeAction action = null;
        // This uses the same mapping as setupItem, but the new action is returned instead of
        // stored, so the current themeAction is neither replaced nor destroyed.
        switch (position % 5) {
            case 0:
                action = new LoveFourDoubleSlide((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                action = new LoveFourCenterTop((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 2:
                action = new LoveFourWobble((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 3:
                action = new LoveDualPicAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 4:
                action = new LoveTwoPicAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
        }
        action.init(item, viewWidth, viewHeight);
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
        if (themeAction != null)
            themeAction.onDestroy();
    }

    public void releaseResources() {

    }

    @Override
    public void onDestroy() {
        if (filterRenderer != null)
            filterRenderer.onDestroy();
        if (themeAction != null)
            themeAction.onDestroy();
    }

    @Override
    public void onDrawFrame() {
        // The renderer is drawn before the action, so the action draws over it. themeAction must
        // already be set by setupItem or setThemeAction.
        filterRenderer.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight, int videoWidth, int videoHeight) {
        // The frame size is stored, not width and height, and every action built later is sized
        // from it.
        filterRenderer.setSize(frameWidth, frameHeight);
        viewWidth = frameWidth;
        viewHeight = frameHeight;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void drawLastFrame() {
        // This also needs a current themeAction.
        themeAction.drawLast();
    }
}
