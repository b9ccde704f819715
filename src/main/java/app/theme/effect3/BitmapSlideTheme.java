/*
 * Builds a 15000-long theme of eight bitmap entities: five from list items 1 to 5, each over a
 * 3000-long window, plus list item 0 added three times over windows 0–6000, 6000–9000 and
 * 9000–15000. applyStep clears a layer's transform and gives it enter and exit actions and a
 * position for the step. createActions builds three animations per call from one of five patterns
 * picked by seq modulo getCount, timed from the timestamp divided by three.
 */
package app.theme.effect3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.BitmapEntity;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeBase;

public class BitmapSlideTheme extends ThemeBase {
    /**
     * Returns no entity for any index; all entities are created in initEntities.
     */
    @Override
    protected BitmapEntity createEntity(int index) {
        return null;
    }

    /**
     * Reads indices 0 to 5, so the list must hold at least six bitmaps or get throws. The last two
     * constructor arguments are start and end times; the five slides tile 0 to 15000 in steps of
     * 3000.
     */
    @Override
    protected boolean initEntities(List<Bitmap> list) {
        BitmapEntity entity = new BitmapEntity(1000, 1000, 1000, 0L, 3000L);
        entity.setBitmap(list.get(1));
        addEntity(entity);
        entity = new BitmapEntity(1000, 1000, 1000, 3000L, 6000L);
        entity.setBitmap(list.get(2));
        addEntity(entity);
        entity = new BitmapEntity(1000, 1000, 1000, 6000L, 9000L);
        entity.setBitmap(list.get(3));
        addEntity(entity);
        entity = new BitmapEntity(1000, 1000, 1000, 9000L, 12000L);
        entity.setBitmap(list.get(4));
        addEntity(entity);
        entity = new BitmapEntity(1000, 1000, 1000, 12000L, 15000L);
        entity.setBitmap(list.get(5));
        addEntity(entity);

        // List item 0 backs three entities whose windows together cover 0 to 15000, split at 6000
        // and 9000.
        entity = new BitmapEntity(2000, 2000, 2000, 0L, 6000L);
        entity.setBitmap(list.get(0));
        addEntity(entity);
        entity = new BitmapEntity(2000, 2000, 2000, 6000L, 9000L);
        entity.setBitmap(list.get(0));
        addEntity(entity);
        entity = new BitmapEntity(2000, 2000, 2000, 9000L, 15000L);
        entity.setBitmap(list.get(0));
        addEntity(entity);
        return true;
    }

    @Override
    public void onDrawFrame(int index) {
        super.onDrawFrame(index);
    }

    @Override
    protected void applyStep(int step, ActionLayer param) {
        // Clearing first keeps transforms from an earlier step from carrying into this one.
        param.getTransform().reset();
        switch (step) {
            // Steps 0, 1, 3 and 4 share one setup: crop enter from (0, 0.8), crop exit ending at y
            // 0.8, position (0, 0.8, 2).
            case 0:
                param.setEnterAction(new ActionBuilder().withCropTopLeft(0.01F, 1).withStartX(0).withStartY(0.8f));
                param.setExitAction(new ActionBuilder().withCropTopLeft(1f, 0.001f).withStartX(0f).withEndY(0.8f));
                param.setPosition(0f, 0.8f, 2);
                break;
            case 1:
                param.setEnterAction(new ActionBuilder().withCropTopLeft(0.01F, 1).withStartX(0).withStartY(0.8f));
                param.setExitAction(new ActionBuilder().withCropTopLeft(1f, 0.001f).withStartX(0f).withEndY(0.8f));
                param.setPosition(0f, 0.8f, 2);
                break;
            // Same as the other crop steps but at y 0.
            case 2:
                param.setEnterAction(new ActionBuilder().withCropTopLeft(0.01F, 1).withStartX(0).withStartY(0f));
                param.setExitAction(new ActionBuilder().withCropTopLeft(1f, 0.001f).withStartX(0f).withEndY(0f));
                param.setPosition(0f, 0.0f, 2);
                break;
            case 3:
                param.setEnterAction(new ActionBuilder().withCropTopLeft(0.01F, 1).withStartX(0).withStartY(0.8f));
                param.setExitAction(new ActionBuilder().withCropTopLeft(1f, 0.001f).withStartX(0f).withEndY(0.8f));
                param.setPosition(0f, 0.8f, 2);
                break;
            case 4:
                param.setEnterAction(new ActionBuilder().withCropTopLeft(0.01F, 1).withStartX(0).withStartY(0.8f));
                param.setExitAction(new ActionBuilder().withCropTopLeft(1f, 0.001f).withStartX(0f).withEndY(0.8f));
                param.setPosition(0f, 0.8f, 2);
                break;
            // Steps 5 to 7 switch to anchor-based enter and exit with a third position value of
            // 0.4, differing only in x and y.
            case 5:
                param.setEnterAction(new ActionBuilder().withAnchor(0f, 1f));
                param.setExitAction(new ActionBuilder().withAnchor(1f, 0f));
                param.setPosition(0f, 1.2f, 0.4f);
                break;
            case 6:
                param.setEnterAction(new ActionBuilder().withAnchor(0f, 1f));
                param.setExitAction(new ActionBuilder().withAnchor(1f, 0f));
                param.setPosition(0.2f, -0.2f, 0.4f);
                break;
            case 7:
                param.setEnterAction(new ActionBuilder().withAnchor(0f, 1f));
                param.setExitAction(new ActionBuilder().withAnchor(1f, 0f));
                param.setPosition(0.6f, 0.4f, 0.4f);
                break;
            // Any other step keeps just the reset transform.
            default:
                break;
        }
    }

    /**
     * Number of patterns in createActions; seq wraps by it, so seq 5 reuses pattern 0.
     */
    @Override
    protected int getCount() {
        return 5;
    }

    /**
     * Matches the 15000 end time of the last entity windows in initEntities.
     */
    @Override
    protected int getDuration() {
        return 15000;
    }

    @Override
    protected ArrayList<ActionAnimation> createActions(int seq, long timeStamp) {
        ArrayList<ActionAnimation> animations = new ArrayList<>();
        // Truncating division: timeStamp 3000 or 3001 both give 1000. Some animations start 100
        // earlier or later, so 1000 yields 900, 1000 and 1100.
        int startTime = (int) (timeStamp / 3);
        // seq 7 selects pattern 2. For negative seq the remainder is negative, matches no case,
        // and an empty list is returned.
        int index = seq % getCount();
        // Every pattern adds exactly three animations, in a fixed order.
        switch (index) {
            case 0:
                // The first layer combines move blur, a crop and a fade; the third starts 100
                // earlier with a cubic move and a bounds copy of -1.5.
                animations.add(new ActionBuilder(startTime, width, height, true)
                        .withMoveBlur(20.0F, 10.0F)
                        .withCropTopLeft(2.0F, 1.0F)
                        .withMoveAction(new FadeModifier(false, true, false)).build());
                animations.add(new ActionBuilder(startTime + 100, width, height, true).withCropTopLeft(1f, 1.5f).build());
                animations.add(new ActionBuilder(startTime - 100, width, height, true).withMoveAction(new CubicAction(true, false, false))
                        .withBoundsCopy(0, 0, -1.5f, 0).build());
                break;
            case 1:
                animations.add(new ActionBuilder(startTime, width, height, true).withBoundsCopy(0.6f, 0, 0, 0).withCropTopLeft(1.2f, 1.2f).build());
                animations.add(new ActionBuilder(startTime, width, height, true).withCropTopLeft(1.2f, 1.4f).build());
                // Rotates 0 to 30 about Z with a cubic move while start and end stay at 1.
                animations.add(new ActionBuilder(startTime, width, height, true).withStartEnd(1f, 1f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0f, 30f).withMoveAction(new CubicAction(true, false, false)).build());
                break;
            case 2:
                animations.add(new ActionBuilder(startTime, width, height, true).withCropTopLeft(1.0f, 1.5f).withMoveAction(new CubicAction(true, false, false)).build());
                animations.add(new ActionBuilder(startTime + 100, width, height, true).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0f, 5f).withCropTopLeft(1.5f, 1.4f).build());
                animations.add(new ActionBuilder(startTime - 100, width, height, true).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0f, 90f).withMoveAction(new CubicAction(true, false, false)).withCropTopLeft(1.2f, 1.8f).build());
                break;
            case 3:
                animations.add(new ActionBuilder(startTime, width, height, true)
                        .withCropTopLeft(1.4f, 1.4f)
                        .withStartEnd(0, 2.0f)
                        .withMoveAction(new FadeModifier(true, false, false))
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -10, 0).build());
                animations.add(new ActionBuilder(startTime, width, height, true).withCropTopLeft(1.4f, 1.2f).build());
                animations.add(new ActionBuilder(startTime, width, height, true).withMoveAction(new CubicAction(true, false, false))
                        .withBoundsCopy(0, 0, 0, 1.5f)
                        .build());
                break;
            case 4:
                // Fade plus a -0.3 bounds copy on the first layer; the others are offset by 100
                // either side.
                animations.add(new ActionBuilder(startTime, width, height, true)
                        .withCropTopLeft(1.2f, 1.2f)
                        .withMoveAction(new FadeModifier(true, false, false))
                        .withBoundsCopy(0, -0.3f, 0, 0).build());
                animations.add(new ActionBuilder(startTime - 100, width, height, true).withCropTopLeft(1.2f, 1.4f).build());
                animations.add(new ActionBuilder(startTime + 100, width, height, true).withCropTopLeft(1f, 2.8f).build());
                break;
        }
        return animations;
    }
}
