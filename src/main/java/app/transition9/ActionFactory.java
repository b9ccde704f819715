package app.transition9;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ActionFactory extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int i, int width, int height) {
        // Effects cycle every six items, so index 7 gives flag 1 and builds
        // BottomParticleCubeAction.
        int flag = i % 6;
        // a negative index matches no case and keeps the previous action
        switch (flag) {
            case 0:
                // The media duration is cast to int. Each action uses it as its total time in
                // milliseconds.
                action = new CubeSlideAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 1:
                action = new BottomParticleCubeAction((int) mediaItem.getDuration(), true);
                break;
            case 2:
                action = new TopOutAnimAction((int) mediaItem.getDuration(), true);
                break;
            case 3:
                action = new BottomParticleSlideAction((int) mediaItem.getDuration(), true);
                break;
            case 4:
                action = new TopSlideAction((int) mediaItem.getDuration(), true);
                break;
            case 5:
                action = new BottomParticleOutAction((int) mediaItem.getDuration(), true);
                break;
        }
        // Each call replaces the action held in the inherited field and returns it.
        return action;
    }

}
