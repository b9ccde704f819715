/*
 * Builds a three-layer transition: a base layer on the outer geometry plus two layers entering
 * from opposite bounds offsets. The constructor shares one shortened duration between the two
 * entering layers. init binds bitmaps 0, 1 and 2 and scales the second and third with slightly
 * different orientation-dependent factors. drawWiget draws the layers in order first, second,
 * third. The list must hold at least three bitmaps, and onDestroy frees all four layers.
 */
package transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class TripleSlideTransition extends ActionLayer {


    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;

    public TripleSlideTransition(int duration, boolean flag, int width, int height) {
        super(duration, 1200, 2500, 1200);
        // Assigns the inherited stayAction, with 1.0f in the third argument.
        stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        this.isNoZaxis = flag;
        firstLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstLayer.setZView(0.0f);
        // Both entering layers get the outer duration minus 1200; 1700 below equals each builder's
        // 1200 plus its 500 delay.
        int durations = duration - 1200;

        secondLayer = new ActionLayer(durations, 1700, 0, 1200, true);
        // The second layer enters through a DelayedMoveAnimation with TOP orientation and bounds
        // -1.0f on the second axis; the third uses a built animation with +1.0f on the same axis.
        secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f).withDelay(500).withVisible(true)));
        secondLayer.setZView(0.0f);
        secondLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        thirdLayer = new ActionLayer(durations, 1700, 0, 1200, true);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withDelay(500).withVisible(true).build());
        thirdLayer.setZView(0.0f);
        thirdLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }


    @Override
    public void init(Bitmap background, Bitmap currentFrame, List<Bitmap> mediaItemList, int width, int height) {
        super.init(background, currentFrame, mediaItemList, width, height);
        firstLayer.init(mediaItemList.get(0), width, height);
        // The base layer shares the inherited pos vertices.
        firstLayer.setVertex(pos);
        float startRate = 4;
        // The rates for the second layer are 2.1 for a square view, 2 for portrait, and otherwise
        // 4.
        float endRate = 4;
        if (width == height) {
            startRate = 2.1f;
            endRate = 2.1f;
        } else if (width < height) {
            startRate = 2;
            endRate = 2;
        }

        // srcoffer stays 0 for both scaled layers; only mRatio and the rates differ between them.
        float srcoffer = 0.0f;
        //选择图片的尺寸.default
        float mRatio = 1;
        //横屏/竖屏 / 方形.
        if (width == height) {
            mRatio = 0.75f;
        } else if (width < height) {
            mRatio = 0.85f;
        } else {
            mRatio = 0.8f;
        }
        secondLayer.init(mediaItemList.get(1), width, height);
        secondLayer.adjustScaling(width, height, mediaItemList.get(1).getWidth(), mediaItemList.get(1).getHeight(), srcoffer, mRatio, startRate, endRate);

        // The third layer's rates are each a little above the second layer's: square 2.3 vs 2.1,
        // portrait 2.2 vs 2, landscape 4.5 vs 4.
        if (width == height) {
            startRate = 2.3f;
            endRate = 2.3f;
        } else if (width < height) {
            startRate = 2.2f;
            endRate = 2.2f;
        } else {
            startRate = 4.5f;
            endRate = 4.5f;
        }

        //选择图片的尺寸
        //横屏/竖屏 / 方形.
        if (width == height) {
            mRatio = 0.77f;
        } else if (width < height) {
            mRatio = 0.86f;
        } else {
            mRatio = 0.81f;
        }
        // get(2) means the list needs a third bitmap.
        thirdLayer.init(mediaItemList.get(2), width, height);
        thirdLayer.adjustScaling(width, height, mediaItemList.get(2).getWidth(), mediaItemList.get(2).getHeight(), srcoffer, mRatio, startRate, endRate);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The children are released after the outer layer.
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
