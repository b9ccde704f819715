/*
 * Renders media items by choosing one of five theme actions from a type number taken modulo 5. It
 * keeps the chosen action as the current one and forwards surface, draw and teardown events to it
 * and to the filter renderer. onSurfaceChanged must run before actions are built, because the view
 * size they receive is stored there.
 */
package app.theme.media;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

/*
 * 按序号轮换五种主题动作进行渲染
 */
public class MediaThemeRenderer extends ThemeContentBase {


    @Override
    public void switchAction(MediaItem item, int type) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The type picks a class cyclically; for example, type 7 gives 7 % 5 = 2, which is
        // EditableShutterAction.
        switch (type % 5) {
            case 0:
                // viewWidth and viewHeight come from onSurfaceChanged and are 0 until it has run.
                themeAction = new FrameSizedMediaAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                themeAction = new FadeMediaAction((int) item.getDuration(), true);
                break;
            case 2:
                themeAction = new EditableShutterAction((int) item.getDuration(), viewWidth, viewHeight, true);
                break;
            case 3:
                themeAction = new TopSlideStackAction((int) item.getDuration(), true);
                break;
            case 4:
                themeAction = new LeftSlideMaskAction((int) item.getDuration(), true);
                break;
        }
        // The action is initialised with the item and view size, and a filter is applied only when
        // the item carries one.
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void loadBackground() {
        // Each parsed channel runs 0–255 and is scaled to the 0–1 range the renderer takes; for
        // example, 255 becomes 1.0. An empty parse leaves the existing background untouched.
        int[] color = ColorUtils2.parseColor("#FF0f4c82");
        if (ArrayUtils.isEmpty(color)) {
            return;
        }
        backgroundColor[0] = color[0] / 255f;
        backgroundColor[1] = color[1] / 255f;
        backgroundColor[2] = color[2] / 255f;
        backgroundColor[3] = color[3] / 255f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setThemeAction(ThemeAction action) {
        // The outgoing action is destroyed before the new one replaces it, so the caller hands
        // ownership of the new action to this renderer.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        themeAction = action;
    }

    @Override
    public ThemeAction createAction(MediaItem item, int type) {
        // Builds an action with the same switch as switchAction but leaves themeAction alone, so
        // the caller owns and must release the result.
        ThemeAction action = null;
        switch (type % 5) {
            case 0:
                action = new FrameSizedMediaAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                action = new FadeMediaAction((int) item.getDuration(), true);
                break;
            case 2:
                action = new EditableShutterAction((int) item.getDuration(), viewWidth, viewHeight, true);
                break;
            case 3:
                action = new TopSlideStackAction((int) item.getDuration(), true);
                break;
            case 4:
                action = new LeftSlideMaskAction((int) item.getDuration(), true);
                break;
        }
        action.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            action.setFilter(item.getAfilter());
        }

        return action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void releaseAction() {
        // Destroys the current action but keeps the reference, so getThemeAction still returns it
        // afterwards.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onReset() {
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
    public void onDrawFrame() {
        // The filter renderer draws first and the action afterwards, so the action is painted over
        // it.
        filterRenderer.draw();
        themeAction.drawFrame();
    }

    private int viewWidth, viewHeight;

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int realWidth, int realHeight) {
        // Only width and height are kept; the offset and real size are not used here.
        filterRenderer.setSize(width, height);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }

}
