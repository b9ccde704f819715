/*
 * Drives a slide renderer in which each media item gets one of five panel themes, chosen by its
 * position, drawn over a background image picked by the configured aspect ratio. onSurfaceCreated
 * creates the background filter, and onSurfaceChanged records the view size that every later theme
 * is built with. onDrawFrame clears the screen, draws the background, then draws the current
 * theme. switchAction replaces the inherited themeAction in place after destroying the old one,
 * while createAction builds and returns a new theme without touching the current one.
 */
package app.theme.slices;

import android.opengl.GLES20;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase {

    private BackgroundFilter backgroundFilter;

    /**
     * These are set only in onSurfaceChanged and stay 0 until then. Themes are sized from them at
     * construction, so any theme built earlier gets a 0x0 size.
     */
    private int viewWidth;
    private int viewHeight;

    public ThemeRenderer() {
        backgroundFilter = new BackgroundFilter();

    }

    @Override
    public void switchAction(MediaItem item, int position) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The five themes cycle by position: position 7 gives 7 % 5 = 2, ThreePanelRotateTheme,
        // and position 10 gives 0, FourPanelSpinTheme. The item duration is cast to int for each
        // constructor.
        switch (position % 5) {
            case 0:
                themeAction = new FourPanelSpinTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 1:
                themeAction = new FourPanelRotateTheme2((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 2:
                themeAction = new ThreePanelRotateTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 3:
                themeAction = new FourPanelFlipTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 4:
                themeAction = new FourPanelRotateTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;

        }
        // init receives the item and the current view size; the item's filter, when it has one, is
        // applied only after init.
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void loadBackground() {
        // The 16:9 and 4:3 ratios share one image, 3:4 and 9:16 share another, and 1:1 has its
        // own. Any other ratio falls back to the 9:16 image. Each path is basePath, then the name,
        // then fileSuffix.
        switch (AppConfig.ratioType) {
            case _16_9:
            case _4_3:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.basePath + "/travel_one_theme_bg169" + AppConfig.fileSuffix));
                break;
            case _3_4:
            case _9_16:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.basePath + "/travel_one_theme_bg916" + AppConfig.fileSuffix));
                break;
            case _1_1:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.basePath + "/travel_one_theme_bg11" + AppConfig.fileSuffix));
                break;
            default:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.basePath + "/travel_one_theme_bg916" + AppConfig.fileSuffix));
                break;
        }
    }

    @Override
    public ActionLayer createAction(MediaItem item, int position) {
        ActionLayer themeAction1 = null;
        // This is the same five-way mapping as switchAction; keep the two switches in step so a
        // position yields the same theme either way.
        switch (position % 5) {
            case 0:
                themeAction1 = new FourPanelSpinTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 1:
                themeAction1 = new FourPanelRotateTheme2((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 2:
                themeAction1 = new ThreePanelRotateTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 3:
                themeAction1 = new FourPanelFlipTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 4:
                themeAction1 = new FourPanelRotateTheme((int) item.getDuration(), viewWidth, viewHeight);
                break;

        }

        themeAction1.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction1.setFilter(item.getAfilter());
        }
        return themeAction1;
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
        return themeAction;
    }

    @Override
    public void refresh() {
        loadBackground();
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
        // The background is drawn right after the clear and the theme after it, so the theme is
        // painted over the background. themeAction must be set before the first frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int outscale, int insacle) {
        // The filter is resized to the new surface before the size is stored for building later
        // themes.
        backgroundFilter.onSizeChanged(width, height);
        LogUtil.debug("render", "onSizeChanged....");
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }
}
