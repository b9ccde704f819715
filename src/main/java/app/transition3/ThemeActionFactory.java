/*
 * Maps an index to one of seven transition layers, building a new one on each call and keeping it
 * as the current action. Each layer receives the item's duration narrowed to int, true for
 * isNoZaxis, and the width and height limits as its last two arguments. The surface, frame and
 * destroy callbacks only forward to the parent factory.
 */
package app.transition3;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;


public class ThemeActionFactory extends theme.ThemeActionFactory {

    // Cycles through seven transition styles by the given index
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int DURATION, int MAX_WIDTH, int MAX_HEIGHT) {
        // Index 9 gives 9 % 7 = 2, a ParticleSpinAction, and 7 wraps to 0. A negative index yields
        // a negative remainder, such as -1, which matches no case, so currentAction keeps its
        // earlier value and that is returned.
        switch (DURATION % 7) {
            case 0:
                this.currentAction = new SingleSlideAction((int) mediaItem.getDuration(), true, MAX_WIDTH, MAX_HEIGHT);
                break;
            case 1:
                this.currentAction = new DiagonalSplitAction((int) mediaItem.getDuration(), true, MAX_WIDTH, MAX_HEIGHT);
                break;
            case 2:
                this.currentAction = new ParticleSpinAction((int) mediaItem.getDuration(), true, MAX_WIDTH, MAX_HEIGHT);
                break;
            case 3:
                this.currentAction = new DualSlideAction((int) mediaItem.getDuration(), true, MAX_WIDTH, MAX_HEIGHT);
                break;
            case 4:
                this.currentAction = new ParticleHoverAction((int) mediaItem.getDuration(), true, MAX_WIDTH, MAX_HEIGHT);
                break;
            case 5:
                this.currentAction = new CrossFlipAction((int) mediaItem.getDuration(), true, MAX_WIDTH, MAX_HEIGHT);
                break;
            case 6:
                this.currentAction = new PlainDrawAction((int) mediaItem.getDuration(), true, MAX_WIDTH, MAX_HEIGHT);
                break;
        }
        return this.currentAction;
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int width, int height, int x, int y, int viewWidth, int viewHeight) {
        super.onSurfaceChanged(width, height, x, y, viewWidth, viewHeight);
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
