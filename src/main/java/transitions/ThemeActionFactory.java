/*
 * Picks one of five transition classes for each media item, cycling by index, and gives it the
 * item's duration cast to int.
 */
package transitions;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;


public class ThemeActionFactory extends theme.ThemeActionFactory {


    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
        // index % 5 rotates through the five transitions, so index 7 gives 2, which is
        // WaveFourPanelTheme. A negative index gives a negative remainder, no case matches, and
        // the inherited action field is returned unchanged.
        switch (index % 5) {
            case 0:
                action = new PulseSlideAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 1:
                action = new FourPanelTheme((int) mediaItem.getDuration(), true, width, height);
                break;
            case 2:
                action = new WaveFourPanelTheme((int) mediaItem.getDuration(), true, width, height);
                break;
            case 3:
                action = new StackAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 4:
                action = new PulseStackAction((int) mediaItem.getDuration(), true, width, height);
                break;
        }
        return action;
    }
}
