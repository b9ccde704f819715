/*
 * Drives a themed slideshow: it paints a solid background and runs one transition per media item.
 * A media item's index modulo 7 chooses one of seven transitions. switchAction replaces the
 * current action and destroys the old one, while createAction builds a separate action for the
 * caller. Both rely on the surface size stored by onSurfaceChanged, so that call should come
 * first. Before then, both fields are still 0.
 */
package app.theme.twopage;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class TransitionManager extends ThemeContentBase {
    /**
     * The width and height come from the third and fourth onSurfaceChanged arguments and are
     * handed to each new transition's init.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void onSurfaceCreated() {
        backgroundDrawer.create();
    }

    @Override
    public void onSurfaceChanged(int wi, int hh, int i, int j, int i2, int j2) {
        // The background and the transitions are sized from i and j; wi, hh, i2 and j2 are ignored
        // here.
        backgroundDrawer.setSize(i, j);
        surfaceWidth = i;
        surfaceHeight = j;
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn before the action so the action paints over it. themeAction must
        // already be set, or this throws.
        backgroundDrawer.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        if (themeAction != null)
            themeAction.onDestroy();
    }

    @Override
    public void switchAction(MediaItem mediaItem, int index) {
        // The old action is released before a new one replaces it, so only one
        // switchAction-created action stays live.
        if (themeAction != null)
            themeAction.onDestroy();
        // For example, index 9 gives 9 % 7 = 2 and selects DualLayerZoomTransition. index must be
        // non-negative, because Java's % keeps the sign: -1 % 7 is -1, so no case matches and init
        // would be called on the old, destroyed action or on null.
        switch (index % 7) {
            case 0:
                themeAction = new ParticleFadeTransition((int) mediaItem.getDuration(), true);
                break;
            case 1:
                themeAction = new TwoPageTheme((int) mediaItem.getDuration(), true);
                break;
            case 2:
                themeAction = new DualLayerZoomTransition((int) mediaItem.getDuration(), true);
                break;
            case 3:
                themeAction = new TripleLayerTransition((int) mediaItem.getDuration(), true);
                break;
            case 4:
                themeAction = new ParticleSlideTransition((int) mediaItem.getDuration(), true);
                break;
            case 5:
                themeAction = new DualLayerScaleTransition((int) mediaItem.getDuration(), true);
                break;
            case 6:
                themeAction = new SlideBottomTransition((int) mediaItem.getDuration(), true);
                break;
        }
        // Size values are the ones last stored by onSurfaceChanged.
        themeAction.init(mediaItem, surfaceWidth, surfaceHeight);
        // A filter is applied only when the item has one; otherwise the action keeps its default.
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void initBackgroundColor() {
        // background color as normalized RGBA
        int[] rgbs = ColorUtils2.parseRgba("#CEB768");
        // Each 0..255 channel is divided by 255f to give the 0..1 range the drawer takes; for
        // example, 51 becomes 0.2.
        float[] re = new float[]{rgbs[0] / 255f, rgbs[1] / 255f, rgbs[2] / 255f, rgbs[3] / 255f};
        backgroundDrawer.setColor(re);
    }

    @Override
    public void setThemeAction(ThemeAction action) {
        // The previous action is destroyed before the replacement is stored; the caller hands
        // ownership of action to this object.
        if (themeAction != null)
            themeAction.onDestroy();
        themeAction = action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void drawLastFrame() {
        // themeAction must be set before this is called.
        themeAction.drawLast();
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index) {
        // Unlike switchAction, this leaves themeAction untouched and destroys nothing; the
        // returned action belongs to the caller, who must call onDestroy on it.
        ThemeAction transition = null;
        switch (index % 7) {
            case 0:
                transition = new ParticleFadeTransition((int) mediaItem.getDuration(), true);
                break;
            case 1:
                transition = new TwoPageTheme((int) mediaItem.getDuration(), true);
                break;
            case 2:
                transition = new DualLayerZoomTransition((int) mediaItem.getDuration(), true);
                break;
            case 3:
                transition = new TripleLayerTransition((int) mediaItem.getDuration(), true);
                break;
            case 4:
                transition = new ParticleSlideTransition((int) mediaItem.getDuration(), true);
                break;
            case 5:
                transition = new DualLayerScaleTransition((int) mediaItem.getDuration(), true);
                break;
            case 6:
                transition = new SlideBottomTransition((int) mediaItem.getDuration(), true);
                break;
        }
        // A negative index leaves transition null, and this line then throws NullPointerException.
        transition.init(mediaItem, surfaceWidth, surfaceHeight);
        if (mediaItem.getAfilter() != null) {
            transition.setFilter(mediaItem.getAfilter());
        }
        return transition;
    }
}
