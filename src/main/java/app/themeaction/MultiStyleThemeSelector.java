/*
 * Creates one of six animation layers per media item, cycling by position. Each layer gets the
 * item's duration cast to int, a noZ flag of true, and the view size. The lifecycle overrides only
 * forward to ThemeActionFactory.
 */
package app.themeaction;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class MultiStyleThemeSelector extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem item, int positionITem, int viewWidth, int viewHeight) {
        // The remainder picks the layer. For example, position 7 gives 7 % 6 = 1, which is a
        // WideStayThemeAction, and position 12 gives 0, which is a ScaleThemeAction. A negative
        // position gives a negative remainder and matches no case, so the inherited themeAction
        // field keeps whatever it held before.
        switch (positionITem % 6) {
            case 0:
                themeAction = new ScaleThemeAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                themeAction = new WideStayThemeAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 2:
                themeAction = new ScaleOutThemeAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 3:
                themeAction = new ZoomFadeThemeAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 4:
                themeAction = new ZoomStayThemeAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 5:
                themeAction = new ScaleEnterThemeAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
        }
        // The new action is stored in the inherited themeAction field before it is returned, so
        // the factory holds a reference to the latest action it created.
        return themeAction;
    }

    @Override
    public void prepare() {
        // This and the following overrides add nothing beyond calling the superclass.
        super.prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSurfaceChanged(int w, int h, int displayViewWidth, int displayViewHeight, int displayViewX, int displayViewY) {
        super.onSurfaceChanged(w, h, displayViewWidth, displayViewHeight, displayViewX, displayViewY);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
    }

    @Override
    public void onReset() {
        super.onReset();
    }
}
