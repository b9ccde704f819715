/*
 * Runs a slideshow theme that gives each media item one of five transition actions, chosen by its
 * position modulo 5, and draws it over a solid background colour. onSurfaceChanged records the
 * surface size that every new action is initialized with, so it has to run before createAction or
 * setCurrentItem. setCurrentItem destroys the previous action before replacing it. onDrawFrame and
 * drawLast then forward to that action, with the background drawn first. The renderer, colour
 * array and current action are inherited state that all these callbacks share.
 */
package app.transition11;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class CyclingTransitionWidget extends ThemeContentBase {

    /**
     * Surface size from onSurfaceChanged. It stays 0 until that callback runs, and it is handed to
     * every action's init.
     */
    private int width;
    private int height;
    private int viewOffsetX;
    private int viewOffsetY;

    @Override
    public void releaseCurrentAction() {
        // Only destroys the action. The reference stays, so getCurrentAction still returns it
        // afterwards.
        if (currentAction != null) {
            currentAction.onDestroy();
        }
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int position) {
        ThemeAction action = null;
        // Cycles through the five actions: position 7 gives 7 % 5 = 2, a SlideRightAction.
        // Position must not be negative, because a negative remainder matches no case and leaves
        // action null for the init call below.
        switch (position % 5) {
            case 0:
                action = new SlideLeftAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 1:
                action = new SlideTopAction((int) mediaItem.getDuration(), true);
                break;
            case 2:
                action = new SlideRightAction((int) mediaItem.getDuration(), true);
                break;
            case 3:
                action = new ScrollingPanelAction((int) mediaItem.getDuration(), true);
                break;
            case 4:
                action = new DualPanelAction((int) mediaItem.getDuration(), true);
                break;
        }
        // The new action is sized to the surface recorded by onSurfaceChanged. The item's filter
        // is applied only when the item has one.
        action.init(mediaItem, width, height);
        if (mediaItem.getAfilter() != null) {
            action.setFilter(mediaItem.getAfilter());
        }
        return action;
    }

    @Override
    public void setCurrentItem(MediaItem mediaItem, int position) {
        // Same mapping as createAction, but the result becomes currentAction. The old value is
        // destroyed first, so two actions never stay live here.
        if (currentAction != null) {
            currentAction.onDestroy();
        }
        // The duration is narrowed to int for every action, and position 10 wraps back to
        // SlideLeftAction.
        switch (position % 5) {
            case 0:
                currentAction = new SlideLeftAction((int) mediaItem.getDuration(), true, width, height);
                break;
            case 1:
                currentAction = new SlideTopAction((int) mediaItem.getDuration(), true);
                break;
            case 2:
                currentAction = new SlideRightAction((int) mediaItem.getDuration(), true);
                break;
            case 3:
                currentAction = new ScrollingPanelAction((int) mediaItem.getDuration(), true);
                break;
            case 4:
                currentAction = new DualPanelAction((int) mediaItem.getDuration(), true);
                break;
        }
        currentAction.init(mediaItem, width, height);
        if (mediaItem.getAfilter() != null) {
            currentAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public void updateBackgroundColor() {
    }


    @Override
    public void initBackgroundColor() {
        int[] ints = ColorUtils2.parseColorArray("#FF0f4c82");
        // The components are scaled from 0..255 integers to the 0..1 floats passed to the
        // renderer, so 255 becomes 1.0 and 0 stays 0.
        color[0] = ints[0] / 255f;
        color[1] = ints[1] / 255f;
        color[2] = ints[2] / 255f;
        color[3] = ints[3] / 255f;
        renderer.setColor(color);
    }

    @Override
    public ThemeAction getCurrentAction() {
        return currentAction;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void drawLast() {
        // Needs setCurrentItem to have run, because currentAction is used here without a null
        // check.
        currentAction.drawLast();
    }

    public void onDestroy() {
        if (renderer != null) {
            renderer.onDestroy();
        }
        if (currentAction != null) {
            currentAction.onDestroy();
        }

    }

    @Override
    public void onDrawFrame() {
        // The background is drawn before the action in every frame, and currentAction must already
        // be set.
        renderer.draw();
        currentAction.drawFrame();
    }

    @Override
    public void  onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight){
        // Only width and height reach later actions. The offsets are stored, and the screen size
        // arguments are not kept.
        renderer.setSize(width, height);
        this.width = width;
        this.height = height;
        this.viewOffsetX = offsetX;
        this.viewOffsetY = offsetY;
    }

    @Override
    public void onSurfaceCreated() {
        renderer.create();
    }



}
