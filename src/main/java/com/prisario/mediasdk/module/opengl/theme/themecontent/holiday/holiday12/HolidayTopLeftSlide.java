/*
 * Builds a layer that enters along the top orientation and leaves along the left one, and carries
 * two panels: a centered strip from the first bitmap near the top edge and a full-width band from
 * the second bitmap along the bottom. Both panels are configured in the constructor, positioned by
 * aspect ratio in init, drawn top then bottom in drawWiget, and destroyed after the base layer.
 * bitmaps therefore needs at least two elements.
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

public class HolidayTopLeftSlide extends ActionLayer {
    private ActionLayer topPanel;
    private ActionLayer bottomPanel;

    public HolidayTopLeftSlide(int total, boolean noZAxis) {
        super(total, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2.0f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        isNoZaxis = noZAxis;

        topPanel = new ActionLayer(total, 1200, 3000, 1200, true);
        topPanel.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1.0f, 0, 0).withVisible(true).build());
        topPanel.setZView(0);
        topPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());

        bottomPanel = new ActionLayer(total, 1200, 3000, 1200, true);
        // The bottom panel enters with speed 0 and bounds (0, -1.0), the opposite sign of the top
        // panel's (0, 1.0).
        bottomPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0, -1.0f, 0, 0).build());
        bottomPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());
        // As a float, -0.0f compares equal to 0, so both panels get the same z value.
        bottomPanel.setZView(-0.0f);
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
        // The strip is centered in x and narrows as the frame widens: 1.8 wide in portrait (-0.9
        // to 0.9), 1.6 in square and 1.0 in landscape. Its height is 0.15 in portrait and 0.2
        // otherwise.
        if (width < height) {
            topPos = new float[]{
                    -0.9f, 0.95f,
                    -0.9f, 0.8f,
                    0.9f, 0.95f,
                    0.9f, 0.8f};
        } else if (width == height) {
            topPos = new float[]{
                    -0.8f, 0.95f,
                    -0.8f, 0.75f,
                    0.8f, 0.95f,
                    0.8f, 0.75f};
        } else {
            topPos = new float[]{
                    -0.5f, 0.95f,
                    -0.5f, 0.75f,
                    0.5f, 0.95f,
                    0.5f, 0.75f};
        }
        topPanel.setVertex(topPos);

        bottomPanel.init(bitmaps.get(1), width, height);
        float[] bottomPos;
        // The bottom band always spans x -1 to 1 and rises from y -1 to -0.65, -0.6 or -0.4,
        // giving heights of 0.35, 0.4 and 0.6 for portrait, square and landscape.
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
    public void onDestroy() {
        super.onDestroy();
        topPanel.onDestroy();
        bottomPanel.onDestroy();
    }
}
