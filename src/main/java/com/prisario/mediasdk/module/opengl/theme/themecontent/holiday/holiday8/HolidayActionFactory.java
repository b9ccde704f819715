/*
 * Picks one of five holiday actions by photo position, cycling every five photos, and returns it
 * after storing it in the inherited themeAction field.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class HolidayActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int photoIndex, int w, int h) {
        // For example, photoIndex 8 gives 3 and so a FourPanelWobbleAction. A negative index
        // yields a negative remainder that matches no case, so whatever themeAction held before is
        // returned.
        switch (photoIndex % 5) {
            case 0:
                this.themeAction = new ThreePanelSlideAction((int) mediaItem.getDuration(), true, w, h);
                break;
            case 1:
                this.themeAction = new ThreePanelFlipAction((int) mediaItem.getDuration(), true, w, h);
                break;
            case 2:
                this.themeAction = new ThreePanelSplitAction((int) mediaItem.getDuration(), true, w, h);
                break;
            case 3:
                this.themeAction = new FourPanelWobbleAction((int) mediaItem.getDuration(), true, w, h);
                break;
            case 4:
                this.themeAction = new TwoPanelSlideAction((int) mediaItem.getDuration(), true, w, h);
                break;
        }
        return this.themeAction;
    }
}
