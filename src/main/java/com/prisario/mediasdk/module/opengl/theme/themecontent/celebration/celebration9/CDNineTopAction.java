/*
 * Animates a layer that enters with a TOP-oriented move, holds with a stay action, and leaves with
 * a LEFT-oriented move. It carries two child panels that draw inside it. The constructor fixes the
 * timings and panel animations. init must precede drawing: it assigns each panel its bitmap and a
 * quad whose extent depends on how orientation compares with screenWidth. drawWiget draws the
 * upper panel, then the lower one, and onDestroy releases the layer, then both panels.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class CDNineTopAction extends ActionLayer {

    private ActionLayer upperPanel;
    private ActionLayer lowerPanel;

    public CDNineTopAction(int totalDuration, boolean isNoZaxis) {
        super(totalDuration, 1200, 2500, 1200);
        // Same 2500 hold as the layer's stay duration, but this class passes 3 where
        // CDNineLeftAction passes 2.
        stayAction = new StayAction(2500, true, 3, 0.1f, 1);
        // Enter bounds are offset by -2 on the second axis, paired with the TOP orientation.
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        // The child panels run 1200 shorter than the layer; for example, 6000 gives 4800.
        int layerDuration = totalDuration - 1200;
        upperPanel = new ActionLayer(layerDuration, 1200, 0, 1200, true);
        upperPanel.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, -1, 0, 0).withVisible(true).build());
        upperPanel.setZView(0);
        upperPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0)
                        .build());

        lowerPanel = new ActionLayer(layerDuration, 1200, 0, 1200, true);
        // The lower panel enters offset by -1 on the first axis, while the upper panel is offset
        // on the second.
        lowerPanel.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(-1, 0, 0, 0).build());
        lowerPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true)
                .withAnchor(1, 0).build());
        lowerPanel.setZView(-0.0f);

    }

    @Override
    public void drawWiget() {
        // The lower panel is drawn after the upper one.
        upperPanel.drawFrame();
        lowerPanel.drawFrame();
    }

    @Override
    public void init(Bitmap backgroundBitmap, Bitmap bodyBitmap, List<Bitmap> list, int orientation, int screenWidth) {
        super.init(backgroundBitmap, bodyBitmap, list,orientation, screenWidth);
        // list must contain at least two bitmaps: index 0 for upperPanel and index 1 for
        // lowerPanel.
        upperPanel.init(list.get(0),orientation, screenWidth);
        float[] pos;
        // Despite its name, upperPanel is placed as a full-width strip near the bottom, at y -0.95
        // to -0.82; the later branches raise its top edge to -0.8 or -0.75.
        if (orientation < screenWidth) {
            pos = new float[]{-1, -0.82f, -1, -0.95f, 1, -0.82f, 1, -0.95f};
        } else if (orientation == screenWidth) {
            pos = new float[]{-1, -0.8f, -1, -0.95f, 1, -0.8f, 1, -0.95f};
        } else {
            pos = new float[]{-1, -0.75f, -1, -0.95f, 1, -0.75f, 1, -0.95f};
        }
        upperPanel.setVertex(pos);

        lowerPanel.init(list.get(1), orientation,screenWidth);
        // lowerPanel is placed in the top-left corner: x -1 to -0.5 and y 0.7 to 1; the later
        // branches widen it to -0.7 and, in the last one, lower its bottom edge to 0.5.
        if (orientation < screenWidth) {
            pos = new float[]{-1, 1, -1, 0.7f, -0.5f, 1, -0.5f, 0.7f};
        } else if (orientation == screenWidth) {
            pos = new float[]{-1, 1, -1, 0.7f, -0.7f, 1, -0.7f, 0.7f};
        } else {
            pos = new float[]{-1, 1, -1, 0.5f, -0.7f, 1, -0.7f, 0.5f};
        }
        lowerPanel.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        // The layer is released first, then both child panels.
        super.onDestroy();
        upperPanel.onDestroy();
        lowerPanel.onDestroy();
    }

}
