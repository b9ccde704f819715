/*
 * Draws a themed video frame as a background texture followed by the current per-item animation
 * action, and builds those actions from one of five variants chosen by type modulo 5.
 * onSurfaceChanged records the surface size that every new action is constructed and initialised
 * with, so it has to run before switchAction or createAction, or the actions get a zero size.
 * onDrawFrame draws the inherited themeAction without a null check, so switchAction or
 * setThemeAction must install an action before the first frame. onDestroy releases both the action
 * and the background filter.
 */
package app.theme.rakshabandhan;

import app.widget.ThemeContentBase;
import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

public class RakshaThemeContent extends ThemeContentBase {
    private BackgroundFilter backgroundFilter;
    private int surfaceWidth, surfaceHeight;
    /**
     * Static, so one value is shared by every instance and starts from the inherited defaultScale.
     */
    public static float baseScale = defaultScale;

    public RakshaThemeContent() {
        backgroundFilter = new BackgroundFilter();
    }

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }

    @Override
    public void onDrawFrame() {
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void switchAction(MediaItem mediaItem, int type) {
        // Destroying the old action first releases it before the field is overwritten; the new
        // action is then what onDrawFrame draws.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // cycles through the five action variants
        switch (type % 5) {
            case 0:
                // Each variant gets the item duration narrowed to int and the size last stored by
                // onSurfaceChanged.
                themeAction = new RakshaZoomAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new RakshaRotateAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 2:
                themeAction = new RakshaFadeAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 3:
                themeAction = new RakshaSlideAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 4:
                themeAction = new RakshaFlipAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
        }
        themeAction.init(mediaItem, surfaceWidth, surfaceHeight);

        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // The old action is destroyed on replacement, and the given one is destroyed later by
        // onDestroy, so ownership passes to this object.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public void loadBackground() {
        // The path joins resourceDir, a slash, the fixed name and fileExtension.
        backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/" + "rakshabandhan2_bg" + AppConfig.fileExtension));
    }

    public void reloadBackground() {
        loadBackground();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int offsetX, int offsetY) {
        // Position and offset arguments are ignored; the stored size only affects actions built
        // after this call.
        backgroundFilter.onSizeChanged(width, height);
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int type) {
        // Builds and initialises like switchAction but returns the action without touching the
        // current one. The default branch covers a negative type, whose remainder is negative in
        // Java: -3 gives the zoom action, while 7 gives remainder 2 and a fade action.
        ThemeAction themeAction;
        switch (type % 5) {
            case 0:
            default:
                themeAction = new RakshaZoomAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new RakshaRotateAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 2:
                themeAction = new RakshaFadeAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 3:
                themeAction = new RakshaSlideAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
            case 4:
                themeAction = new RakshaFlipAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight);
                break;
        }
        themeAction.init(mediaItem, surfaceWidth, surfaceHeight);

        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }

        return themeAction;
    }
}
