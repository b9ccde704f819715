/*
 * Draws a slideshow frame as a background image with a theme animation on top, choosing one of
 * four theme animations from an index. The surface size from onSurfaceChanged is stored and passed
 * to every theme built by switchAction or createAction, so that call has to come first for themes
 * to get a real size. onPrepare picks the background image for the current aspect ratio,
 * onSurfaceCreated creates the background filter, and onDrawFrame clears the screen, draws the
 * background, then the current theme. The current theme lives in the inherited themeAction field,
 * which is destroyed whenever it is replaced and when the renderer is destroyed.
 */
package app.theme.rotate3;

import android.opengl.GLES20;

import app.particles.mode.ThreePanelTheme;
import app.widget.ThemeContentBase;
import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

public class WeddingRenderer extends ThemeContentBase {

    /**
     * Replaces the current theme: the old one is destroyed first, then the index modulo 4 picks
     * the new type. For example, themeIndex 5 gives 5 % 4 = 1, which builds a WeddingTheme. The
     * new theme is initialised with the media item and the stored surface size, and it gets the
     * item's filter only when one is set.
     */
    @Override
    public void switchAction(MediaItem mediaItem, int themeIndex) {
        if (themeAction != null)
            themeAction.onDestroy();
        switch (themeIndex % 4) {
            case 0:
                // This theme is built from the duration alone; the other three also take the
                // stored surface size.
                themeAction = new XyRotatingTheme((int) mediaItem.getDuration());
                break;
            case 1:
                themeAction = new WeddingTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
            case 2:
                themeAction = new XRotatingTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
            case 3:
                themeAction = new ZRotatingTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
            case 4:
                themeAction = new ThreePanelTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
        }
        themeAction.init(mediaItem, surfaceWidth2, surfaceHeight2);
        if (mediaItem.getAfilter() != null)
            themeAction.setFilter(mediaItem.getAfilter());
    }

    /**
     * Full-screen image drawn beneath the theme on every frame; its texture is chosen in
     * onPrepare.
     */
    private BackgroundFilter backgroundFilter;
    /**
     * Surface size taken from the width2 and height2 arguments of onSurfaceChanged and handed to
     * each theme that is built; it stays zero until that call.
     */
    private int surfaceWidth2;
    private int surfaceHeight2;

    public WeddingRenderer() {
        super();
        backgroundFilter = new BackgroundFilter();
    }

    /**
     * Portrait ratios 9:16 and 3:4 share one background, landscape 16:9 and 4:3 share another, and
     * 1:1 has its own. Any other ratio falls back to the portrait image.
     */
    @Override
    public void onPrepare() {
        switch (AppConfig.ratioType) {
            case _9_16:
            case _3_4:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/wed_nine_theme_bg916" + AppConfig.fileExtension));
                break;
            case _16_9:
            case _4_3:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/wed_nine_theme_bg169" + AppConfig.fileExtension));
                break;
            case _1_1:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/wed_nine_theme_bg11" + AppConfig.fileExtension));
                break;
            default:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/wed_nine_theme_bg916" + AppConfig.fileExtension));
                break;
        }
    }

    /**
     * Builds a theme by the same index rule as switchAction, but neither stores it nor destroys
     * the current one, so the caller owns the returned layer and its cleanup.
     */
    @Override
    public ActionLayer createAction(MediaItem mediaItem, int index) {
        ActionLayer action = null;
        switch (index % 4) {
            case 0:
                action = new XyRotatingTheme((int) mediaItem.getDuration());
                break;
            case 1:
                action = new WeddingTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
            case 2:
                action = new XRotatingTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
            case 3:
                action = new ZRotatingTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
            case 4:
                action = new ThreePanelTheme((int) mediaItem.getDuration(), surfaceWidth2, surfaceHeight2);
                break;
        }
        action.init(mediaItem, surfaceWidth2, surfaceHeight2);
        if (mediaItem.getAfilter() != null)
            action.setFilter(mediaItem.getAfilter());
        return action;
    }

    /**
     * Destroys the current theme before taking the given one, so callers must not keep using the
     * replaced action.
     */
    @Override
    public void setThemeAction(ThemeAction action) {
        if (themeAction != null)
            themeAction.onDestroy();
        themeAction = action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void prepare() {
        onPrepare();
    }

    @Override
    public void onDestroy() {
        if (backgroundFilter != null)
            backgroundFilter.onDestroy();
        if (themeAction != null)
            themeAction.onDestroy();
    }

    /**
     * The background filter has to be created here before onDrawFrame draws it.
     */
    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }

    /**
     * Only the second width and height pair is used: the background is resized to it and it is
     * kept for later themes, while the other sizes are ignored.
     */
    @Override
    public void onSurfaceChanged(int width, int height, int width2, int height2, int _3_4width2, int _3_4height2) {
        backgroundFilter.onSizeChanged(width2, height2);
        LogUtil.debug("render", "onSizeChanged....");
        this.surfaceWidth2 = width2;
        this.surfaceHeight2 = height2;
    }

    /**
     * Background is drawn before the theme so the theme lands on top. A theme must already be set
     * by switchAction or setThemeAction, since themeAction is used here without a null check.
     */
    @Override
    public void onDrawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onStop() {

    }
}
