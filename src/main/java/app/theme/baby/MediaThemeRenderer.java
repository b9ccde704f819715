/*
 * Chooses and drives one slide action per media item, cycling five action types by item index.
 * createAction builds a standalone action and leaves themeAction untouched. switchAction and
 * setThemeAction destroy the current themeAction before replacing it. Surface callbacks create and
 * size filterRenderer and record the frame size that later actions are initialized with, and each
 * onDrawFrame draws the filter renderer and then the current action.
 */
package app.theme.baby;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class MediaThemeRenderer extends ThemeContentBase {
    //屏幕的宽高
    private int viewWidth;
    private int viewHeight;

    @Override
    public ThemeAction createAction(MediaItem item, int index) {
        ThemeAction tmp = null;

        // index % 5 cycles the five types; index 7 gives 2, a BabyDualCloudAction. BabyLeftAction
        // alone also receives the size at construction.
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
        // setFilter is called only when the item carries a filter.
        if (item.getAfilter() != null) {
            tmp.setFilter(item.getAfilter());
        }
        return tmp;
    }

    @Override
    public void switchAction(MediaItem item, int index) {
        // The old action is destroyed before the new one is built in its place.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        switch (index % 5) {
            case 0:
                themeAction = new BabyLeftAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                themeAction = new TextLayoutUtils((int) item.getDuration(), true);
                break;
            case 2:
                themeAction = new BabyDualCloudAction((int) item.getDuration(), true);
                break;
            case 3:
                themeAction = new BabyCloudAction((int) item.getDuration(), true);
                break;
            case 4:
                themeAction = new BabyRightAction((int) item.getDuration(), true);
                break;
        }

        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void setThemeAction(ThemeAction action) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        themeAction = action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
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
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // Filter output is drawn before the action, so both onSurfaceCreated and an assigned
        // themeAction must precede the first frame.
        filterRenderer.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight, int degree, int displayDegree) {
        filterRenderer.setSize(frameWidth, frameHeight);
        // Later actions are initialized with the frame size, not width and height; before this
        // call both fields are 0.
        viewWidth = frameWidth;
        viewHeight = frameHeight;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }


    @Override
    public void release() {
        if (themeAction != null)
            themeAction.onDestroy();
    }

    @Override
    public void initBackgroundColor() {
        // Each parsed component is divided by 255 to give a 0..1 float, so 255 becomes 1.0 and 0
        // stays 0.0, before the array goes to filterRenderer.
        int[] rgba = ColorUtils2.parseColor("#FF0f4c82");
        backgroundColor[0] = ((float) rgba[0]) / 255.0f;
        backgroundColor[1] = ((float) rgba[1]) / 255.0f;
        backgroundColor[2] = ((float) rgba[2]) / 255.0f;
        backgroundColor[3] = ((float) rgba[3]) / 255.0f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }
}
