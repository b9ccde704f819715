/*
 * Composes a photo action with two child layers drawn on top of it: the first shows bitmaps[0] as
 * a strip along the bottom edge, and the second shows bitmaps[1] scaled toward the bottom at half
 * height. The parent enters with a top-left crop and has a 2500 ms stay action, and each child has
 * its own 1200 ms enter animation. init must run before drawWiget, and onDestroy releases the
 * parent and then both children.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

public class HDSixDualAction extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;

    public HDSixDualAction(int totalTime, boolean noZaxis) {
        super(totalTime,1200,1200+1300,1200);
        this.stayAction = new StayAction(1200 + 1300, false, 1f, 0.1f, 1.1f);
        this.enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f,1.1f).withVisible(true).build();
        this.isNoZaxis=noZaxis;
        setZView(0);
        // Children use the parent's timing values plus a trailing true, and each gets a zero-speed
        // visible enter animation.
        firstLayer = new ActionLayer(totalTime,1200,1200+1300,1200,true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0,1).build());
        firstLayer.setZView(0);

        secondLayer = new ActionLayer(totalTime,1200,1200+1300,1200,true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0,1f,0f,0f).build());
        secondLayer.setZView(0);

    }

    @Override
    public void drawWiget() {
        this.firstLayer.drawFrame();
        this.secondLayer.drawFrame();
    }

    @Override
    public void init(Bitmap originBitmap, Bitmap compatBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(originBitmap, compatBitmap, bitmaps, width, height);
        firstLayer.init(bitmaps.get(0), width, height);
        float[] vs1 = null;
        // Four x,y pairs in normalized device coordinates: y spans -1 to -0.8 in portrait and -1
        // to -0.7 otherwise, x runs to 1 from -0.8, or from 0 in landscape, so a 1920x1080 surface
        // covers only the right half.
        if (width<height)
            vs1 = new float[]{-0.8f, -0.8f, -0.8f, -1f, 1f, -0.8f, 1f, -1f};
        else if (width==height)
             vs1 = new float[]{-0.8f, -0.7f, -0.8f, -1f, 1f, -0.7f, 1f, -1f};
        else
            vs1 = new float[]{-0f, -0.7f, -0f, -1f, 1f, -0.7f, 1f, -1f};
        firstLayer.setVertex(vs1);
        secondLayer.init(bitmaps.get(1), width, height);
        // Needs at least two bitmaps; height/2 gives the second layer half the surface height, for
        // example 960 on a 1920-high surface.
        secondLayer.adjustScaling(width,height/2,bitmaps.get(1).getWidth(),bitmaps.get(1).getHeight(),AnimateInfo.ORIENTATION.BOTTOM,2f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
    }

}
