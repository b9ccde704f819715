/*
 * Builds a slide theme with the base layer and two child layers, mirroring the left slide: content
 * enters with a positive offset and RIGHT orientation and leaves with a positive offset toward the
 * bottom. init gives firstLayer bitmap 0, placed by fixed-X scaling against the top, and
 * secondLayer bitmap 1, placed against the bottom. drawWiget draws secondLayer first and
 * firstLayer after it. The list passed to init must hold at least two bitmaps, or a get call
 * throws.
 */
package app.theme.layers;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class RightSlideTheme extends ActionLayer {

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;

    public RightSlideTheme(int duration, int width, int height, boolean noZAxis) {
        // Same 1200/2500/1200 values as each child layer and as the ActionBuilder and StayAction
        // durations below.
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.f, 0.1f, 1.f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2.f, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT));

        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, 2.f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;
        firstLayer = new ActionLayer(duration,1200,2500,1200,true);
        // Copies the base layer's enter and out movement, so firstLayer travels with it.
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2.f, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT)));

        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, 2.f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));


        secondLayer = new ActionLayer(duration,1200,2500,1200,true);
        // Starts from (-1, 1) with a horizontal crop of 0.01; the left slide's thirdLayer uses the
        // same crop but starts at x 0.7.
        secondLayer.setEnterAnimation(new ActionBuilder(1200)
                .withCropTopLeft(0.01f, 1.f)
                .withVisible(true)
                .withStartY(1.f)
                .withStartX(-1.f)
                .build());
        secondLayer.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1.f, 0)
                .withVisible(true)
                .build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
    }

    @Override
    public void drawWiget() {
        // secondLayer is drawn before firstLayer, the reverse of the field order.
        secondLayer.drawFrame();
        firstLayer.drawFrame();
    }

    @Override
    public void init(Bitmap src, Bitmap blur, List<Bitmap> listBitmaps, int width, int height) {
        super.init(src,blur,listBitmaps, width,height);
        firstLayer.init(listBitmaps.get(0), width,height);
        // Unlike the left and top themes, firstLayer here is sized from its bitmap rather than
        // given the base layer's pos.
        firstLayer.adjustScalingFixedX(width,height,listBitmaps.get(0).getWidth(),listBitmaps.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP);
        secondLayer.init(listBitmaps.get(1), width, height);
        secondLayer.adjustScalingWithOrientation(width,height, listBitmaps.get(1).getWidth(), listBitmaps.get(1).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM,-0.8f,1.2f);
    }

}
