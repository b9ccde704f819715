/*
 * Builds and drives one slide-style theme action per media item for a GL theme view. Items map to
 * five action types by index modulo 5. createAction returns a fresh, initialised action, while
 * switchAction destroys the held themeAction and replaces it. onSurfaceChanged records the output
 * size that both methods use, so it must run before actions are built. onDrawFrame paints the
 * filter renderer's background and then the current action.
 */
package app.theme.move;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class ActionSequenceRenderer extends ThemeContentBase {

    /**
     * Output size taken from onSurfaceChanged. It stays zero until that call and is passed to each
     * action created afterwards.
     */
    private int width;
    private int height;

    @Override
    public void onPrepare() {

    }

    @Override
    public void initBackgroundColor() {
        int[] rgba = ColorUtils2.parseColor("#FF0f4c82");
        // Each channel from parseColor is divided by 255, turning the 0–255 range into the 0–1
        // float range; for example 255 gives 1.0 and 0 gives 0.0.
        backgroundColor[0] = rgba[0] / 255.0f;
        backgroundColor[1] = rgba[1] / 255.0f;
        backgroundColor[2] = rgba[2] / 255.0f;
        backgroundColor[3] = rgba[3] / 255.0f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public ThemeAction createAction(MediaItem item, int index) {
        ThemeAction action = null;
        // The action type cycles every five items: index 7 gives 7 % 5 = 2, which builds a
        // RightSlideAction.
        switch (index % 5) {
            case 0:
                action = new LeftRightSlideAction((int) item.getDuration(), true, width, height);
                break;
            case 1:
                action = new TopSlideAction((int) item.getDuration(), true);
                break;
            case 2:
                action = new RightSlideAction((int) item.getDuration(), true);
                break;
            case 3:
                action = new SlideVerticalAction((int) item.getDuration(), true);
                break;
            case 4:
                action = new SlideSplitAction((int) item.getDuration(), true);
                break;
        }
        // The action is sized with the current output size, and the item's filter is attached only
        // when one is set.
        action.init(item, width, height);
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
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    public void onRelease() {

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
    public void switchAction(MediaItem media, int index) {
        if (themeAction != null) {
            // The previous action is destroyed before the field is reused, so at most one action
            // held here stays live.
            themeAction.onDestroy();
        }
        switch (index % 5) {
            case 0:
                themeAction = new LeftRightSlideAction((int) media.getDuration(), true, width, height);
                break;
            case 1:
                themeAction = new TopSlideAction((int) media.getDuration(), true);
                break;
            case 2:
                themeAction = new RightSlideAction((int) media.getDuration(), true);
                break;
            case 3:
                themeAction = new SlideVerticalAction((int) media.getDuration(), true);
                break;
            case 4:
                themeAction = new SlideSplitAction((int) media.getDuration(), true);
                break;
        }
        themeAction.init(media, width, height);
        if (media.getAfilter() != null) {
            themeAction.setFilter(media.getAfilter());
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first and the action over it. switchAction must have set
        // themeAction before the first frame.
        filterRenderer.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight, int outWidth, int outHeight, int tranformType, int textureId) {
        filterRenderer.setSize(outWidth, outHeight);
        // Actions built earlier keep the size they were given; only later createAction or
        // switchAction calls see the new size.
        this.width = outWidth;
        this.height = outHeight;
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
