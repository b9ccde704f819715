/*
 * Builds a slide transition that mirrors the left-sliding one. Entry uses ORIENTATION.RIGHT with a
 * bounds offset of 2f instead of -2f, and exit uses ORIENTATION.BOTTOM. A full-screen base layer
 * repeats the action's moves. A strip layer, created in initWidget rather than in the constructor,
 * shows a narrow band at the top of the screen after a delay. init and drawWiget both dereference
 * that strip layer, so initWidget has to run before them. init needs at least two bitmaps, one for
 * the base and one for the strip.
 */
package app.transition11;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class SlideRightAction extends ActionLayer {

    private ActionLayer baseView;
    private ActionLayer overlayView;

    public SlideRightAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2f, 0, 0, 0).withOrientation(ORIENTATION.RIGHT));
        // The exit offset is 2f here, where the left-sliding action uses -2f.
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2f).withOrientation(ORIENTATION.BOTTOM));

        this.isNoZaxis = isNoZaxis;

        baseView = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        baseView.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2f, 0, 0, 0).withOrientation(ORIENTATION.RIGHT)));
        baseView.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2f).withOrientation(ORIENTATION.BOTTOM)));
        baseView.setZView(0);

    }


    @Override
    public void initWidget() {
        // Built here rather than in the constructor. It lasts totalTime minus 1200 ms, so a 4900
        // ms item gives 3700. Its 1700 ms first phase covers the 1200 ms move plus the 500 ms
        // delay.
        overlayView = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        overlayView.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withOrientation(ORIENTATION.BOTTOM).withBoundsCopy(0, 1f, 0, 0).withDelay(500).withVisible(true)));
        overlayView.setZView(0);
        overlayView.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void drawWiget() {
        // Draws only the two child layers and does not call super.drawWiget, unlike
        // SlideLeftAction.
        baseView.drawFrame();
        overlayView.drawFrame();

    }


    @Override
    public void init(Bitmap textureId, Bitmap textureId2, List<Bitmap> textures, int screenWidth, int screenHeight) {
        super.init(textureId, textureId2, textures, screenWidth, screenHeight);
        baseView.init(textures.get(0), screenWidth, screenHeight);
        // After super.init, the inherited pos is replaced with a quad covering -1..1 on both axes,
        // so the base layer always fills the screen whatever super.init left in it.
        pos = new float[]{
                -1f, 1f,
                -1f, -1f,
                1f, 1f,
                1f, -1f
        };
        baseView.setVertex(pos);

        overlayView.init(textures.get(1), screenWidth, screenHeight);
        float[] vertex;
        // Same top strip as in SlideLeftAction. It is 85% wide in portrait, 55% on a square
        // screen, and 45% wide and 15% high in landscape.
        if (screenWidth < screenHeight) {
//            竖屏
            vertex =
                    new float[]{
                            -1f, 1f,
                            -1f, 0.8f,
                            0.7f, 1f,
                            0.7f, 0.8f};
        } else {
            if (screenWidth == screenHeight) {
                vertex =
                        new float[]{
                                -1f, 1f,
                                -1f, 0.8f,
                                0.1f, 1f,
                                0.1f, 0.8f};
            } else {
                vertex =
                        new float[]{
                                -1f, 1f,
                                -1f, 0.7f,
                                -0.1f, 1f,
                                -0.1f, 0.7f};
            }
        }
        overlayView.setVertex(vertex);
    }

    public void onDestroy() {
        // The parent layer is released first, then the strip, then the base.
        super.onDestroy();
        overlayView.onDestroy();
        baseView.onDestroy();
    }


}
