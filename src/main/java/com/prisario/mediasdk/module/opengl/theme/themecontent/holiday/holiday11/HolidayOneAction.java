/*
 * Builds a layered action that draws two child image layers alongside its own animation. The
 * constructor sets the parent's stay action and both children's enter animations. init then needs
 * a list of at least two bitmaps: the first is placed with the parent's vertices, and the second
 * is scaled by the view's aspect ratio. drawWiget draws the left layer, then the right. onDestroy
 * releases the parent first, then both children.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday11;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class HolidayOneAction extends ActionLayer {

    private ActionLayer leftDrawer, rightDrawer;

    public HolidayOneAction(int duration, boolean isNoZaxis, int layId, int textureId) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1f);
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
        // The left layer takes the parent's pos as it stands after super.init has run.
        leftDrawer.init(bitmaps.get(0), viewWidth, viewHeight);
        leftDrawer.setVertex(pos);
        // The factors depend only on orientation: portrait gives 1.1 and 0.75, square 1.2 and 0.7,
        // landscape 1.8 and 0.65. A 1920×1080 view therefore takes 1.8 and 0.65. The X factor is
        // passed twice to adjustScaling.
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
            leftY = 0.7f;
        } else {
            leftY = 0.65f;
        }
        rightDrawer.init(bitmaps.get(1), viewWidth, viewHeight);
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
