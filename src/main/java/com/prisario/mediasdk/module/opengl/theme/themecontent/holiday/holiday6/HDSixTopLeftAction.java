/*
 * Draws the photo with a top-left crop enter animation and a stay effect, overlaying one child
 * layer that shows bitmaps[0] as a strip along the bottom edge starting from the left. The child
 * is created in initWidget, and init, drawWiget and onDestroy all dereference it, so initWidget
 * must run first. The fourth superclass timing value is 0 here, while the child uses 1200.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class HDSixTopLeftAction extends ActionLayer {
    private ActionLayer layer;

    public HDSixTopLeftAction(int totalTime, boolean noZaxis) {
        super(totalTime, 1200, 1200 + 1300, 0);
        this.stayAction = new StayAction(1200 + 1300,false,1f,0.1f,1.1f);
        this.enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f,1.1f).withVisible(true).build();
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
        float[] vs3;
        // The strip spans y -1 to -0.8 in portrait and -1 to -0.7 otherwise; x starts at -1 and
        // ends at 0.8, or at 0 in landscape, covering the left half of a 1920x1080 surface.
        if (width < height)
            vs3 = new float[]{-1f, -0.8f, -1f, -1f, 0.8f, -0.8f, 0.8f, -1f};
        else if (width == height)
            vs3 = new float[]{-1f, -0.7f, -1f, -1f, 0.8f, -0.7f, 0.8f, -1f};
        else
            vs3 = new float[]{-1f, -0.7f, -1f, -1f, 0f, -0.7f, 0f, -1f};

        layer.setVertex(vs3);
    }

    @Override
    public void initWidget() {
        // The child keeps the 1200 ms final timing value and an anchored zero-speed enter
        // animation that is independent of the parent's crop.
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
