/*
 * Draws one slide as a base layer plus three sub-layers, built like the bottom-slide variant
 * except that the base and first sub-layer enter with bounds (0, -2) and TOP orientation and leave
 * with bounds of 2 and LEFT orientation. The second sub-layer's scale for portrait is 2 rather
 * than 1.5. init needs a list of at least three bitmaps, read by index 0 to 2, and onDestroy frees
 * the base, then the second, third and first sub-layers.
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

public class TopSlideTransition extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;

    public TopSlideTransition(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        // Stay lasts 2500, the middle value passed to the base; the third argument is 3.0 here.
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).setBounds(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).setBounds(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).setBounds(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).setBounds(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setZView(0f);
        this.isNoZaxis = isNoZaxis;
        // Stays 3000, longer than the base's 2500, with the same 1200 enter and exit.
        secondLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).setBounds(0, 1, 0, 0).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        secondLayer.setZView(0f);
        secondLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1, 0).build());
        // Stay 0 means only the 3000 entry and 1200 exit remain.
        thirdLayer = new ActionLayer(totalTime, 3000, 0, 1200, true);
        thirdLayer.setEnterAnimation(new ActionBuilder(3000).withSpeed(0f).withVisible(true).setBounds(1, 0.5f, 0, 0).build());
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
        // The first sub-layer takes the base's vertex positions and so covers the same area.
        firstLayer.setVertex(pos);

        secondLayer.init(bitms.get(1), width, height);

        float scaleY;
        float multiY;
        // For 1080x1920, width < height gives scale 2 and multiY 0.7; a square gives 2 and 0.6,
        // and landscape gives 3 and 0.5.
        if (width < height) {
            scaleY = 2;
            multiY = 0.7f;
        } else if (width == height) {
            scaleY = 2;
            multiY = 0.6f;
        } else {
            scaleY = 3;
            multiY = 0.5f;
        }
        secondLayer.adjustScaling(width, height, bitms.get(1).getWidth(), bitms.get(1).getHeight(), 0f, multiY, scaleY, scaleY);

        thirdLayer.init(bitms.get(2), width, height);
        // Only two cases, so a square surface gets the landscape values 4 and -0.4.
        if (width < height) {
            scaleY = 3;
            multiY = -0.5f;
        } else {
            scaleY = 4;
            multiY = -0.4f;
        }
        thirdLayer.adjustScaling(width, height, bitms.get(2).getWidth(), bitms.get(2).getHeight(), -0.5f, multiY, scaleY, scaleY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
