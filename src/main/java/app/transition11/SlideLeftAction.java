/*
 * Builds a slide transition from the action itself plus two child layers. The action and a
 * full-size front layer use ORIENTATION.LEFT for entering and ORIENTATION.BOTTOM for leaving, and
 * a back layer shows a narrow strip near the top of the screen. The timing numbers passed to every
 * layer match the 1200 ms builders and the 2500 ms StayAction. init needs at least two bitmaps:
 * the first goes to the front layer and the second to the strip, whose size depends on the screen
 * shape. drawWiget draws the action, then the front layer, then the back layer, and onDestroy
 * releases all three.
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

public class SlideLeftAction extends ActionLayer {

    private ActionLayer frontView;
    private ActionLayer backView;


    public SlideLeftAction(int totalTime, boolean isNoZaxis, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0, 0, 0).withOrientation(ORIENTATION.LEFT).withCropTopLeft(1f, 1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2f).withOrientation(ORIENTATION.BOTTOM));

        this.isNoZaxis = isNoZaxis;

        frontView = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontView.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0, 0, 0).withOrientation(ORIENTATION.LEFT)));
        frontView.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2f).withOrientation(ORIENTATION.BOTTOM)));
        frontView.setZView(0);

        // The back layer runs 1200 ms less than totalTime. Its first phase is 1700 ms, which is
        // the 1200 ms move plus the 500 ms delay set on its enter animation.
        backView = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        backView.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withOrientation(ORIENTATION.BOTTOM).withBoundsCopy(0, 1f, 0, 0).withDelay(500).withVisible(true)));
        backView.setZView(0);
        backView.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        frontView.drawFrame();
        backView.drawFrame();
    }

    @Override
    public void init(Bitmap textureId, Bitmap textureId2, List<Bitmap> textures, int screenWidth, int screenHeight) {
        super.init(textureId, textureId2, textures, screenWidth, screenHeight);
        // textures must hold at least two bitmaps. The front layer reuses the inherited pos array
        // as its quad.
        frontView.init(textures.get(0), screenWidth, screenHeight);
        frontView.setVertex(pos);
        backView.init(textures.get(1), screenWidth, screenHeight);

        float[] vertex;
        // Strip corners are given in -1..1 coordinates, ordered top-left, bottom-left, top-right,
        // bottom-right. Portrait spans x from -1 to 0.7 and y from 0.8 to 1, which is 85% of the
        // width and 10% of the height. Square ends at x 0.1, giving 55% of the width. Landscape
        // ends at x -0.1, giving 45% of the width, and reaches down to y 0.7, giving 15% of the
        // height.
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
        backView.setVertex(vertex);
    }


    //action2中所有  glDrawArrays 方法前调用
    protected void onDrawArraysPre() {
        // Adds nothing to the inherited behaviour; it only delegates.
        super.onDrawArraysPre();
    }


    public void onDestroy() {
        // Children are destroyed after the parent layer, back layer first.
        super.onDestroy();
        backView.onDestroy();
        frontView.onDestroy();
    }


}
