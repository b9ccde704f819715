/*
 * Runs the theme for a sequence of media items: a BackgroundFilter is drawn, then a ThemeAction
 * layer chosen by position from six transition classes. onSurfaceCreated creates the filter,
 * onSurfaceChanged records the view size used to build layers, and loadBackground picks a
 * background by aspect ratio and resets the shared zView. switchAction and setThemeAction replace
 * the current layer and destroy the old one, while createAction builds a layer without installing
 * it.
 */
package app.theme.transition8;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import app.widget.ThemeContentBase;

public class TransitionDefaults extends ThemeContentBase {
    private BackgroundFilter backgroundFilter;

    /**
     * Z view distance shared by the layers of this theme; reset when the background is loaded.
     */
    public static float zView = ThemeContentBase.defaultZView;
    /**
     * These are zero until onSurfaceChanged runs, so layers built earlier receive 0×0.
     */
    private int viewWidth, viewHeight;

    public TransitionDefaults() {
        backgroundFilter = new BackgroundFilter();
    }

    @Override
    public void switchAction(MediaItem differItem, int pos) {
        // The previous layer is destroyed before its replacement is chosen.
        if (themeAction != null)
            themeAction.onDestroy();

        // Cycles through six layers by position; for example, pos 7 gives remainder 1 and a
        // TriplePanelTransition. The item's duration is cast to int.
        switch (pos % 6) {
            case 0:
                themeAction = new CrossSpinTheme((int) differItem.getDuration());
                break;
            case 1:
                themeAction = new TriplePanelTransition((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
            case 2:
                themeAction = new RotateXTheme((int) differItem.getDuration());
                break;
            case 3:
                themeAction = new SpringYTheme((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
            case 4:
                themeAction = new RotatingPairTheme((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
            case 5:
                themeAction = new RotateZTheme((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
        }

        // The item's filter is applied only when it is non-null.
        themeAction.init(differItem, viewWidth, viewHeight);
        if (differItem.getAfilter() != null) {
            themeAction.setFilter(differItem.getAfilter());
        }
    }

    @Override
    public void loadBackground() {
        // Set before the texture loads, so layers constructed afterwards read -2.7 as their zView.
        zView = -2.7f;

        // 16:9 and 4:3 share the bg169 image, 9:16 and 3:4 use the bg916 image, and 1:1 has its
        // own. Any other ratio falls back to bg916.
        switch (AppConfig.ratioType) {
            case _16_9:
            case _4_3:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_one_theme_bg169"));
                break;
            case _9_16:
            case _3_4:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_one_theme_bg916"));
                break;
            case _1_1:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_one_theme_bg11"));
                break;
            default:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_one_theme_bg916"));
                break;
        }
    }

    @Override
    public ActionLayer createAction(MediaItem differItem, int pos) {
        ActionLayer layer;
        // The default branch shares case 0, so a remainder without a case, such as -1 from a
        // negative pos, yields a CrossSpinTheme. The layer is returned, not stored in themeAction.
        switch (pos % 6) {
            case 0:
            default:
                layer = new CrossSpinTheme((int) differItem.getDuration());
                break;
            case 1:
                layer = new TriplePanelTransition((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
            case 2:
                layer = new RotateXTheme((int) differItem.getDuration());
                break;
            case 3:
                layer = new SpringYTheme((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
            case 4:
                layer = new RotatingPairTheme((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
            case 5:
                layer = new RotateZTheme((int) differItem.getDuration(), viewWidth, viewHeight);
                break;
        }

        layer.init(differItem, viewWidth, viewHeight);
        if (differItem.getAfilter() != null) {
            layer.setFilter(differItem.getAfilter());
        }
        return layer;
    }

    @Override
    public void setThemeAction(ThemeAction layer) {
        // Takes ownership of the given layer: the current one is destroyed first, and the new one
        // is destroyed later by onDestroy or the next replacement.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        this.themeAction = layer;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void refresh() {
        // Reloads the background image and resets zView to -2.7.
        loadBackground();
    }

    @Override
    public void onDestroy() {
        if (themeAction != null)
            themeAction.onDestroy();

        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn before the layer each frame. themeAction must already be set
        // through switchAction or setThemeAction, or this throws a NullPointerException.
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int videoWidth, int videoHeight) {
        // Only width and height are used, to resize the filter and to store the size for later
        // layer construction. x, y and the video size are ignored.
        backgroundFilter.onSizeChanged(width, height);
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }

}
