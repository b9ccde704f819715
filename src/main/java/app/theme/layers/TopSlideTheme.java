/*
 * Builds a theme whose base layer and firstLayer enter from the top and leave to the left, with a
 * second child entering by its own built action. init loads bitmap 0 into firstLayer and gives it
 * the base layer's pos, and loads bitmap 1 into secondLayer at a fixed place. drawWiget draws
 * secondLayer and then firstLayer. listBitmaps must hold at least two entries.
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

public class TopSlideTheme extends ActionLayer {

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;

    public TopSlideTheme(int duration, boolean noZAxis) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.f, 0.1f, 1.f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 2.f, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.TOP));
        // The out offset sits in the third argument here, where the side slide themes use the
        // fourth.
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2.f, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)
                .withCropTopLeft(1.1f, 1.1f)
                );
        this.isNoZaxis = noZAxis;
        firstLayer = new ActionLayer(duration,1200,2500,1200,true);
        // Matches the base enter and out movements except the out crop, so firstLayer moves with
        // the base layer.
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 2.f, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)));

        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2.f, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));


        secondLayer = new ActionLayer(duration,1200,2500,1200,true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, -1.f, 0,0)
                .withVisible(true)
                .build());
        secondLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withAnchor(1.f, 0)
                .build());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        secondLayer.onDestroy();
        firstLayer.onDestroy();
    }

    @Override
    public void drawWiget() {
        secondLayer.drawFrame();
        firstLayer.drawFrame();
    }

    @Override
    public void init(Bitmap src, Bitmap blur, List<Bitmap> listBitmaps, int width, int height) {
        super.init(src,blur,listBitmaps, width,height);
        firstLayer.init(listBitmaps.get(0), width,height);
        // Read after super.init, so firstLayer gets pos as it stands once the base layer is set
        // up.
        firstLayer.setVertex(this.pos);


        secondLayer.init(listBitmaps.get(1), width, height);
        // Same placement numbers as secondLayer in the left slide theme.
        secondLayer.adjustScaling(width, height, listBitmaps.get(1).getWidth(), listBitmaps.get(1).getHeight(), 0.f, -0.8f, 0.9f, 0.9f);
    }

}
