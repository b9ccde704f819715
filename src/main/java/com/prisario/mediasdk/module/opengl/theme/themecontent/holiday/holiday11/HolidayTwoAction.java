/*
 * Builds a layered action with two child image layers, set up like HolidayOneAction. It differs in
 * its stay action settings, a parent enter animation cropped from the top left by 1.2 on each
 * axis, and smaller vertical factors for square and landscape views. init needs at least two
 * bitmaps: the first is drawn with the parent's vertices, and the second is scaled by aspect
 * ratio. drawWiget draws the left layer, then the right. onDestroy releases the parent first, then
 * the children.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday11;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class HolidayTwoAction extends ActionLayer {

    private ActionLayer leftDrawer, rightDrawer;

    public HolidayTwoAction(int duration, boolean isNoZaxis, int layId, int textureId) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f)
                .withVisible(true).withSpeed(0.0f).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        leftDrawer = new ActionLayer(duration, 1200, 2500, 1200, true);
        leftDrawer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .build());
        leftDrawer.setZView(0);
        rightDrawer = new ActionLayer(duration, 1200, 2500, 1200, true);
        rightDrawer.setZView(0);
        rightDrawer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0f, 1f, 0f, 0f)
                .build());



    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmaps, int viewWidth,
                     int viewHeight) {
        super.init(bitmap, bitmap2, bitmaps, viewWidth, viewHeight);
        leftDrawer.init(bitmaps.get(0), viewWidth, viewHeight);
        leftDrawer.setVertex(pos);
        // Portrait gives 1.1 and 0.75, square 1.2 and 0.65, landscape 1.8 and 0.6. For a 1080×1080
        // view, the first comparison fails and the equality branch gives 1.2 and 0.65.
        float leftX;
        if (viewWidth < viewHeight) {
            leftX = 1.1f;
        } else if (viewWidth == viewHeight) {
            leftX = 1.2F;
        } else {
            leftX = 1.8F;
        }
        float leftY;
        if (viewWidth < viewHeight) {
            leftY = 0.75f;
        } else if (viewWidth == viewHeight) {
            leftY = 0.65f;
        } else {
            leftY = 0.6f;
        }
        rightDrawer.init(bitmaps.get(1), viewWidth, viewHeight);
        // The right layer's placement is set only from these factors and its own bitmap's size;
        // the same X factor fills two arguments.
        rightDrawer.adjustScaling(viewWidth, viewHeight, bitmaps.get(1).getWidth(),
                bitmaps.get(1).getHeight(), 0F, leftY, leftX, leftX);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftDrawer.onDestroy();
        rightDrawer.onDestroy();
    }

    @Override
    public void drawWiget() {
        leftDrawer.drawFrame();
        rightDrawer.drawFrame();
    }

}
