/*
 * Draws the photo with a stay effect and overlays one child layer showing bitmaps[0] as a strip
 * along the top edge starting from the left. The child is built in the constructor, given its
 * bitmap and quad in init, drawn in drawWiget and destroyed after the parent. The fourth
 * superclass timing value is 0, while the child uses 1200.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class HDSixTopRightAction extends ActionLayer {
    private ActionLayer layer;

    public HDSixTopRightAction(int totalTime, boolean noZaxis) {
        super(totalTime, 1200, 1200 + 1300, 0);
        this.stayAction = new StayAction(1200 + 1300, true, 3f, 0.1f, 1f);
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
        float[] vs4;
        // The square check runs after the portrait/landscape choice and overrides it: a 1080x1080
        // surface first takes the landscape array (x -1 to 0) and then is replaced with x -1 to
        // 0.8, y 0.7 to 1.
        if (width < height)
            vs4 = new float[]{-1f, 1f, -1f, 0.8f, 0.8f, 1f, 0.8f, 0.8f};
        else
            vs4 = new float[]{-1f, 1f, -1f, 0.7f, 0f, 1f, 0f, 0.7f};
        if (width == height)
            vs4 = new float[]{-1f, 1f, -1f, 0.7f, 0.8f, 1f, 0.8f, 0.7f};
        layer.setVertex(vs4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layer.onDestroy();
    }
}
