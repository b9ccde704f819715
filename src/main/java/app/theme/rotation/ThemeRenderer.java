/*
 * Renders a sequence of media items over a background image, giving each item an ActionLayer whose
 * rotation theme is picked from its index and set up with the surface size and the item's filter.
 * The background filter is created in onSurfaceCreated and sized in onSurfaceChanged, which also
 * records the size used for new layers. onDrawFrame draws it before the current theme action. The
 * current action is held in themeAction, and both switchAction and setThemeAction destroy the old
 * one before replacing it.
 */
package app.theme.rotation;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import config.AppConfig;
import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase {

    /**
     * Built once in the constructor; its create call comes later, in onSurfaceCreated.
     */
    private BackgroundFilter backgroundFilter;
    /**
     * These stay 0 until onSurfaceChanged, so any layer created earlier receives a zero size.
     */
    private int width, height;

    public ThemeRenderer() {
        backgroundFilter = new BackgroundFilter();
    }

    @Override
    public void switchAction(MediaItem mediaItem, int index) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The index is ignored here, and NestedSpringZTheme is always used. The width and height
        // fill its duration and transTime parameters.
        themeAction = new NestedSpringZTheme((int) mediaItem.getDuration(), width, height);
        themeAction.init(mediaItem, width, height);
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    public void onClear() {

    }

    @Override
    public ActionLayer createAction(MediaItem mediaItem, int index) {
        ActionLayer actionLayer;
        // Cycles through seven themes by index; for example, index 10 gives 10 % 7 = 3, a
        // SpringZTheme. A negative index leaves a negative remainder, such as -1 % 7 = -1, which
        // falls to the default case and throws.
        switch (index % 7) {
            case 3:
                actionLayer = new SpringZTheme((int) mediaItem.getDuration(), width, height);
                break;
            case 5:
                actionLayer = new NestedSpringZTheme((int) mediaItem.getDuration(), width, height);
                break;
            case 4:
                actionLayer = new ZRotateTheme((int) mediaItem.getDuration(), width, height);
                break;
            case 6:
                actionLayer = new XRotateTheme((int) mediaItem.getDuration(), width, height);
                break;
            case 2:
                actionLayer = new XFlipTheme((int) mediaItem.getDuration(), width, height);
                break;
            case 1:
                actionLayer = new YRotateTheme((int) mediaItem.getDuration(), width, height);
                break;
            case 0:
                actionLayer = new SpringYTheme((int) mediaItem.getDuration());
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + index % 7);
        }
        // The item's filter is applied only when getAfilter is non-null; otherwise the layer keeps
        // whatever filter it starts with.
        actionLayer.init(mediaItem, width, height);
        if (mediaItem.getAfilter() != null) {
            actionLayer.setFilter(mediaItem.getAfilter());
        }
        return actionLayer;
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
        return this.themeAction;
    }

    @Override
    public void releaseAction() {
        // Destroys the action but keeps the reference in themeAction.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void loadBackground() {
        // The background image is read from the configured resource directory.
        backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourcePath + "love_third_bg"));
    }

    @Override
    public void onDestroy() {
        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first so the theme draws on top of it. themeAction must already
        // be set, because it is not null-checked here.
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int bitmapWidth, int bitmapHeight) {
        backgroundFilter.setSize(width, height);
        LogUtil.debug("render", "onSizeChanged....");
        // Only layers created after this call pick up the new size.
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }

    @Override
    public void onReset() {

    }
}
