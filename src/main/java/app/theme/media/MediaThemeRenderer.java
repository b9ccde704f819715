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
    public void changeAction(MediaItem item, int type) {
        if (currentAction != null) {
            currentAction.onDestroy();
        }
        // Type cycles through five actions; a negative type gives a negative remainder, matching
        // no case and leaving the previous, already destroyed action.
        switch (type % 5) {
            case 0:
                currentAction = new FrameSizedMediaAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                currentAction = new FadeMediaAction((int) item.getDuration(), true);
                break;
            case 2:
                currentAction = new EditableShutterAction((int) item.getDuration(), viewWidth, viewHeight, true);
                break;
            case 3:
                currentAction = new TopSlideStackAction((int) item.getDuration(), true);
                break;
            case 4:
                currentAction = new LeftSlideMaskAction((int) item.getDuration(), true);
                break;
        }
        // Uses viewWidth and viewHeight, which stay zero until onSurfaceChanged has run.
        currentAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            currentAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initBackground() {
        // Opaque blue; the four channels are scaled from 0–255 into the 0–1 range OpenGL colors
        // use.
        int[] color = ColorUtils2.parseColor("#FF0f4c82");
        // An empty parse result keeps the existing background color.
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
    public void setAction(ThemeAction action) {
        // The old action is destroyed before replacement, so a caller must not reuse it
        // afterwards.
        if (currentAction != null) {
            currentAction.onDestroy();
        }
        currentAction = action;
    }

    @Override
    public ThemeAction createAction(MediaItem item, int type) {
        ThemeAction action = null;
        // Same five-way mapping as changeAction; a negative type leaves action null and fails at
        // init.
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
        // Unlike changeAction, this builds a fresh action without touching currentAction.
        action.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            action.setFilter(item.getAfilter());
        }

        return action;
    }

    @Override
    public ThemeAction getAction() {
        return currentAction;
    }

    @Override
    public void destroyAction() {
        if (currentAction != null) {
            currentAction.onDestroy();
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
        if (currentAction != null) {
            currentAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // Background is drawn first so the action renders on top of it.
        filterRenderer.draw();
        // Assumes an action was set by changeAction or setAction before the first frame.
        currentAction.drawFrame();
    }

    private int viewWidth, viewHeight;

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int realWidth, int realHeight) {
        filterRenderer.setSize(width, height);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void drawLast() {
        currentAction.drawLast();
    }

}
