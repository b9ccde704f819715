/*
 * Builds a slide theme that animates the base layer plus three child layers, each fed one bitmap
 * from the list given to init. The constructor fixes every layer's enter and out movement, init
 * loads the bitmaps and places each child, and drawWiget draws the children in the order first,
 * second, third. The base layer and firstLayer share the same leftward entry and downward exit,
 * while secondLayer and thirdLayer use built actions with their own start points and anchors. init
 * must run before any drawing.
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

public class LeftSlideTheme extends ActionLayer {

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;

    public LeftSlideTheme(int duration, boolean noZAxis,int width, int height) {
        // The 1200, 2500 and 1200 passed here match the ActionBuilder(1200) and StayAction(2500)
        // values below, and every child layer is built with the same three numbers.
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.f, 0.1f, 1.f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-2.f, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)
                .withCropTopLeft(1.f, 1.f));

        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, -2.f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;
        firstLayer = new ActionLayer(duration,1200,2500,1200,true);
        // Same offset and orientation as the base enterAnimation, but without its withCropTopLeft
        // step.
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-2.f, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setZView(0.f);
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, -2.f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));


        secondLayer = new ActionLayer(duration,1200,2500,1200,true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, -1.f, 0,0)
                .withVisible(true)
                .build());
        secondLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withAnchor(1.f, 0)
                .build());


        thirdLayer = new ActionLayer(duration,1200,2500,1200,true);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200)
                .withCropTopLeft(0.01f,1.f)
                .withStartX(0.7f).withStartY(1.f)
                .withVisible(true).build());
        thirdLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withAnchor(1.f, 0)
                .build());
    }

    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        // Only firstLayer joins the preview; the other two children are drawn only through
        // drawWiget.
        firstLayer.drawFramePreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    @Override
    public void init(Bitmap src, Bitmap blur, List<Bitmap> listBitmaps, int width, int height) {
        super.init(src,blur,listBitmaps, width,height);
        // listBitmaps needs at least three entries; a shorter list makes one of these get calls
        // throw IndexOutOfBoundsException.
        firstLayer.init(listBitmaps.get(0), width,height);
        // Placed after super.init so firstLayer takes the pos array as it stands once the base
        // layer is initialised.
        firstLayer.setVertex(this.pos);


        secondLayer.init(listBitmaps.get(1), width, height);
        // secondLayer is placed by the fixed numbers 0, -0.8, 0.9 and 0.9, whereas thirdLayer
        // below is placed against the bottom orientation.
        secondLayer.adjustScaling(width, height, listBitmaps.get(1).getWidth(), listBitmaps.get(1).getHeight(), 0.f, -0.8f, 0.9f, 0.9f);

        thirdLayer.init(listBitmaps.get(2), width, height);
        thirdLayer.adjustScalingWithOrientation(width,height, listBitmaps.get(2).getWidth(), listBitmaps.get(2).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM,0.6f,1.5f);

    }
    

}
