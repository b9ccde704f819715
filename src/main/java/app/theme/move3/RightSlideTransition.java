/*
 * Draws one slide as a base layer plus two sub-layers: the base and first sub-layer enter with
 * bounds of +2 and RIGHT orientation and leave toward the bottom, sharing vertex positions. The
 * second sub-layer is built only in initWidget, so that must have run before init, drawWiget or
 * onDestroy touch it. init then gives it the list's second bitmap and a scale chosen by surface
 * shape.
 */
package app.theme.move3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class RightSlideTransition extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;

    public RightSlideTransition(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).setBounds(2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).setBounds(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).setBounds(2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).setBounds(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        firstLayer.setZView(0f);
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitms, int width, int height) {
        super.init(bitmap, bitmap2, bitms, width, height);
        firstLayer.init(bitms.get(0), width, height);
        firstLayer.setVertex(pos);

        secondLayer.init(bitms.get(1), width, height);

        // Scale 2 for portrait, 3 for square or landscape; for example, 1920x1080 gives 3, which
        // is used for both scale arguments.
        float sake;
        if (width < height)
            sake = 2;
        else
            sake = 3;
        // The -0.1 here matches the range end set on the enter animation in initWidget.
        secondLayer.adjustScaling(width, height, bitms.get(1).getWidth(), bitms.get(1).getHeight(), 0, -0.1f, sake, sake);
    }

    @Override
    public void initWidget() {

        // Same timing as the other variants' second sub-layer: 1200 enter, 3000 stay, 1200 out.
        secondLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        // Speed 0 and visible, like the fixed sub-layers in the other variants; the crop is set at
        // 0.01 and 1.
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withCropTopLeft(0.01f, 1f).build());
        secondLayer.getEnterAnimation().withRange(true, 0, -0.1f);
        secondLayer.setZView(0f);
        secondLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        secondLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
