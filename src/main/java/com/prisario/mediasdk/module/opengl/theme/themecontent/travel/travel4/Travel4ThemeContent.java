/*
 * Cycles five ThemeAction types across media items, paints a fixed background colour through
 * filterRenderer, and forwards surface lifecycle calls to the renderer and the current action.
 * onSurfaceChanged records the view size that switchAction and createAction later pass to each new
 * action's init, so it must run before them. onDrawFrame draws the renderer pass before the
 * current action. switchAction and setThemeAction destroy any existing action before storing the
 * new one in themeAction.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel4;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class Travel4ThemeContent extends ThemeContentBase {

    /**
     * View size from onSurfaceChanged; every action created here is initialised with it.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Full surface size, stored separately from the view size.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void switchAction(MediaItem mediaItem, int index) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The item index cycles the five actions: index 7 gives 7 % 5 = 2, a Travel4SlideAction.
        // The duration is cast to int, and every action is built with true.
        switch (index % 5) {
            case 0:
                themeAction = new Travel4SplitAction((int) mediaItem.getDuration(), true);
                break;

            case 1:
                themeAction = new Travel4PanAction((int) mediaItem.getDuration(), true);
                break;

            case 2:
                themeAction = new Travel4SlideAction((int) mediaItem.getDuration(), true);
                break;

            case 3:
                themeAction = new Travel4ActionC((int) mediaItem.getDuration(), true);
                break;

            case 4:
                themeAction = new Travel4ActionB((int) mediaItem.getDuration(), true);
                break;

        }
        themeAction.init(mediaItem, viewWidth, viewHeight);
        // setFilter is called only when the item carries a filter.
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void loadBackground() {
        int[] colors = ColorUtils2.parseColor("#FF0f4c82");
        // Each of the four parsed components is divided by 255f, so 255 becomes 1.0f and 0 stays
        // 0f, before the array goes to filterRenderer.
        backgroundColor[0] = colors[0] / 255f;
        backgroundColor[1] = colors[1] / 255f;
        backgroundColor[2] = colors[2] / 255f;
        backgroundColor[3] = colors[3] / 255f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index) {
        ThemeAction themeAction = null;
        switch (index % 5) {
            case 0:
                themeAction = new Travel4SplitAction((int) mediaItem.getDuration(), true);
                break;

            case 1:
                themeAction = new Travel4PanAction((int) mediaItem.getDuration(), true);
                break;

            case 2:
                themeAction = new Travel4SlideAction((int) mediaItem.getDuration(), true);
                break;

            case 3:
                themeAction = new Travel4ActionC((int) mediaItem.getDuration(), true);
                break;

            case 4:
                themeAction = new Travel4ActionB((int) mediaItem.getDuration(), true);
                break;

        }
        themeAction.init(mediaItem, viewWidth, viewHeight);
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
        return themeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void releaseAction() {
        // Destroys the current action but leaves the field set.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onPause() {

    }


    @Override
    public void onDestroy() {
        // Each part is checked for null separately, so either one may be absent.
        if (this.filterRenderer != null)
            this.filterRenderer.onDestroy();
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The renderer's pass runs before the action draws. themeAction must already be set,
        // because neither this method nor drawLastFrame checks it for null.
        this.filterRenderer.draw();

        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int width, int height, int w, int h, int x, int y) {
        // Only the view size reaches filterRenderer and later actions; x and y are not stored.
        viewWidth = w;
        viewHeight = h;

        surfaceWidth = width;
        surfaceHeight = height;
        filterRenderer.setSize(w, h);
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }
}
