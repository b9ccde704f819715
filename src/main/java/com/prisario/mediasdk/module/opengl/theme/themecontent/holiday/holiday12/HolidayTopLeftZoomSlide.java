/*
 * Close to the top-left slide, but it enters with bounds (0, 2.0) instead of (0, -2.0), leaves
 * with (0, 0, -2.0, 0) plus a top-left crop of 1.1, and builds its two panels in initWidget with
 * explicit 3000 stay actions. Because the panels exist only after initWidget, that method must run
 * before init, drawWiget or onDestroy. init feeds the first bitmap to a top strip and the second
 * to a bottom band, so bitmaps needs at least two elements.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday12;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class HolidayTopLeftZoomSlide extends ActionLayer {
    private ActionLayer topPanel;
    private ActionLayer bottomPanel;

    public HolidayTopLeftZoomSlide(int total, boolean noZAxis) {
        // The base timing is 1200 + 2500 + 1200 = 4900, while each panel's is 1200 + 3000 + 1200 =
        // 5400.
        super(total, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2.0f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f,1.1f));
        isNoZaxis = noZAxis;
    }

    @Override
    public void drawWiget() {
        topPanel.drawFrame();
        bottomPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmaps,
                     int width, int height) {
        super.init(bitmap, bitmap2, bitmaps, width, height);
        topPanel.init(bitmaps.get(0), width, height);
        float[] topPos;
        // Compared with the top-left slide the strip is taller: portrait spans y 0.75 to 0.95 (0.2
        // high) and square or landscape 0.7 to 0.95 (0.25 high), with widths of 1.8, 1.6 and 1.0.
        if (width < height) {
            topPos = new float[]{
                    -0.9f, 0.95f,
                    -0.9f, 0.75f,
                    0.9f, 0.95f,
                    0.9f, 0.75f};
        } else if (width == height) {
            topPos = new float[]{
                    -0.8f, 0.95f,
                    -0.8f, 0.7f,
                    0.8f, 0.95f,
                    0.8f, 0.7f};
        } else {
            topPos = new float[]{
                    -0.5f, 0.95f,
                    -0.5f, 0.7f,
                    0.5f, 0.95f,
                    0.5f, 0.7f};
        }
        topPanel.setVertex(topPos);

        bottomPanel.init(bitmaps.get(1), width, height);
        float[] bottomPos;
        // Same full-width bottom band as the top-left slide: its top edge is at -0.65, -0.6 or
        // -0.4, so it is 0.35, 0.4 or 0.6 high.
        if (width < height) {
            bottomPos = new float[]{
                    -1f, -0.65f,
                    -1f, -1f,
                    1f, -0.65f,
                    1f, -1f};
        } else if (width == height) {
            bottomPos = new float[]{
                    -1f, -0.6f,
                    -1f, -1f,
                    1f, -0.6f,
                    1f, -1f};
        } else {
            bottomPos = new float[]{
                    -1f, -0.4f,
                    -1f, -1f,
                    1f, -0.4f,
                    1f, -1f};
        }
        bottomPanel.setVertex(bottomPos);
    }

    @Override
    public void initWidget() {
        // Both panels take the inherited totalTime. Their 1200, 3000, 1200 timings match the enter
        // and out builders' 1200 and the 3000 stay builders set at the end of this method.
        topPanel = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        topPanel.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1.0f, 0, 0).withVisible(true).build());
        topPanel.setZView(0);
        topPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());

        bottomPanel = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        bottomPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0, -1.0f, 0, 0).build());
        bottomPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());
        // As a float, -0.0f equals 0, so both panels share the same z value.
        bottomPanel.setZView(-0.0f);
        topPanel.setStayAction(new ActionBuilder(3000).withSpeed(0).withVisible(true).build());
        bottomPanel.setStayAction(new ActionBuilder(3000).withSpeed(0).withVisible(true).build());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        topPanel.onDestroy();
        bottomPanel.onDestroy();
    }
}
