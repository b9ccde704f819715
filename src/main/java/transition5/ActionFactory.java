/*
 * Picks one of five transition actions for each media item by its position in the sequence,
 * cycling so that items 0, 5 and 10 get SlideAction, items 1 and 6 get SlideAction2, and so on.
 * Each action is built from the item's duration cast to int and the output size.
 */
package transition5;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
        // A negative index leaves a negative remainder that matches no case, so the action stored
        // in current by an earlier call is returned unchanged.
        switch (index % 5) {
            case 0:
                current = new SlideAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 1:
                current = new SlideAction2((int) mediaItem.getDuration(), true, width, height);
                break;
            case 2:
                current = new TextLayoutUtils((int) mediaItem.getDuration(), true, width, height);
                break;
            case 3:
                current = new SplitSlideReverseAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 4:
                current = new SplitSlideAction((int) mediaItem.getDuration(), true, width, height);
                break;
        }
        return current;
    }

}
