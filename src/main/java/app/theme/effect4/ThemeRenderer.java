/*
 * Renders a theme by drawing a background filter and then the current theme action on each frame.
 * The action is one of five effects chosen by adjust % 5 and built at the size stored by
 * onSurfaceChanged. switchAction installs the new action and destroys the previous one, while
 * createAction only returns a new action. The surface callbacks create and size the filter, and
 * onDestroy releases both the action and the filter.
 */
package app.theme.effect4;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase {

    public static float defaultDuration = ThemeContentBase.baseDuration;

    private BackgroundFilter filter;
    private int width;
    private int height;

    public ThemeRenderer() {
        filter = new BackgroundFilter();
    }

    /**
     * Example of the case choice: adjust 7 gives 7 % 5 = 2, so a FlipEffect is built. A negative
     * adjust such as -3 gives -3, which falls to default and yields a FadeEffect. The media
     * duration is cast to int to become the effect time.
     */
    @Override
    public void switchAction(MediaItem source, int adjust) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // cycles through the five effects
        switch (adjust % 5) {
            case 0:
            default:
                themeAction = new FadeEffect((int) source.getDuration(), width, height);
                break;
            case 1:
                themeAction = new PushEffect((int) source.getDuration(), width, height);
                break;
            case 2:
                themeAction = new FlipEffect((int) source.getDuration(), width, height);
                break;
            case 3:
                themeAction = new RotateEffect((int) source.getDuration(), width, height);
                break;
            case 4:
                themeAction = new ScaleInOutEffect((int) source.getDuration(), width, height);
                break;
        }
        // Initialised with the width and height last set by onSurfaceChanged, which are still 0 if
        // that callback has not run yet.
        themeAction.init(source, width, height);
        if (source.getAfilter() != null) {
            themeAction.setFilter(source.getAfilter());
        }
    }

    @Override
    public void onReset() {}

    @Override
    public void setThemeAction(ThemeAction action) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = action;
    }

    /**
     * Makes the same choice as switchAction but neither destroys nor stores the current action, so
     * the returned action is left to the caller.
     */
    @Override
    public ThemeAction createAction(MediaItem source, int adjust) {
        ThemeAction newAction = null;
        switch (adjust % 5) {
            case 0:
            default:
                newAction = new FadeEffect((int) source.getDuration(), width, height);
                break;
            case 1:
                newAction = new PushEffect((int) source.getDuration(), width, height);
                break;
            case 2:
                newAction = new FlipEffect((int) source.getDuration(), width, height);
                break;
            case 3:
                newAction = new RotateEffect((int) source.getDuration(), width, height);
                break;
            case 4:
                newAction = new ScaleInOutEffect((int) source.getDuration(), width, height);
                break;

        }
        newAction.init(source, width, height);
        if (source.getAfilter() != null) {
            newAction.setFilter(source.getAfilter());
        }
        return newAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    public void restart() {
        onReset();
    }

    @Override
    public void onDestroy() {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        if (filter != null) {
            filter.onDestroy();
        }
    }

    @Override
    public void onIdle() {

    }

    /**
     * Needs an action already set by switchAction or setThemeAction. The background is drawn
     * first, so the action's frame is drawn after it.
     */
    @Override
    public void onDrawFrame() {
        filter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int width, int height, int totalFrame, int frameRate) {
        // Only the content width and height are kept, and the surface size is not used here.
        filter.onSizeChanged(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSurfaceCreated() {
        filter.create();
    }

}
