/*
 * Chooses and drives the theme action for each media item, rotating through five themes by item
 * index. onSurfaceChanged records the view size that every later action is built with.
 * switchAction replaces the held action and destroys the old one first, while createAction builds
 * a separate action and returns it without touching the held one. onDrawFrame and getThemeAction
 * use whatever action is held at that moment.
 */
package app.theme.motion;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;

import app.widget.ThemeContentBase;

public class ThemeSequenceRenderer extends ThemeContentBase {
    /**
     * Zero until onSurfaceChanged runs; actions created before that are built for a 0×0 view.
     */
    private int viewWidth;
    private int viewHeight;

    @Override
    public void setThemeAction(com.prisario.mediasdk.module.opengl.theme.action.ThemeAction themeAction) {
        // The previous action is destroyed before it is replaced, so callers must not keep using
        // it afterwards.
        com.prisario.mediasdk.module.opengl.theme.action.ThemeAction previousAction = this.themeAction;
        if (previousAction != null) {
            previousAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public void switchAction(MediaItem mediaItem, int index) {
        com.prisario.mediasdk.module.opengl.theme.action.ThemeAction themeAction = this.themeAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The index picks the theme in a cycle of five: index 7 gives 7 % 5 = 2, so
        // LoveOneDualAction.
        int type = index % 5;
        if (type == 0) {
            this.themeAction = new LoveOneLeftAction((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type == 1) {
            this.themeAction = new DualSlideAction((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type == 2) {
            this.themeAction = new LoveOneDualAction((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type == 3) {
            this.themeAction = new SingleLayerTheme((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type == 4) {
            this.themeAction = new ShakeLayersTheme((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        }
        // Built with the size stored at the last onSurfaceChanged; a later size change does not
        // reach this action.
        this.themeAction.init(mediaItem, this.viewWidth, this.viewHeight);
        // The filter is set only when the item carries one.
        if (mediaItem.getAfilter() != null) {
            this.themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public com.prisario.mediasdk.module.opengl.theme.action.ThemeAction createAction(MediaItem mediaItem, int index) {
        com.prisario.mediasdk.module.opengl.theme.action.ThemeAction themeAction;
        // Same rotation as switchAction, but the result is returned and the held action is left
        // alone, so the caller is the one to call its onDestroy.
        int type = index % 5;
        if (type == 0) {
            themeAction = new LoveOneLeftAction((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type == 1) {
            themeAction = new DualSlideAction((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type == 2) {
            themeAction = new LoveOneDualAction((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type == 3) {
            themeAction = new SingleLayerTheme((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        } else if (type != 4) {
            themeAction = null;
        } else {
            themeAction = new ShakeLayersTheme((int) mediaItem.getDuration(), true, this.viewWidth, this.viewHeight);
        }
        themeAction.init(mediaItem, this.viewWidth, this.viewHeight);
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
        return themeAction;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDrawFrame() {
        // Needs a held action, set by setThemeAction or switchAction, before the first frame.
        this.themeAction.drawFrame();
    }

    @Override
    public com.prisario.mediasdk.module.opengl.theme.action.ThemeAction getThemeAction() {
        return this.themeAction;
    }

    @Override
    public void onDestroy() {
        com.prisario.mediasdk.module.opengl.theme.action.ThemeAction themeAction = this.themeAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onSurfaceChanged(int screenWidth, int screenHeight, int width, int height, int offsetX, int offsetY) {
        LogUtil.log("render", "onSizeChanged....");
        // Only the inner width and height are kept; screen size and offsets are not stored.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
    }
}
