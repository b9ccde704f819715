/*
 * Draws the photo with a stay effect and a top-left crop as its out animation, overlaying one
 * child layer that shows bitmaps[0] as a strip along the bottom edge. The child is created in
 * initWidget rather than in the constructor, and init, drawWiget and onDestroy all dereference it,
 * so initWidget has to run before any of them.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class HDSixSlideAction extends ActionLayer {
    private ActionLayer layer;

    public HDSixSlideAction(int totalTime, boolean noZaxis) {
        super(totalTime, 1200, 1200 + 1300, 1200);
        this.stayAction = new StayAction(1200 + 1300, true, 1f, 0.1f, 1f);
        // The crop is assigned to outAnimation, whereas the dual and top-left actions assign the
        // same crop to enterAnimation.
        this.outAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        this.isNoZaxis = noZaxis;
        setZView(0);
    }

    @Override
    public void drawWiget() {
        this.layer.drawFrame();
    }

    @Override
    public void init(Bitmap originBitmap, Bitmap compatBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(originBitmap, compatBitmap, bitmaps, width, height);
        layer.init(bitmaps.get(0), width, height);
        float[] vs1;
        // These are the same bottom-strip coordinates as the dual action's first layer: y from -1
        // to -0.8 in portrait, to -0.7 otherwise, with x starting at 0 only in landscape.
        if (width<height)
            vs1 = new float[]{-0.8f, -0.8f, -0.8f, -1f, 1f, -0.8f, 1f, -1f};
        else if (width==height)
            vs1 = new float[]{-0.8f, -0.7f, -0.8f, -1f, 1f, -0.7f, 1f, -1f};
        else
            vs1 = new float[]{-0f, -0.7f, -0f, -1f, 1f, -0.7f, 1f, -1f};

        layer.setVertex(vs1);
    }


    @Override
    public void initWidget() {
        // Reads the inherited totalTime field, so the child gets the duration passed to this
        // action's constructor only if the superclass stored it there.
        layer = new ActionLayer(totalTime, 1200, 1200 + 1300, 1200, true);
        layer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
        layer.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layer.onDestroy();
    }
}
