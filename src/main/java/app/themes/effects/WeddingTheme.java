/*
 * Runs a wedding theme. It draws a background chosen by aspect ratio, and gives each media item an
 * action picked from five classes by num % 5. loadBackground also sets the static zOffset, which
 * action constructors read, so it must run before actions are built for their depth to match the
 * ratio. onSurfaceChanged records the view size that switchAction and createAction pass to
 * constructors and init, so it must run first or they receive 0. onDrawFrame draws the background,
 * then the current action.
 */
package app.themes.effects;

import config.AppConfig;
import app.widget.ThemeContentBase;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

public class WeddingTheme extends ThemeContentBase {
    /**
     * Mutable and shared by all action classes, which read it in their constructors; 1:1 sets
     * -2.5, 4:3 and 16:9 set -2.0, and 9:16 and 3:4 set -3.0.
     */
    public static float zOffset = -3.0F;
    /**
     * Created in the constructor, set up in onSurfaceCreated, and resized in onSurfaceChanged.
     */
    private BackgroundFilter background;
    /**
     * Stays 0 until onSurfaceChanged stores the surface size.
     */
    private int viewWidth;
    private int viewHeight;


    public WeddingTheme() {
        this.background = new BackgroundFilter();
    }

    @Override
    public void switchAction(MediaItem item, int num) {
        // The previous action is destroyed before being replaced, so its resources are released at
        // each switch.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        // Example: num 7 gives 2, so DualRotateAction. A negative num gives a negative remainder
        // in Java, for example -1, which falls to the default branch.
        switch (num % 5) {
            case 0:
                themeAction = new DefaultAction((int) item.getDuration());
                break;
            case 1:
                themeAction = new XYRotateAction((int) item.getDuration());
                break;
            case 2:
                themeAction = new DualRotateAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 3:
                themeAction = new YRotateAction((int) item.getDuration());
                break;
            case 4:
                themeAction = new FlipTransitionAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            default:
                themeAction = new DefaultAction((int) item.getDuration());
                break;
        }
        // The action is initialised with the item and view size; a filter is applied only when the
        // item has one.
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void loadBackground() {
        // A ratio not listed here leaves both the texture and zOffset unchanged; a null ratio
        // throws NullPointerException when the switch runs.
        switch (AppConfig.ratio) {
            case _9_16:
            case _3_4:
                background.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/wedding_one_bg" + AppConfig.fileExtension));
                zOffset = -3.0F;
                break;
            case _1_1:
                background.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/wedding_one_theme_bg11" + AppConfig.fileExtension));
                zOffset = -2.5F;
                break;
            case _4_3:
            case _16_9:
                background.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/wedding_one_theme_bg169" + AppConfig.fileExtension));
                zOffset = -2.0F;
                break;
        }
    }

    @Override
    public ActionLayer createAction(MediaItem item, int num) {
        ActionLayer actionLayer = null;
        switch (num % 5) {
            case 0:
                actionLayer = new DefaultAction((int) item.getDuration());
                break;
            case 1:
                actionLayer = new XYRotateAction((int) item.getDuration());
                break;
            case 2:
                actionLayer = new DualRotateAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            case 3:
                actionLayer = new YRotateAction((int) item.getDuration());
                break;
            case 4:
                actionLayer = new FlipTransitionAction((int) item.getDuration(), viewWidth, viewHeight);
                break;
            default:
                actionLayer = new DefaultAction((int) item.getDuration());
                break;
        }
        actionLayer.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            actionLayer.setFilter(item.getAfilter());
        }
        return actionLayer;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void setThemeAction(ThemeAction currentAction) {
        // The current action is destroyed before the incoming one is stored.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = currentAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void onThemeChanged() {
        // Reloads the background and zOffset; actions already built keep the zOffset they read at
        // construction.
        loadBackground();
    }

    @Override
    public void onDestroy() {
        // Both fields are checked for null because destruction can happen before any action
        // exists.
        if (this.background != null) {
            this.background.onDestroy();
        }

        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first so the action lands on top; themeAction must be set before
        // the first frame.
        this.background.draw();
        this.themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int screenX, int screenY) {
        // Only width and height are used; the position and screen arguments are ignored.
        this.background.onSizeChanged(width, height);
        this.viewWidth = width;
        this.viewHeight = height;

    }

    @Override
    public void onSurfaceCreated() {
        this.background.create();
    }
}
