/*
 * Renders a slideshow theme that cycles five slide effects by item position, drawn over a fixed
 * background color. onSurfaceChanged stores the surface size that switchAction and createAction
 * pass to each new effect, so it must run before them or the effects get sizes of 0. switchAction
 * destroys and replaces the current effect, while createAction builds one without touching it.
 * onDrawFrame draws the background renderer first and the current effect on top.
 */
package app.theme.move3;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class ThemeTransitionView extends ThemeContentBase {

    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void initBackgroundColor() {
        int[] color0 = ColorUtils2.parseColorComponents("#FF0f4c82");
        // Each 0 to 255 component is divided by 255 to give a 0 to 1 float in backgroundColor; for
        // example, 255 becomes 1.0 and 51 becomes 0.2.
        backgroundColor[0] = color0[0] / 255.0f;
        backgroundColor[1] = color0[1] / 255.0f;
        backgroundColor[2] = color0[2] / 255.0f;
        backgroundColor[3] = color0[3] / 255.0f;
        filterRenderer.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void releaseAction() {
        // Only an existing effect is destroyed; before the first switch there is none.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void switchAction(MediaItem data, int position) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // Position modulo 5 picks the effect, so position 7 gives 2 (RightSlideTransition) and
        // position 10 returns to 0.
        switch (position % 5) {
            case 0:
                themeAction = new BottomSlideTransition((int) data.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new TwoIxdeRexTheme((int) data.getDuration(), true);
                break;
            case 2:
                themeAction = new RightSlideTransition((int) data.getDuration(), true);
                break;
            case 3:
                themeAction = new TopSlideTransition((int) data.getDuration(), true);
                break;
            case 4:
                themeAction = new LeftSlideTransition((int) data.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            default:
                break;
        }
        // Sized with the last surface size stored by onSurfaceChanged.
        themeAction.init(data, surfaceWidth, surfaceHeight);
        // The item's filter is applied only when it has one; otherwise setFilter is not called.
        if (data.getAfilter() != null) {
            themeAction.setFilter(data.getAfilter());
        }
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // The previous effect is destroyed before being replaced.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public ThemeAction createAction(MediaItem data, int position) {
        ThemeAction themeAction = null;
        switch (position % 5) {
            case 0:
                themeAction = new BottomSlideTransition((int) data.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new TwoIxdeRexTheme((int) data.getDuration(), true);
                break;
            case 2:
                themeAction = new RightSlideTransition((int) data.getDuration(), true);
                break;
            case 3:
                themeAction = new TopSlideTransition((int) data.getDuration(), true);
                break;
            case 4:
                themeAction = new LeftSlideTransition((int) data.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            default:
                break;
        }
        themeAction.init(data, surfaceWidth, surfaceHeight);
        if (data.getAfilter() != null) {
            themeAction.setFilter(data.getAfilter());
        }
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
    public void onSurfaceCreated() {
        filterRenderer.create();
    }


    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight, int surfaceWidth, int surfaceHeight, int displayWidth, int displayHeight) {
        // The stored size applies only to effects created after this; the current one is not
        // re-initialized.
        filterRenderer.setSize(surfaceWidth, surfaceHeight);
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
    }


    @Override
    public void onDrawFrame() {
        // Background first, then the current effect over it.
        filterRenderer.draw();
        themeAction.drawFrame();
    }

}
