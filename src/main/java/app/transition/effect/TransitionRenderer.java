/*
 * Renders a media sequence by keeping one current transition and, on every frame, drawing the
 * filter renderer and then that transition. The view size captured in onSurfaceChanged goes to
 * each transition's init, so the surface must be set up before transitions are built.
 * selectTransition and createTransition both pick one of five transition classes by index:
 * selectTransition replaces the held transition, while createTransition only returns a new one.
 * setTransition, releaseTransition and onDestroy each call onDestroy on the held transition.
 */
package app.transition.effect;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class TransitionRenderer extends ThemeContentBase {

    private int viewWidth;
    private int viewHeight;

    @Override
    public void onResume() {
    }

    @Override
    public void setBackgroundColor() {
        // Each of the four parsed components is divided by 255F to map 0..255 onto 0..1, so 255
        // becomes 1.0. The float literal matters, because integer division would give only 0 or 1.
        int[] x = ColorUtils2.parseColor("#FF1a457c");
        backgroundColor[0] = x[0] / 255F;
        backgroundColor[1] = x[1] / 255F;
        backgroundColor[2] = x[2] / 255F;
        backgroundColor[3] = x[3] / 255F;
        filterRenderer.setClearColor(backgroundColor);
    }

    @Override
    public void selectTransition(MediaItem item, int index) {
        // The old transition is destroyed before the field is overwritten.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The index cycles through the five classes in a repeating order, so index 7 gives 7 % 5 =
        // 2 and builds SinglePanelStretchTransition. The item's duration is cast to int for each
        // constructor.
        switch (index % 5) {
            case 0:
                this.themeAction = new SinglePanelZoomTransition((int) item.getDuration());
            break;
            case 1:
                this.themeAction = new TextLayoutUtils((int) item.getDuration());
            break;
            case 2:
                this.themeAction = new SinglePanelStretchTransition((int) item.getDuration());
            break;
            case 3:
                this.themeAction = new TwoPanelTransition((int) item.getDuration());
            break;
            case 4:
                this.themeAction = new FourPanelTransition((int) item.getDuration());
            break;
            default:
            break;
        }
        // Init uses viewWidth and viewHeight from the last onSurfaceChanged, and both are 0 before
        // that call. A filter is applied only when the item has one.
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public ActionLayer createTransition(MediaItem item, int index) {
        // This local variable shadows the themeAction field, so the new transition is returned
        // without replacing or destroying the held one.
        ActionLayer themeAction = null;
        switch (index % 5) {
            case 0:
                themeAction = new SinglePanelZoomTransition((int) item.getDuration());
            break;
            case 1:
                themeAction = new TextLayoutUtils((int) item.getDuration());
            break;
            case 2:
                themeAction = new SinglePanelStretchTransition((int) item.getDuration());
            break;
            case 3:
                themeAction = new TwoPanelTransition((int) item.getDuration());
            break;
            case 4:
                themeAction = new FourPanelTransition((int) item.getDuration());
            break;
            default:
            break;
        }
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
        return themeAction;
    }

    @Override
    public void setTransition(ThemeAction transitionInfo) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The new transition is stored as given, with no init or filter applied here.
        this.themeAction = transitionInfo;
    }

    @Override
    public ThemeAction getTransition() {
        return themeAction;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (this.filterRenderer != null) {
            this.filterRenderer.onDestroy();
        }
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void releaseTransition() {
        // The held transition is destroyed but the reference is kept, so getTransition still
        // returns it afterwards.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The filter renderer draws before the transition on every frame, and themeAction has to
        // be set by then.
        this.filterRenderer.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int originalWidth, int originalHeight) {
        this.filterRenderer.setSize(width, height);
        LogUtil.log("render", "onSizeChanged....");
        // Only transitions built after this call get the new size. The held one is not
        // re-initialised here.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        this.filterRenderer.create();
    }
}
