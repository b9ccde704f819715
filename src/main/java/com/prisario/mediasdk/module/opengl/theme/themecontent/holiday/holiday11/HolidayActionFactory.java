/*
 * Picks the theme action for a media item by cycling its position through five action types. Each
 * action is given the item's duration cast to int, the layout and the texture id.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday11;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class HolidayActionFactory extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int position, int layout, int textureId) {
        // Position 7 gives 7 % 5 = 2 and so a TextLayoutUtils. A negative position leaves a
        // negative remainder that matches no case, so currentAction is returned unchanged.
        switch (position % 5) {
            case 0:
                currentAction = new EditableItem((int) mediaItem.getDuration(), true, layout, textureId);
                break;
            case 1:
                currentAction = new HolidayThreeAction((int) mediaItem.getDuration(), true, layout,
                        textureId);
                break;
            case 2:
                currentAction = new TextLayoutUtils((int) mediaItem.getDuration(), true, layout,
                        textureId);
                break;
            case 3:
                currentAction = new HolidayTwoAction((int) mediaItem.getDuration(), true, layout,
                        textureId);
                break;
            case 4:
                currentAction = new HolidayOneAction((int) mediaItem.getDuration(), true, layout,
                        textureId);
                break;
        }
        return currentAction;
    }

}
