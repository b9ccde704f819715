/*
 * Renders one album theme on a GL surface by drawing the background filter pass first and the
 * current theme action on top of it. onSurfaceChanged caches the surface size, and switchAction
 * and createAction pass that size to the actions they build, so a surface must be reported before
 * any action is made; otherwise the action gets width and height 0. switchAction replaces the held
 * action and destroys the old one first. createAction builds the same kind of action for an index
 * but leaves the held one alone. The action kind repeats every five indices.
 */
package app.theme.effect;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

/**
 * 相册模版-效果
 * -----------------------------------
 */
public class EffectRenderer extends ThemeContentBase {


    /**
     * Last width and height passed to onSurfaceChanged; both stay 0 until that call.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void initBackgroundColor() {
        int[] ints = ColorUtils2.parseArgb("#FF0f4c82");
        // If parsing yields nothing, the method returns early, and backgroundColor and the filter
        // keep their previous values.
        if (ArrayUtils.isEmpty(ints)) {
            return;
        }
        // Each channel is divided by 255 to get a 0..1 float, so 255 becomes 1.0 and 0 stays 0.
        backgroundColor[0] = ints[0] / 255f;
        backgroundColor[1] = ints[1] / 255f;
        backgroundColor[2] = ints[2] / 255f;
        backgroundColor[3] = ints[3] / 255f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDrawFrame() {
        // The filter pass goes first so the theme action draws over it.
        filterRenderer.draw();
        themeAction.drawFrame();
    }


    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int orientation, int sub) {
        // Only width and height are used here; the offsets, orientation and last argument are
        // ignored.
        filterRenderer.setSize(width, height);
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void releaseAction() {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }


    @Override
    public void switchAction(MediaItem mediaItem, int index) {
        // The outgoing action gets onDestroy before the field is overwritten.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // Example: index 7 gives 7 % 5 = 2, a ThirdSlotEffect. Only case 0 also takes the surface
        // size in its constructor.
        switch (index % 5) {
            case 0:
                themeAction = new EditableItem((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new SecondSlotEffect((int) mediaItem.getDuration(), true);
                break;
            case 2:
                themeAction = new ThirdSlotEffect((int) mediaItem.getDuration(), true);
                break;
            case 3:
                themeAction = new ZoomVertexEffect((int) mediaItem.getDuration(), true);
                break;
            case 4:
                themeAction = new SplitSlideEffect((int) mediaItem.getDuration(), true);
                break;
        }
        // init always runs after construction with the cached size. The item's filter is applied
        // only when one is set.
        themeAction.init(mediaItem, surfaceWidth, surfaceHeight);
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public void setThemeAction(ThemeAction themeFilter) {
        // The previous action is destroyed even when the same instance is passed in again.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        themeAction = themeFilter;

    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }


    @Override
    public void onDestroy() {
        if (filterRenderer != null) {
            filterRenderer.onDestroy();
        }
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }


    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index) {

        // Uses the same choice as switchAction, but the action is only returned; themeAction is
        // untouched, and nothing in this class destroys the new one.
        ThemeAction action;
        switch (index % 5) {
            case 0:
                action = new EditableItem((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;

            case 1:
                action = new SecondSlotEffect((int) mediaItem.getDuration(), true);
                break;
            case 2:
                action = new ThirdSlotEffect((int) mediaItem.getDuration(), true);
                break;
            case 3:
                action = new ZoomVertexEffect((int) mediaItem.getDuration(), true);
                break;
            case 4:
                action = new SplitSlideEffect((int) mediaItem.getDuration(), true);
                break;
            default:
                action = null;
        }
        action.init(mediaItem, surfaceWidth, surfaceHeight);
        if (mediaItem.getAfilter() != null) {
            action.setFilter(mediaItem.getAfilter());
        }
        return action;
    }
}
