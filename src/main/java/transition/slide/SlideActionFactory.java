/*
 * Picks one of five slide layouts for a media item from its position, passing the item's duration
 * cast to int and true as isNoZaxis. The result is kept in the inherited currentAction and then
 * returned.
 */
package transition.slide;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class SlideActionFactory extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index, int width, int height) {
        // Cycles through five layouts; an index with no match keeps the previous action
        switch (index % 5) {
            case 0:
                currentAction = new TripleSlideTransition((int) mediaItem.getDuration(), true);
                break;
            case 1:
                currentAction = new TitleSlideAction((int) mediaItem.getDuration(), true);
                break;
            case 2:
                currentAction = new DualSlideTransition((int) mediaItem.getDuration(), true);
                break;
            case 3:
                currentAction = new SingleSlideTransition((int) mediaItem.getDuration(), true);
                break;
            case 4:
                currentAction = new SplitSlideTransition((int) mediaItem.getDuration(), true);
                break;
        }
        return currentAction;
    }
}
