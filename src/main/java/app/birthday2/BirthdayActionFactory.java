/*
 * Chooses the animated layout for each media item by cycling through five birthday actions by list
 * position, giving each one the item's duration cast to int and, for the triple layout only, the
 * output width and height.
 */
package app.birthday2;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import t5.ThemeActionFactory;

public class BirthdayActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int position, int width, int height) {
        // Positions 0 to 4 give triple, cube, framed, dual and star, and then the cycle repeats,
        // so position 7 gives framed; a negative position leaves a negative remainder, matches no
        // case and returns whatever currentAction already holds.
        switch (position % 5) {
            case 0:
                currentAction = new BirthdayTripleAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 1:
                currentAction = new CubeTransition((int) mediaItem.getDuration(), true);
                break;
            case 2:
                currentAction = new BirthdayFramedAction((int) mediaItem.getDuration(), true);
                break;

            case 3:
                currentAction = new BirthdayDualAction((int) mediaItem.getDuration(), true);
                break;

            case 4:
                currentAction = new BirthdayStarAction((int) mediaItem.getDuration(), true);
                break;
        }
        return currentAction;
    }
}
