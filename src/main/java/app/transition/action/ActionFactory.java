/*
 * Picks a layer animation for each media item by its position, cycling through five types so that
 * items 0, 5 and 10 share one. Each layer gets the item's duration cast to int and has its z-axis
 * flag set to true.
 */
package app.transition.action;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
        // negative indices leave the previous action in place
        switch (index % 5) {
            case 1:
                themeAction = new ScaleSlideAction((int) mediaItem.getDuration(), true);
                break;
            case 2:
                themeAction = new SlideUpAction((int) mediaItem.getDuration(), true);
                break;
            case 3:
                themeAction = new ScaleBounceAction((int) mediaItem.getDuration(), true);
                break;
            case 4:
                themeAction = new ZoomOutAction((int) mediaItem.getDuration(), true);
                break;
            case 0:
                themeAction = new FadeSlideAction((int) mediaItem.getDuration(), true);
                break;
        }
        return themeAction;
    }

}
