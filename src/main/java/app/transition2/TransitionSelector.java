/*
 * Maps a clip index to one of seven transition layers in a fixed cycle, so index and index + 7 get
 * the same effect. Each transition receives the media item's duration cast to int, isNoZaxis set
 * to true, and the view size. The lifecycle overrides only delegate to the parent factory.
 */
package app.transition2;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class TransitionSelector extends ThemeActionFactory {


    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index, int w, int h) {
        // Remainders 0 to 6 each pick a class; for example index 9 gives 2 and a
        // PanelSlideTransition. A negative index gives a negative remainder, matches no case, and
        // returns whatever themeAction already held.
        switch (index % 7) {
            case 0:
                themeAction = new OutwardSlideTransition((int) mediaItem.getDuration(), true, w, h);
                break;
            case 1:
                themeAction = new StaggeredSlideTransition((int) mediaItem.getDuration(), true, w, h);
                break;
            case 2:
                themeAction = new PanelSlideTransition((int) mediaItem.getDuration(), true, w, h);
                break;
            case 3:
                themeAction = new ZoomSwapTransition((int) mediaItem.getDuration(), true, w, h);
                break;
            case 4:
                themeAction = new SplitSlideTransition((int) mediaItem.getDuration(), true, w, h);
                break;
            case 5:
                themeAction = new CascadeTransition((int) mediaItem.getDuration(), true, w, h);
                break;
            case 6:
                themeAction = new HorizontalSplitTransition((int) mediaItem.getDuration(), true, w, h);
                break;
        }
        return themeAction;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int xbase, int ybase, int mVw, int mVh, int mw3, int mh2) {
        super.onSurfaceChanged(xbase, ybase, mVw, mVh, mw3, mh2);

    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
    }
}
