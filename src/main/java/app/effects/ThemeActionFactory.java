/*
 * Picks one of five transition actions for each media item by its position, passing the item's
 * duration cast to int and isNoZaxis true.
 */
package app.effects;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

public class ThemeActionFactory extends theme.ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int curIndex, int pointFlag, int themeDuration) {
        // Cycles every five items: curIndex 7 gives 2, a SlideInAction. A negative curIndex leaves
        // a negative remainder that no case matches, so the inherited action field is returned as
        // it stood.
        int temp = curIndex % 5;
        switch (temp) {
            case 0:
                action = new PulseFadeAction((int) mediaItem.getDuration(), true);
                break;
            case 1:
                action = new DualLayerFlipAction((int) mediaItem.getDuration(), true);
                break;
            case 2:
                action = new SlideInAction((int) mediaItem.getDuration(), true);
                break;
            case 3:
                action = new SlideFadeAction((int) mediaItem.getDuration(), true);
                break;
            case 4:
                action = new ScaleFadeAction((int) mediaItem.getDuration(), true);
                break;
        }
        return action;
    }
}
