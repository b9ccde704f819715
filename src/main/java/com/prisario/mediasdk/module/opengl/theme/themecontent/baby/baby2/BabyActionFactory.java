/*
 * Maps a resource type onto one of five baby-theme layered actions, each built from the media
 * item's duration narrowed to int, the view size, and isNoZaxis fixed to true.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class BabyActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem item, int mResType, int mWidth, int mHeight) {
        // Chooses by remainder, so types cycle every five: type 7 gives 7%5=2 and a
        // BabyFlowerAction. A negative type leaves a negative remainder, matches no case, and
        // returns action unchanged.
        switch (mResType%5) {
            case 0:
                action = new BabyFourFlipAction((int) item.getDuration(), true,mWidth,mHeight);
                break;
            case 1:
                action = new BabySwingAction((int) item.getDuration(), true,mWidth,mHeight);
                break;
            case 2:
                action = new BabyFlowerAction((int) item.getDuration(), true,mWidth,mHeight);
                break;
            case 3:
                action = new BabyFourSplitAction((int) item.getDuration(), true,mWidth,mHeight);
                break;
            case 4:
                action = new BabyTwoAction((int) item.getDuration(), true,mWidth,mHeight);
                break;
        }
        return action;
    }
}
