/*
 * Chooses and runs one transition per media item: the item's index modulo 5 picks
 * TripleSlideAction, ScaleSlideAction, ShakeTransitionAction, SlideTopBottomAction or
 * DoublePageSlideAction. The chosen action is initialised at the current view size and given the
 * item's filter when it has one. onSurfaceChanged records that view size and sizes filterRenderer,
 * so it must run before actions are built. onDrawFrame draws the background renderer and then the
 * current themeAction, which must be non-null by then.
 */
package app.transition7;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class TransitionSwitcher extends ThemeContentBase {

    /**
     * Zero until onSurfaceChanged runs, so any action created before that is initialised at 0 by
     * 0.
     */
    private int viewWidth;
    private int viewHeight;

    @Override
    public void onPrepare() {

    }

    @Override
    public void initBackgroundColor() {
        int[] res = ColorUtils2.parseColor("#FFfed700");
        // If parsing yields nothing, backgroundColor and the renderer's colour are left as they
        // were.
        if (ArrayUtils.isEmpty(res)) {
            return;
        }
        // Each channel is scaled from 0..255 to 0..1; for example, 255 gives 1.0 and 128 gives
        // about 0.502.
        backgroundColor[0] = res[0] / 255f;
        backgroundColor[1] = res[1] / 255f;
        backgroundColor[2] = res[2] / 255f;
        backgroundColor[3] = res[3] / 255f;
        filterRenderer.setColor(backgroundColor);
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // The previous action is destroyed before it is replaced; passing the current instance
        // again destroys it and then keeps it.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index) {
        ThemeAction themeAction = null;
        // Java's % keeps the sign, so a negative index gives a remainder that matches no case;
        // themeAction then stays null, and init throws NullPointerException. Index 7 gives 2 and
        // so a ShakeTransitionAction.
        switch (index % 5) {
            case 0: {
                themeAction = new TripleSlideAction((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
                break;
            }
            case 1: {
                themeAction = new ScaleSlideAction((int) mediaItem.getDuration(), true);
                break;
            }
            case 2: {
                themeAction = new ShakeTransitionAction((int) mediaItem.getDuration(), viewWidth, viewHeight, true);
                break;
            }
            case 3: {
                themeAction = new SlideTopBottomAction((int) mediaItem.getDuration(), true);
                break;
            }
            case 4: {
                themeAction = new DoublePageSlideAction((int) mediaItem.getDuration(), true);
                break;
            }
        }
        // Unlike switchAction, this neither destroys nor stores the current action; the returned
        // one is left to the caller.
        themeAction.init(mediaItem, viewWidth, viewHeight);
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
        return themeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void releaseAction() {
        if (themeAction != null) {
            // The field keeps pointing at the destroyed action until switchAction or
            // setThemeAction replaces it.
            themeAction.onDestroy();
        }
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int size, int progress) {
        filterRenderer.setSize(width, height);
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void onDrawFrame() {
        // The background renderer draws before the action on each frame.
        filterRenderer.draw();
        themeAction.drawFrame();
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
    public void drawLastFrame() {
        themeAction.drawLast();
    }

    @Override
    public void switchAction(MediaItem media, int index) {
        if (themeAction != null) {
            // The old action is destroyed before the new one is built and initialised; the
            // index-to-class mapping is the same as in createAction.
            themeAction.onDestroy();
        }
        switch (index % 5) {
            case 0: {
                themeAction = new TripleSlideAction((int) media.getDuration(), true, viewWidth, viewHeight);
                break;
            }
            case 1: {
                themeAction = new ScaleSlideAction((int) media.getDuration(), true);
                break;
            }
            case 2: {
                themeAction = new ShakeTransitionAction((int) media.getDuration(), viewWidth, viewHeight, true);
                break;
            }
            case 3: {
                themeAction = new SlideTopBottomAction((int) media.getDuration(), true);
                break;
            }
            case 4: {
                themeAction = new DoublePageSlideAction((int) media.getDuration(), true);
                break;
            }
        }

        themeAction.init(media, viewWidth, viewHeight);
        if (media.getAfilter() != null) {
            themeAction.setFilter(media.getAfilter());
        }
    }

}
