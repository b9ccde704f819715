/*
 * Draws a background image under one of six effects chosen by the media item's index.
 * onSurfaceChanged records the view size that effects receive when they are built, so any effect
 * built before it gets a width and height of 0. createAction returns a new effect, while
 * switchAction destroys the held themeAction and replaces it; both then call init and apply the
 * item's filter when it has one. onDrawFrame draws the background first and then the held action,
 * so a themeAction must be set before the first frame.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.rakshabandhan.rakshabandhan1;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class RakshabandhanThemeDrawer extends ThemeContentBase {
    public static float baseDuration = defaultDuration;
    private int width;
    private int height;

    /**
     * Holds the background texture; it is created in onSurfaceCreated and released in onDestroy.
     */
    private BackgroundFilter backgroundFilter = new BackgroundFilter();


    @Override
    public void loadBackground() {
        // Loads rb_bg from AppConfig.basePath with the configured image extension and passes the
        // bitmap to the filter; refresh calls this again to reload it.
        backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.basePath + "/rb_bg" + AppConfig.imageExtension));
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index) {
        ThemeAction effect;
        // Indexes 0, 6, 12 and so on give the ribbon, 1 the burst, through to 5 the star; a
        // negative index leaves a negative remainder and falls through to the default ribbon. The
        // ribbon constructor takes the duration first and the others take it last, always
        // truncated to int.
        switch (index % 6) {
            case 0:
                effect = new RakshabandhanRibbonEffect((int) mediaItem.getDuration(), width, height);
                break;
            case 1:
                effect = new RakshabandhanBurstEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 2:
                effect = new RakshabandhanHeartEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 3:
                effect = new RakshabandhanGlowEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 4:
                effect = new RakshabandhanSparkleEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 5:
                effect = new RakshabandhanStarEffect(width, height, (int) mediaItem.getDuration());
                break;
            default:
                effect = new RakshabandhanRibbonEffect((int) mediaItem.getDuration(), width, height);
                break;
        }
        // init runs before the filter is set, so the filter is applied to an effect that is
        // already initialised.
        effect.init(mediaItem, width, height);
        if (mediaItem.getAfilter() != null) {
            effect.setFilter(mediaItem.getAfilter());
        }
        return effect;
    }

    /**
     * 刷新图片
     */
    @Override
    public void refresh() {
        // Only the background is reloaded; the current action is kept as it is.
        loadBackground();
    }

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int textureWidth, int textureHeight) {
        // The size goes to the filter and to width and height, which only actions created after
        // this call pick up.
        backgroundFilter.onSizeChanged(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame() {
        // The background draws first so the action renders over it.
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDestroy() {
        // The null checks let destroy run even when no action or filter is present.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
    }

    @Override
    public void switchAction(MediaItem mediaItem, int index) {
        // The previous action is destroyed before its replacement is built so its resources are
        // not kept alive.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        switch (index % 6) {
            case 0:
                themeAction = new RakshabandhanRibbonEffect((int) mediaItem.getDuration(), width, height);
                break;
            case 1:
                themeAction = new RakshabandhanBurstEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 2:
                themeAction = new RakshabandhanHeartEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 3:
                themeAction = new RakshabandhanGlowEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 4:
                themeAction = new RakshabandhanSparkleEffect(width, height, (int) mediaItem.getDuration());
                break;
            case 5:
                themeAction = new RakshabandhanStarEffect(width, height, (int) mediaItem.getDuration());
                break;
        }
        themeAction.init(mediaItem, width, height);
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }

    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // Destroys whatever is currently held before storing the new action; passing the instance
        // already held destroys it and then keeps it.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }
}
