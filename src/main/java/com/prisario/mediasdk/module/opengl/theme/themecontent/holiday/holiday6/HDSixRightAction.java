/*
 * Draws the photo with a stay effect and overlays one child layer showing bitmaps[0] as a strip
 * along the top edge. The child is built in the constructor with a zero-speed enter animation,
 * given its bitmap and quad in init, drawn in drawWiget and destroyed after the parent.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class HDSixRightAction extends ActionLayer {
    private ActionLayer layer;

    public HDSixRightAction(int totalTime, boolean noZaxis) {
        super(totalTime, 1200, 1200 + 1300, 1200);
        this.stayAction = new StayAction(1200 + 1300,true,4f,0.1f,1f);
        this.isNoZaxis = noZaxis;
        setZView(0);
        layer = new ActionLayer(totalTime, 1200, 1200 + 1300, 1200, true);
        layer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 1f, 0f, 0f).withVisible(true).withSpeed(0).build());
        layer.setZView(0);
    }

    @Override
    public void drawWiget() {
        this.layer.drawFrame();
    }

    @Override
    public void init(Bitmap originBitmap, Bitmap compatBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(originBitmap, compatBitmap, bitmaps, width, height);
        layer.init(bitmaps.get(0), width, height);

        float[] vs2;
        // The strip spans y 0.8 to 1 in portrait and 0.7 to 1 otherwise; x runs to 1 from -0.8, or
        // from 0 in landscape, so a 1920x1080 surface gets x 0 to 1, y 0.7 to 1.
        if (width<height)
            vs2=new float[]{-0.8f, 1f, -0.8f, 0.8f, 1f, 1f, 1f, 0.8f};
        else if (width==height)
             vs2 = new float[]{-0.8f, 1f, -0.8f, 0.7f, 1f, 1f, 1f, 0.7f};
        else
            vs2 = new float[]{-0f, 1f, -0f, 0.7f, 1f, 1f, 1f, 0.7f};
        layer.setVertex(vs2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layer.onDestroy();
    }
}
