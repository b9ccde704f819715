/*
 * Works like the left slide but enters along the right orientation with positive bounds and leaves
 * toward the bottom, with one panel showing the first bitmap of the list. Here the panel is
 * created only in initWidget, so initWidget must run before init, drawWiget or onDestroy touch it.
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

public class HolidayRightSlide extends ActionLayer {
    private ActionLayer panel;

    public HolidayRightSlide(int total, boolean noZAxis) {
        super(total, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2.0f, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        isNoZaxis = noZAxis;
    }

    @Override
    public void drawWiget() {
        panel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmaps,
                     int width, int height) {
        super.init(bitmap, bitmap2, bitmaps, width, height);
        panel.init(bitmaps.get(0), width, height);
        // The panel grows taller as the frame widens: portrait spans y 0.6 to 1 (0.4 high), square
        // 0.4 to 1 (0.6 high) and landscape 0.2 to 1 (0.8 high), while landscape's x range shrinks
        // to 0.5 to 1.
        if (width < height) {
            pos = new float[]{
                    0.2f, 1f,
                    0.2f, 0.6f,
                    1f, 1f,
                    1f, 0.6f};
        } else if (width == height) {
            pos = new float[]{
                    0.2f, 1f,
                    0.2f, 0.4f,
                    1f, 1f,
                    1f, 0.4f};
        } else {
            pos = new float[]{
                    0.5f, 1f,
                    0.5f, 0.2f,
                    1f, 1f,
                    1f, 0.2f};
        }
        panel.setVertex(pos);
    }


    @Override
    public void initWidget() {
        // Uses the inherited totalTime rather than a constructor argument. The panel's enter
        // bounds set the second value (0, 1.0), where the left slide's panel sets the first.
        panel = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        panel.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1.0f, 0, 0).withVisible(true).build());
        panel.setZView(0);
        panel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.onDestroy();
    }
}
