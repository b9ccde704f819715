/*
 * Picks one of five slide layouts for each media item by its position in the sequence. Each layout
 * receives the item's duration cast to int and true as its second argument.
 */
package app.theme.multipage;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ThemeFactory extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem item, int index, int width, int height) {
        // The remainder repeats every five items, so index 8 gives 3 and a SevenFrameAltTheme. A
        // negative index gives a negative remainder, reaches default and returns the action field
        // unchanged.
        switch (index % 5) {
            case 0:
                action = new SixPieceZoomAction((int) item.getDuration(), true);
                break;
            case 1:
                action = new FivePieceAction((int) item.getDuration(), true, width, height);
                break;
            case 2:
                action = new SixPieceDropAction((int) item.getDuration(), true);
                break;

            case 3:
                action = new SevenFrameAltTheme((int) item.getDuration(), true, width, height);
                break;

            case 4:
                action = new SevenFrameTheme((int) item.getDuration(), true, width, height);
                break;
            default:
                break;
        }
        return action;
    }
}
