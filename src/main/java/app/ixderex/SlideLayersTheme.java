/*
 * Builds a composite layer that animates its own bitmap and also drives three child layers, each
 * fed one step bitmap. The constructor fixes the timing and the enter and exit animations of the
 * outer layer and of every child. init must run before drawing: it binds stepBitmaps 0, 1 and 2 to
 * the first, second and third child and places them according to the texture's aspect. drawWiget
 * draws the children in order first, second, third, and onDestroy releases the outer layer and
 * then each child.
 */
package app.ixderex;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideLayersTheme extends ActionLayer {

    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer firstLayer;

    /**
     * 初始化主题类
     */
    public SlideLayersTheme(int totalTime, boolean noZAxis, int textureW, int textureH) {
        // The 1200/2500/1200 arguments match the 1200 passed to the builders and the 2500 passed
        // to the stay action below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.5f, 0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;

        // 第一层
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The first child uses the outer layer's timing and exit, but enters from -2 instead of
        // -2.5 and has no crop.
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        firstLayer.setZView(0f);

        // 第二层
        float top;
        // Square and portrait textures both get 0.7, landscape gets 0.6; e.g. 1920x1080 gives 0.6.
        // init recomputes the same rule for adjustScaling, so both copies must change together to
        // stay matched.
        if (textureW == textureH) {
            top = 0.7f;
        } else if (textureW < textureH) {
            top = 0.7f;
        } else {
            top = 0.6f;
        }
        secondLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondLayer.setZView(0f);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withCropTopLeft(0.01f, 1f).build());
        // The range is applied to the animation that was just built and set, read back through
        // getEnterAnimation.
        secondLayer.getEnterAnimation().withRange(true, 0f, top);

        // 第三层
        thirdLayer = new ActionLayer(totalTime - 1200, 1700, 0, 1200, true);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1f, 0f, 0f, 0f).withDelay(500).withVisible(true).build());
        thirdLayer.setZView(0f);
        thirdLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0).build());

    }

    @Override
    public void drawWiget() {
//        每层都要画图
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    @Override
    public void init(Bitmap outBitmap, Bitmap enterBitmap, List<Bitmap> stepBitmaps, int textureW, int textureH) {
        super.init(outBitmap, enterBitmap, stepBitmaps, textureW, textureH);
        // stepBitmaps needs at least three entries, or get(0..2) throws. setVertex copies the
        // inherited pos, which is read after super.init has run.
        firstLayer.init(stepBitmaps.get(0), textureW, textureH);
        firstLayer.setVertex(pos);

        // Width and height share one rule: 1.5 for square or portrait, 2.5 for landscape.
        float width;
        if (textureW == textureH) {
            width = 1.5f;
        } else if (textureW < textureH) {
            width = 1.5f;
        } else {
            width = 2.5f;
        }
        float height;
        if (textureW == textureH) {
            height = 1.5f;
        } else if (textureW < textureH) {
            height = 1.5f;
        } else {
            height = 2.5f;
        }
        float top;
        if (textureW == textureH) {
            top = 0.7f;
        } else if (textureW < textureH) {
            top = 0.7f;
        } else {
            top = 0.6f;
        }
        secondLayer.init(stepBitmaps.get(1), textureW, textureH);
        secondLayer.adjustScaling(textureW, textureH, stepBitmaps.get(1).getWidth(), stepBitmaps.get(1).getHeight(), 0f, top, width, height);

        // top is reused here as the third child's size and passed twice at the end of the call. It
        // is 2 for square, 1.5 for portrait and 2.5 for landscape.
        float right, bottom;
        if (textureW == textureH) {
            top = 2f;
        } else if (textureW < textureH) {
            top = 1.5f;
        } else {
            top = 2.5f;
        }
        if (textureW == textureH) {
            bottom = 0.45f;
        } else if (textureW < textureH) {
            bottom = 0.3f;
        } else {
            bottom = 0.5f;
        }
        if (textureW == textureH) {
            right = 0.9f;
        } else if (textureW < textureH) {
            right = 0.9f;
        } else {
            right = 0.8f;
        }
        thirdLayer.init(stepBitmaps.get(2), textureW, textureH);
        // For a 1080x1920 portrait texture this passes bottom 0.3, right 0.9 and size 1.5 for both
        // trailing arguments. The argument order differs from the second child's call.
        thirdLayer.adjustScaling(textureW, textureH, stepBitmaps.get(2).getWidth(), stepBitmaps.get(2).getHeight(), bottom, right, top, top);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each child was built in the constructor and is released here after the outer layer.
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
