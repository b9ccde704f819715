/*
 * Picks one of five holiday-two layer actions for a media item by its position, cycling every five
 * items: index 7 gives 7 % 5 = 2, an out action, and index 8 gives 3, an overlap action. Each
 * action receives the item's duration cast to int, true for the no-Z-axis flag, and the output
 * width and height. The result is stored in the inherited action field and returned.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class HDTwoActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem item, int index, int width, int height) {
        switch (index % 5) {
            case 0:
                action = new HolidayTwoStayAction((int) item.getDuration(), true, width, height);
                break;
            case 1:
                action = new HolidayTwoSlideAction((int) item.getDuration(), true, width, height);
                break;
            case 2:
                action = new HolidayTwoOutAction((int) item.getDuration(), true, width, height);
                break;
            case 3:
                action = new HDTwoOverlapAction((int) item.getDuration(), true, width, height);
                break;
            case 4:
                action = new HDTwoSplitAction((int) item.getDuration(), true, width, height);
                break;
        }
        return action;
    }
}
