/*
 * Renders a theme as a background filter with one current theme action drawn over it, where the
 * action for each media item is picked by cycling through five variants on the item's index. The
 * surface callbacks create and size the background filter and record the surface width and height,
 * and every action built afterwards receives that size. Actions should therefore be built after
 * onSurfaceChanged, or they get zero sizes. The renderer owns its current action: replacing it or
 * destroying the renderer calls onDestroy on the old one.
 */
package theme3;

import app.widget.ThemeContentBase;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import config.AppConfig;

public class ThemeRenderer extends ThemeContentBase {

    public static float defaultValue = ThemeContentBase.baseValue;
    private BackgroundFilter backgroundFilter;
    /**
     * Zero until onSurfaceChanged runs; copied into each action's constructor and init call.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    public ThemeRenderer() {
        this.backgroundFilter = new BackgroundFilter();
    }

    @Override
    public void loadBackground() {
        // The path is built from the configured resource directory and file extension, so refresh
        // reloads the same file.
        String path = AppConfig.resourceDir + "/rakshabandhan2_bg" + AppConfig.fileExtension;
        this.backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(path));
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // The outgoing action is destroyed before being dropped, so callers hand over ownership of
        // the new one.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public ThemeAction createAction(MediaItem item, int index) {
        ThemeAction themeActionZero;
        // Actions cycle through five variants by item index
        switch (index % 5) {
            case 0:
                themeActionZero = new ThemeActionZero((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 1:
                themeActionZero = new EditableItem((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 2:
                themeActionZero = new ThemeActionTwo((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 3:
                themeActionZero = new ThemeActionThree((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 4:
                themeActionZero = new ThemeActionFour((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            // Reached only for a negative index, because Java's remainder keeps the sign: index -7
            // gives -2 and falls back to variant zero.
            default:
                themeActionZero = new ThemeActionZero((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
        }
        // Init runs after construction with the current surface size; setFilter is called only
        // when the item carries a filter.
        themeActionZero.init(item, this.surfaceWidth, this.surfaceHeight);
        if (item.getAfilter() != null) {
            themeActionZero.setFilter(item.getAfilter());
        }
        return themeActionZero;
    }

    @Override
    public void createCurrentAction(MediaItem item, int index) {
        // Unlike createAction, this replaces the renderer's own action, so the previous one is
        // released first.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        switch (index % 5) {
            case 0:
                this.themeAction = new ThemeActionZero((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 1:
                this.themeAction = new EditableItem((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 2:
                this.themeAction = new ThemeActionTwo((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 3:
                this.themeAction = new ThemeActionThree((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
            case 4:
                this.themeAction = new ThemeActionFour((int) item.getDuration(), this.surfaceWidth, this.surfaceHeight);
                break;
        }
        // The new action is initialised the same way as in createAction, and getThemeAction and
        // onDrawFrame then use it.
        this.themeAction.init(item, this.surfaceWidth, this.surfaceHeight);
        if (item.getAfilter() != null) {
            this.themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public ThemeAction getThemeAction() {
        return this.themeAction;
    }

    @Override
    public void refresh() {
        loadBackground();
    }

    @Override
    public void reset() {
    }

    @Override
    public void onDestroy() {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        if (backgroundFilter != null) {
            this.backgroundFilter.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first so the action draws on top of it; the action is used
        // without a null check, so one must have been created or set before the first frame.
        this.backgroundFilter.draw();
        this.themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int outputWidth, int outputHeight) {
        // Only width and height are used; the offset and output size are ignored.
        this.backgroundFilter.onSizeChanged(width, height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        // The filter must be created here, once a surface exists, before it is sized or drawn.
        this.backgroundFilter.create();
    }
}
