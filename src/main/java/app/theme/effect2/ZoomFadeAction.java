/*
 * Builds an item whose own out animation is a crop from the top left, paired with a second
 * ActionLayer whose enter animation crops from a start point at (0, 0.85). init gives that layer
 * the first bitmap and scales it. drawLast draws it after the inherited step, and onDestroy
 * releases both layers.
 */
package app.theme.effect2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

/**
 * 缩放 + 消失
 */

public class ZoomFadeAction extends ActionLayer {

    private ActionLayer fadeView;

    public ZoomFadeAction(int duration, boolean noZAxis, int minSize, int maxSize) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.2f, 1f);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        isNoZaxis = noZAxis;
        setZView(0f);
        // Unlike this layer, fadeView gets 3000 rather than 2500 as its second number, the same
        // value ShakeAction uses.
        fadeView = new ActionLayer(duration, 1200, 3000, 1200, true);
        fadeView.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1).withStartX(0f).withStartY(0.85f).withVisible(true)
                .build());
    }

    @Override
    public void drawLast() {
        super.drawLast();
        fadeView.drawFrame();
    }

    @Override
    public void init(Bitmap leftBmp, Bitmap rightBmp, List<Bitmap> bitmaps, int width, int height) {
        super.init(leftBmp, rightBmp, bitmaps, width, height);
        fadeView.init(bitmaps.get(0), width, height);
        // Both branches give 3, so orientation does not change the scale.
        float scale = width < height ? 3f : 3;
        fadeView.init(bitmaps.get(0), width, height);
        // The returned corners are not kept here; the layer is only positioned once, in init.
        fadeView.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, 0.85f, scale, scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fadeView.onDestroy();
    }

}
