/*
 * Picks one of five layered photo actions for a media item by cycling on its sequence number, so
 * consecutive items rotate through dual, top-right, top-left, right and slide layouts.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class HDSixActionFactory extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int sequence, int index, int totalSize) {
        // The remainder selects the layout, for example sequence 7 gives 7 % 5 = 2, a top-left
        // action; every case passes the item's duration narrowed to int and true for noZaxis.
        switch (sequence % 5) {
            case 0:
                action = new HDSixDualAction((int) mediaItem.getDuration(), true);
                break;
            case 1:
                action = new HDSixTopRightAction((int) mediaItem.getDuration(), true);
                break;
            case 2:
                action = new HDSixTopLeftAction((int) mediaItem.getDuration(), true);
                break;
            case 3:
                action = new HDSixRightAction((int) mediaItem.getDuration(), true);
                break;
            case 4:
                action = new HDSixSlideAction((int) mediaItem.getDuration(),true);
                break;
        }
        return action;
    }
}
