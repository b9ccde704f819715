/*
 * Builds a two-layer transition. The constructor sets the timing and animations of both child
 * layers. init binds the first two bitmaps of the list to those layers and sizes the second one by
 * view orientation. drawWiget renders both layers each frame, and onDestroy releases the outer
 * layer and both children. init must run before drawing, and the list needs at least two bitmaps,
 * otherwise get(1) throws IndexOutOfBoundsException.
 */
package transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class LeftSlideTransition extends ActionLayer {


    private ActionLayer firstLayer;
    private ActionLayer secondLayer;

    public LeftSlideTransition(int duration, boolean flag, int width, int height) {
        super(duration, 1200, 2500, 1200);
        // Assigns the inherited stayAction field; the numeric arguments vary between transitions
        // in this package, with 3.0f here.
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        this.isNoZaxis = flag;
        // The first layer gets exactly the same timing arguments as the outer layer.
        firstLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstLayer.setZView(0.0f);
        // This layer's duration is the outer duration minus 1200. Its 1700 equals the builder's
        // 1200 plus the 500 passed to withDelay below.
        secondLayer = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f).withDelay(500).withVisible(true).build());
        secondLayer.setZView(0.0f);
        secondLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap currentFrame, List<Bitmap> mediaItemList, int width, int height) {
        super.init(background, currentFrame, mediaItemList, width, height);
        firstLayer.init(mediaItemList.get(0), width, height);
        // The first layer reuses the inherited pos vertex array, so it shares the outer layer's
        // geometry.
        firstLayer.setVertex(pos);
        float startRate = 4;
        float endRate = 4;
        if (width == height) {
            startRate = startRate * 1.0f;
            endRate = endRate * 1.0f;
        }

        float srcoffer;
        //横屏/竖屏 / 方形.
        if (width == height) {
            srcoffer = 0.72f;
        } else if (width < height) {
            srcoffer = 0.69f;
        } else {
            srcoffer = 0.83f;
        }
        //选择图片的尺寸
        float mRatio;
        if (width == height) {
            mRatio = 0.72f;
        } else if (width < height) {
            mRatio = 0.83f;
        } else {
            mRatio = 0.73f;
        }
        secondLayer.init(mediaItemList.get(1), width, height);
        // Passes the view size together with the second bitmap's pixel width and height, plus the
        // orientation-chosen factors.
        secondLayer.adjustScaling(width, height, mediaItemList.get(1).getWidth(), mediaItemList.get(1).getHeight(), srcoffer, mRatio, startRate, endRate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each child layer created in the constructor is destroyed after the outer layer.
        secondLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
