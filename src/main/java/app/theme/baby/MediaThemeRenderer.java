package app.theme.baby;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

/**
 * Picks one of five actions per media item, cycling by index, and owns the current action's
 * lifetime.
 */
public class MediaThemeRenderer extends ThemeContentBase {
    //屏幕的宽高
    private int viewWidth;
    private int viewHeight;

    @Override
    public ThemeAction createAction(MediaItem item, int index) {
        ThemeAction tmp = null;

        // index % 5 stays in 0 to 4 only for a non-negative index. A negative index hits no case
        // and leaves tmp null, so the init call throws.
        switch (index % 5) {
            case 0:
                tmp = new BabyLeftAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                tmp = new TextLayoutUtils((int) item.getDuration(), true);
                break;
            case 2:
                tmp = new BabyDualCloudAction((int) item.getDuration(), true);
                break;
            case 3:
                tmp = new BabyCloudAction((int) item.getDuration(), true);
                break;
            case 4:
                tmp = new BabyRightAction((int) item.getDuration(), true);
                break;
        }
        //经过了一些初始化
        tmp.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            tmp.setFilter(item.getAfilter());
        }
        return tmp;
    }

    @Override
    public void bindItem(MediaItem item, int index) {
        // The previous action is destroyed before it is replaced, so its GL resources are
        // released.
        if (currentAction != null) {
            currentAction.onDestroy();
        }
        switch (index % 5) {
            case 0:
                currentAction = new BabyLeftAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                currentAction = new TextLayoutUtils((int) item.getDuration(), true);
                break;
            case 2:
                currentAction = new BabyDualCloudAction((int) item.getDuration(), true);
                break;
            case 3:
                currentAction = new BabyCloudAction((int) item.getDuration(), true);
                break;
            case 4:
                currentAction = new BabyRightAction((int) item.getDuration(), true);
                break;
        }

        currentAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            currentAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void setAction(ThemeAction action) {
        if (currentAction != null) {
            currentAction.onDestroy();
        }
        // Takes ownership of the new action. It will be destroyed on the next replace or release.
        currentAction = action;
    }

    @Override
    public ThemeAction getAction() {
        return currentAction;
    }

    @Override
    public void drawLast() {
        currentAction.drawLast();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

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
        // The filter renderer draws first, so the action renders over its output.
        filterRenderer.draw();
        currentAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight, int degree, int displayDegree) {
        filterRenderer.setSize(frameWidth, frameHeight);
        viewWidth = frameWidth;
        viewHeight = frameHeight;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }


    @Override
    public void release() {
        if (currentAction != null)
            currentAction.onDestroy();
    }

    @Override
    public void setBackgroundColor() {
        // Each channel from 0 to 255 is mapped to 0 to 1 for the clear colour. For example, 0x82 =
        // 130 gives 130 / 255, about 0.51.
        int[] rgba = ColorUtils2.parseColor("#FF0f4c82");
        backgroundColor[0] = ((float) rgba[0]) / 255.0f;
        backgroundColor[1] = ((float) rgba[1]) / 255.0f;
        backgroundColor[2] = ((float) rgba[2]) / 255.0f;
        backgroundColor[3] = ((float) rgba[3]) / 255.0f;
        filterRenderer.setClearColor(backgroundColor);
    }
}
