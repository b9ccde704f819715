/*
 * Chooses one of four theme actions from an item's position modulo 4 and keeps the current one in
 * the inherited themeAction field. prepareItem destroys the previous action, builds and
 * initialises the new one at the stored surface size, and applies the item's filter if it has one.
 * createAction builds the same kind of action but leaves the field alone. The drawing calls pass
 * straight to the current action.
 */
package app.ixderex;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

/**
 * 挑选出4个模板，按位置轮流使用
 */
public class TransitionSelector extends ThemeContentBase {
    /**
     * Only onSurfaceChanged sets these; until it runs, both stay 0 and actions are built at a 0 by
     * 0 size.
     */
    private int width;
    private int height;

    @Override
    public void prepareItem(MediaItem item, int pos) {
        // The old action is destroyed before it is replaced. pos % 4 cycles through the four
        // types; for example, pos 6 gives 2, which builds QuadPageTransition.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        switch (pos % 4) {
            case 0:
                themeAction = new SlideLayersTheme((int) item.getDuration(), true, width, height);
                break;
            case 1:
                themeAction = new TriPageTransition((int) item.getDuration(), true, width, height);
                break;
            case 2:
                themeAction = new QuadPageTransition((int) item.getDuration(), true, width, height);
                break;
            case 3:
                themeAction = new ThreeIxdeRexTheme((int) item.getDuration(), true, width, height);

        }
        themeAction.init(item, width, height);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void setThemeAction(ThemeAction action) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = action;
    }

    @Override
    public ThemeAction createAction(MediaItem item, int pos) {
        // Picks the same type as prepareItem, but does not destroy or store anything, so the
        // caller owns the returned action.
        ThemeAction themeAction = null;
        switch (pos % 4) {
            case 0:
                themeAction = new SlideLayersTheme((int) item.getDuration(), true, width, height);
                break;
            case 1:
                themeAction = new TriPageTransition((int) item.getDuration(), true, width, height);
                break;
            case 2:
                themeAction = new QuadPageTransition((int) item.getDuration(), true, width, height);
                break;
            case 3:
                themeAction = new ThreeIxdeRexTheme((int) item.getDuration(), true, width, height);

        }
        themeAction.init(item, width, height);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
        return themeAction;
    }


    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onDestroy() {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // prepareItem or setThemeAction must have set an action before this runs.
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int left, int top, int w, int h, int screenW, int screenH) {
        this.width = w;
        this.height = h;
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }
}
