/*
 * Chooses a transition action for each media item by its position modulo 4 and forwards drawing to
 * the held action. prepareItem destroys the held action and replaces it, while createAction builds
 * the same kind of action and returns it without touching the held one. Both size the action from
 * the dimensions recorded in onSurfaceChanged, so that call has to come first to get non-zero
 * sizes. onDrawFrame and onDrawLast call the held action directly, so one must have been prepared
 * or set before drawing.
 */
package app.transition13;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

public class ActionPicker extends t5.ThemeContentBase {

    private int surfaceWidth;
    private int surfaceHeight;

    @Override
    public void prepareItem(MediaItem item, int position) {
        ThemeAction previous = themeAction;
        if (previous != null) {
            previous.onDestroy();
        }
        // Modes 0 to 3 map to slide-left, zoom-slide, slide-right and shake. For example, position
        // 5 gives mode 1 and a ZoomSlideAction, and every fourth item repeats the cycle.
        int mode = position % 4;
        if (mode == 0) {
            this.themeAction = new SlideLeftAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (mode == 1) {
            this.themeAction = new ZoomSlideAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (mode == 2) {
            this.themeAction = new SlideRightAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (mode == 3) {
            this.themeAction = new ShakeAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        }
        themeAction.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Destroys the replaced action before storing the new one, so the caller hands ownership of
     * newAction to this picker.
     */
    @Override
    public void setAction(ThemeAction newAction) {
        ThemeAction ac = themeAction;
        if (ac != null) {
            ac.onDestroy();
        }
        themeAction = newAction;
    }

    @Override
    public ThemeAction createAction(MediaItem item, int position) {
        ThemeAction ac = null;
        int mode = position % 4;
        if (mode == 0) {
            ac = new SlideLeftAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (mode == 1) {
            ac = new ZoomSlideAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (mode == 2) {
            ac = new SlideRightAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (mode == 3) {
            ac = new ShakeAction((int) item.getDuration(), true, surfaceWidth, surfaceHeight);
        }
        ac.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            ac.setFilter(item.getAfilter());
        }
        return ac;
    }

    @Override
    public ThemeAction getAction() {
        return themeAction;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        ThemeAction themeAction = this.themeAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        themeAction.drawFrame();
    }

    /**
     * Only the third and fourth arguments are kept, as width and height. The view size, degree and
     * last argument are ignored.
     */
    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight, int h, int w, int degree, int i) {
        surfaceWidth = h;
        surfaceHeight = w;
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onDrawLast() {
        themeAction.drawLast();
    }

}
