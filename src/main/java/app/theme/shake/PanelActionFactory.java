/*
 * Picks one of five panel actions for a media item, cycling by index, and gives each one the
 * item's duration truncated to int, with the flag set to true.
 */
package app.theme.shake;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class PanelActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index, int bgW, int bgH) {
        // Index 7 gives 7 % 5 = 2, which builds a FourPanelAction. A negative index gives a
        // negative remainder that matches no case, so the inherited action field is returned
        // unchanged.
        switch (index % 5){
            case 0:
                action = new TwoPanelBounceAction((int)mediaItem.getDuration(), true, bgW, bgH);
                break;
            case 1:
                action = new ShakeTransitionAction((int)mediaItem.getDuration(), true);
                break;
            case 2:
                action = new FourPanelAction((int)mediaItem.getDuration(), true);
                break;
            case 3:
                action = new TwoPanelSlideAction((int)mediaItem.getDuration(), true);
                break;
            case 4:
                action = new TwoPanelStayAction((int)mediaItem.getDuration(), true);
                break;
        }
        return action;
    }
}
