/*
 * Renders a theme as a background image plus one animated layer, picked from five layer classes by
 * type % 5. onSurfaceCreated creates the background filter, and onSurfaceChanged records the
 * surface size that new layers are initialised with. loadBackground sets the texture and adjusts
 * the static offsetZ and offsetY that the layers read. onDrawFrame then draws the background
 * followed by the current layer.
 */
package app.theme.effects3;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase {
    private BackgroundFilter backgroundFilter = new BackgroundFilter();
    /**
     * Shared by all five layer classes, which read it once in their constructors for the depth
     * path and animation speed.
     */
    public static float offsetZ = -2.5f;
    /**
     * Read by each layer on every matrix update, so a change takes effect from the next frame.
     */
    public static float offsetY = -0.2f;
    /**
     * Zero until onSurfaceChanged runs, so layers created earlier are initialised with a 0 by 0
     * surface.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void switchAction(MediaItem item, int type) {
        // Only one layer is kept, so the old one is destroyed before its replacement is built;
        // type 7 gives 7 % 5 = 2 and selects ThemeActionSwingX.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        int i = type % 5;
        if (i == 0) {
            this.themeAction = new ThemeActionCross((int) item.getDuration());
        } else if (i == 1) {
            this.themeAction = new ThemeActionTilt((int) item.getDuration());
        } else if (i == 2) {
            this.themeAction = new ThemeActionSwingX((int) item.getDuration());
        } else if (i == 3) {
            this.themeAction = new ThemeActionFlipBack((int) item.getDuration());
        } else if (i == 4) {
            this.themeAction = new ThemeActionRotateY((int) item.getDuration());
        }
        this.themeAction.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            this.themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void loadBackground() {
        this.backgroundFilter.setBackgroundTexture(BitmapUtils.decode(AppConfig.resourcePath + "/vt_four_theme_bg"));
        // Ratios not listed keep their current offsets; only 3:4 and 9:16 reset offsetZ, to -2.5.
        switch (AppConfig.ratio) {
            case _1_1:
                offsetY = -0.16f;
                break;
            case _3_4:
            case _9_16:
                offsetZ = -2.5f;
                offsetY = -0.1f;
                break;
            case _16_9:
            case _4_3:
                offsetY = -0.16f;
                break;
        }
    }

    /**
     * Uses the same type mapping as switchAction, but returns the new layer without touching or
     * destroying the current themeAction.
     */
    @Override
    public ActionLayer createAction(MediaItem item, int type) {
        ActionLayer actionLayer = null;
        int i = type % 5;
        if (i == 0) {
            actionLayer = new ThemeActionCross((int) item.getDuration());
        } else if (i == 1) {
            actionLayer = new ThemeActionTilt((int) item.getDuration());
        } else if (i == 2) {
            actionLayer = new ThemeActionSwingX((int) item.getDuration());
        } else if (i == 3) {
            actionLayer = new ThemeActionFlipBack((int) item.getDuration());
        } else if (i == 4) {
            actionLayer = new ThemeActionRotateY((int) item.getDuration());
        }
        actionLayer.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            actionLayer.setFilter(item.getAfilter());
        }
        return actionLayer;
    }

    @Override
    public void release() {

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
        // Re-decodes the background and reapplies the ratio offsets.
        loadBackground();
    }

    @Override
    public void onDestroy() {
        if (this.backgroundFilter != null) {
            this.backgroundFilter.onDestroy();
        }
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn before the layer, and themeAction must already be set through
        // switchAction or setThemeAction.
        this.backgroundFilter.draw();
        this.themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int imageWidth, int imageHeight) {
        // Only width and height are used; the position and image size arguments are ignored here.
        this.backgroundFilter.onSizeChanged(width, height);
        LogUtil.debug("render", "onSizeChanged....");
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        this.backgroundFilter.create();
    }
}
