/*
 * Runs a five-effect theme over a background texture. switchAction and createAction pick one of
 * five ActionLayer subclasses from index % 5 and build it with the item's duration and the current
 * view size. They then init it with the item and apply the item's filter when present.
 * switchAction destroys the old current action and stores the new one, while createAction only
 * returns it. onSurfaceCreated and onSurfaceChanged prepare the BackgroundFilter and record the
 * view size, which must happen before actions are built. onDrawFrame draws the background and then
 * the current action.
 */
package app.theme.effects2;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import app.widget.ThemeContentBase;

public class ThemeSwitcher extends ThemeContentBase {

    /**
     * Shared by all five actions and read in their constructors, so a change only reaches actions
     * built after it.
     */
    public static float zDistance = -2.7f;
    private int viewWidth, viewHeight;
    /**
     * Must match the number of cases in both switches below.
     */
    private final int themeCount = 5;//定义几个主题，下标从0开始

    private BackgroundFilter backgroundFilter;

    public ThemeSwitcher() {
        backgroundFilter = new BackgroundFilter();
    }


    @Override
    public void switchAction(MediaItem item, int index) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // index is taken as non-negative, since Java's % keeps the sign; index 7 gives 7 % 5 = 2
        // and so FlipXAction.
        switch (index % themeCount) {
            case 0:
                themeAction = new SpinOutAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 1:
                themeAction = new FlipYAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 2:
                themeAction = new FlipXAction((int) item.getDuration());
                break;
            case 3:
                themeAction = new SpringYAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 4:
                themeAction = new FlipRotateAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
        }
        // viewWidth and viewHeight are 0 until onSurfaceChanged has run.
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void loadBackground() {
        // Every ratio, including the default, loads the same love16_bg resource.
        switch (AppConfig.ratio) {
            case _4_3:
            case _16_9:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/love16_bg"));
                break;
            case _1_1:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/love16_bg"));
                break;
            case _3_4:
            case _9_16:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/love16_bg"));
                break;
            default:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/love16_bg"));
                break;
        }
    }

    @Override
    public ActionLayer createAction(MediaItem item, int index) {
        ActionLayer action = null;
        // Same mapping as switchAction, but the result is neither stored nor is any existing
        // action destroyed; the caller owns it.
        switch (index % themeCount) {
            case 0:
                action = new SpinOutAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 1:
                action = new FlipYAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 2:
                action = new FlipXAction((int) item.getDuration());
                break;
            case 3:
                action = new SpringYAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 4:
                action = new FlipRotateAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
        }
        action.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            action.setFilter(item.getAfilter());
        }
        return action;
    }

    @Override
    public void setThemeAction(ThemeAction action) {
        // Passing the action that is already current destroys it before it is stored again.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return this.themeAction;
    }

    public void refreshBackground() {
        // Re-runs loadBackground so a changed AppConfig.ratio is read again.
        loadBackground();
    }

    @Override
    public void onDestroy() {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }

        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first so the action draws after it; themeAction must be set by
        // then.
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSurfaceChanged(int ow, int oh, int nw, int nh, int dw, int dh) {
        // Only the third and fourth size arguments are used; the others are ignored.
        backgroundFilter.onSizeChanged(nw, nh);
        viewWidth = nw;
        viewHeight = nh;
    }

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }
}
