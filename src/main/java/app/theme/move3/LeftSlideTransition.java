/*
 * Draws one slide as a base layer plus three sub-layers, laid out like the bottom-slide variant
 * but with horizontal exits, a second sub-layer using TOP orientation and bounds of -1, negative
 * multiY values, and a +0.5 fifth argument for the third sub-layer. The base and first sub-layer
 * share entry and exit moves and vertex positions. init reads list indexes 0 to 2 directly, so it
 * needs at least three bitmaps. onDestroy frees the base, then the second, third and first
 * sub-layers.
 */
package app.theme.move3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class LeftSlideTransition extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;

    public LeftSlideTransition(int totalTime, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(totalTime, 1200, 2500, 1200);
        // Stay lasts 2500, matching the middle value given to the base; the third argument is 2.0
        // here, against 1.0 in the bottom and right variants and 3.0 in the top one.
        stayAction = new StayAction(2500, true, 2.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).setBounds(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).setBounds(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).setBounds(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).setBounds(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setZView(0f);
        this.isNoZaxis = isNoZaxis;
        secondLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).setBounds(0, -1, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        secondLayer.setZView(0f);
        secondLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1, 0).build());
        // Enter 3000 and stay 0: the third sub-layer goes from its long entry straight to the 1200
        // exit.
        thirdLayer = new ActionLayer(totalTime, 3000, 0, 1200, true);
        thirdLayer.setEnterAnimation(new ActionBuilder(3000).withSpeed(0f).withVisible(true).setBounds(-1.5f, 0.5f, 0, 0).build());
        thirdLayer.setZView(0f);
        thirdLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitms, int width, int height) {
        super.init(bitmap, bitmap2, bitms, width, height);
        firstLayer.init(bitms.get(0), width, height);
        // The first sub-layer copies the base's vertex positions, so both cover the same area.
        firstLayer.setVertex(pos);
        secondLayer.init(bitms.get(1), width, height);
        float scaleY;
        float multiY;
        // Portrait gives scale 2 and multiY -0.7, square gives 2 and -0.6, and landscape gives 3
        // and -0.5; for example, 1920x1080 is landscape, so it gets 3 and -0.5.
        if (width < height) {
            scaleY = 2;
            multiY = -0.7f;
        } else if (width == height) {
            scaleY = 2;
            multiY = -0.6f;
        } else {
            scaleY = 3;
            multiY = -0.5f;
        }
        secondLayer.adjustScaling(width, height, bitms.get(1).getWidth(), bitms.get(1).getHeight(), 0f, multiY, scaleY, scaleY);
        thirdLayer.init(bitms.get(2), width, height);
        // A square surface falls to the else branch, giving scale 4 and multiY -0.4.
        if (width < height) {
            scaleY = 3;
            multiY = -0.5f;
        } else {
            scaleY = 4;
            multiY = -0.4f;
        }
        thirdLayer.adjustScaling(width, height, bitms.get(2).getWidth(), bitms.get(2).getHeight(), 0.5f, multiY, scaleY, scaleY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
