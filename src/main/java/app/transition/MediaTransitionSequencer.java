/*
 * Picks and runs one of five transition actions per media item, chosen by the item's index modulo
 * 5, over a background drawn by the inherited filter. onSurfaceChanged stores the surface size
 * that bindItem and createAction pass to each new action. It therefore has to run before them, or
 * the actions are built with zero sizes. bindItem replaces the shared action field that the draw
 * and destroy callbacks use, while createAction returns a fresh action and leaves that field
 * alone.
 */
package app.transition;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class MediaTransitionSequencer extends ThemeContentBase {
    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void bindItem(MediaItem item, int i) {
        // The index cycles through the five transitions in order: i = 7 gives 7 % 5 = 2, a
        // SlideRightTransition, and i = 10 starts over at ZoomSplitTransition. Java's % keeps the
        // sign of i, so i is taken to be non-negative here, since no case covers a negative
        // remainder.
        switch ((int) (i % 5)) {
            case 0:
                this.action = new ZoomSplitTransition((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                this.action = new SecondaryTransition((int) item.getDuration(), true);
                break;
            case 2:
                this.action = new SlideRightTransition((int) item.getDuration(), true);
                break;
            case 3:
                this.action = new SlideDownTransition((int) item.getDuration(), true);
                break;
            case 4:
                this.action = new SplitLeftTransition((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
        }
        this.action.init(item, surfaceWidth, surfaceHeight);
        // A null filter on the item is skipped rather than passed to the action.
        if (item.getAfilter() != null) {
            this.action.setFilter(item.getAfilter());
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    protected void setClearColor() {
        // Each parsed channel is scaled from 0..255 into the 0..1 float range that OpenGL clear
        // colors use, so 255 becomes 1.0f.
        int[] bgColor = ColorUtils2.parseArgb("#FF0f4c82");
        this.clearColor[0] = ((float) bgColor[0]) / 255.0f;
        this.clearColor[1] = ((float) bgColor[1]) / 255.0f;
        this.clearColor[2] = ((float) bgColor[2]) / 255.0f;
        this.clearColor[3] = ((float) bgColor[3]) / 255.0f;
        this.filter.setBackgroundColor(this.clearColor);
    }

    @Override
    public ThemeAction createAction(MediaItem item, int i) {
        // Makes the same choice as bindItem, but the result is only returned and never stored in
        // this.action, so destroyAction and onDestroy do not release it.
        ThemeAction themeAction = null;
        switch ((int) (i % 5)) {
            case 0:
                themeAction = new ZoomSplitTransition((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new SecondaryTransition((int) item.getDuration(), true);
                break;
            case 2:
                themeAction = new SlideRightTransition((int) item.getDuration(), true);
                break;
            case 3:
                themeAction = new SlideDownTransition((int) item.getDuration(), true);
                break;
            case 4:
                themeAction = new SplitLeftTransition((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
        }
        themeAction.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
        return themeAction;
    }

    @Override
    public ThemeAction getAction() {
        return this.action;
    }

    @Override
    public void destroyAction() {
        if (this.action != null) {
            this.action.onDestroy();
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDestroy() {
        if (this.filter != null) {
            this.filter.onDestroy();
        }
        if (this.action != null) {
            this.action.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // Each frame the filter draws first, then the current action.
        this.filter.draw();
        this.action.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int degress, int type) {
        // Only width and height are used here. Actions already built keep the size they were
        // given, and only actions made after this call pick up the new values.
        this.filter.setSize(width, height);
        this.surfaceHeight = height;
        this.surfaceWidth = width;
    }

    @Override
    public void onSurfaceCreated() {
        this.filter.create();
    }

    @Override
    public void drawLastFrame() {
        this.action.drawLast();
    }
}
