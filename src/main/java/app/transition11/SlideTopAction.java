/*
 * Builds a transition from the action and three child layers. The action and a full-screen base
 * layer enter with ORIENTATION.TOP and leave with ORIENTATION.LEFT. A strip layer appears near the
 * bottom-right after a 500 ms delay. A third layer shows the third bitmap scaled, and it has no
 * stay phase. initWidget creates the strip and scaled layers, so it must run before init,
 * drawWiget and onDestroy, and init needs at least three bitmaps. drawWiget draws the base, then
 * the strip, then the scaled layer.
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

public class SlideTopAction extends ActionLayer {
    private ActionLayer baseView;
    private ActionLayer overlayView;
    private ActionLayer scaledView;


    public SlideTopAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2f, 0, 0).withOrientation(ORIENTATION.TOP));
        // Only the action's own exit adds withCropTopLeft(1.1f, 1.1f); the base layer's exit has
        // no crop.
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2f, 0).withOrientation(ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));

        this.isNoZaxis = isNoZaxis;

        baseView = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        baseView.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2f, 0, 0).withOrientation(ORIENTATION.TOP)));
        baseView.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2f, 0).withOrientation(ORIENTATION.LEFT)));
        baseView.setZView(0);

    }


    @Override
    public void initWidget() {
        // The banner enter phase is 1700 ms, that is 1200 plus the 500 ms delay below.
        overlayView = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        // The delayed entry uses a bounds value of -1f, the opposite sign of the 1f used by the
        // top strips in the other two actions.
        overlayView.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(ORIENTATION.BOTTOM).withBoundsCopy(0, -1f, 0, 0).withDelay(500).withVisible(true)));
        overlayView.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        overlayView.setZView(-0f);

        // A stay time of 0 means this layer goes straight from its 1200 ms entry to its 1200 ms
        // exit.
        scaledView = new ActionLayer(totalTime, 1200, 0, 1200, true);
        scaledView.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(-1f, 0, 0, 0).build());
        scaledView.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0, 0, 1f, 0).build());
        scaledView.setZView(0);
    }

    @Override
    public void drawWiget() {
        baseView.drawFrame();
        overlayView.drawFrame();
        scaledView.drawFrame();
    }


    @Override
    public void init(Bitmap textureId, Bitmap textureId2, List<Bitmap> textures, int screenWidth, int screenHeight) {
        super.init(textureId, textureId2, textures, screenWidth, screenHeight);

        // textures index 1 feeds the strip. Portrait spans x from -0.7 to 1 and y from -1 to -0.8.
        // Square starts at x -0.1, and landscape starts at x 0.1 and reaches up to y -0.7. These
        // mirror the top-left strips of the other actions to the bottom-right.
        overlayView.init(textures.get(1), screenWidth, screenHeight);
        float[] vertex;
        if (screenWidth < screenHeight) {
//            竖屏
            vertex =
                    new float[]{
                            -0.7f, -0.8f,
                            -0.7f, -1f,
                            1f, -0.8f,
                            1f, -1f};
        } else {
            if (screenWidth == screenHeight) {
                vertex =
                        new float[]{
                                -0.1f, -0.8f,
                                -0.1f, -1f,
                                1f, -0.8f,
                                1f, -1f};
            } else {
                vertex =
                        new float[]{
                                0.1f, -0.7f,
                                0.1f, -1f,
                                1f, -0.7f,
                                1f, -1f};
            }
        }
        overlayView.setVertex(vertex);

        scaledView.init(textures.get(2), screenWidth, screenHeight);
        // Both branches give 3, so portrait and landscape scale alike.
        float scale = screenWidth < screenHeight?3f:3;
        // The third bitmap's own width and height are passed along with the screen size.
        scaledView.adjustScaling(screenWidth, screenHeight, textures.get(2).getWidth(), textures.get(2).getHeight(), -0f, 0.8f, scale, scale);

        // The base is initialized last. The local pos shadows the inherited field, so the field is
        // left untouched here, unlike in SlideRightAction.
        baseView.init(textures.get(0), screenWidth, screenHeight);
        float[] pos = new float[]{
                -1f, 1f,
                -1f, -1f,
                1f, 1f,
                1f, -1f
        };
        baseView.setVertex(pos);

    }


    //action2中所有  glDrawArrays 方法前调用
    protected void onDrawArraysPre() {
        // Adds nothing to the inherited behaviour; it only delegates.
        super.onDrawArraysPre();
    }

    public void onDestroy() {
        // Releases the parent layer, then the strip, the scaled layer and the base. The last three
        // exist only if initWidget ran.
        super.onDestroy();
        overlayView.onDestroy();
        scaledView.onDestroy();
        baseView.onDestroy();

    }


}
