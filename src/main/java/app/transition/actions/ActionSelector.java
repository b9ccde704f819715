/*
 * Picks one of three transition actions for a media item by cycling on its index, and gives each
 * the item's duration, cast to int, as its total time.
 */
package app.transition.actions;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ActionSelector extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem commonBean, int index, int width, int height) {
        // index % 3 cycles 0, 1, 2, so index 4 gives 1 and a TopSlideAction. A negative index
        // gives a negative remainder that matches no case, and the inherited action is then
        // returned as it was.
        switch (index % 3) {
            case 0:
                action = new BottomSlideAction((int) commonBean.getDuration(), true, width, height);
                break;
            case 1:
                action = new TopSlideAction((int) commonBean.getDuration(), true, width, height);
                break;
            case 2:
                action = new TriFilterAction((int) commonBean.getDuration(), true, width, height);
                break;
        }
        return action;
    }

}
