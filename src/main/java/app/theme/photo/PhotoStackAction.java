/*
 * Stacks five photo layers inside one ActionLayer and makes the second photo's corners pulse while
 * the parent is in its STAY phase. The constructor builds the parent animations and the third
 * photo, and initWidget builds the other four. init binds bitmaps and places each layer with
 * values chosen by frame shape; it dereferences all five layers, so initWidget has to have run
 * before it. init also stores the second photo's corners and derives a per-frame step from them,
 * which drawWiget adds or subtracts each frame before handing the corners back.
 */
package app.theme.photo;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class PhotoStackAction extends ActionLayer {

    private ActionLayer firstPhoto;
    private ActionLayer secondPhoto;
    private ActionLayer thirdPhoto;
    private ActionLayer fourthPhoto;
    private ActionLayer fifthPhoto;

    /**
     * Working copy of the second photo's four corners as x,y pairs; init replaces it with what
     * adjustScaling returns, and STAY frames mutate it in place.
     */
    private float[] vertices = new float[8];
    /**
     * Frames in 500 ms with integer truncation, e.g. 30 fps gives 15 and 25 fps gives 12.
     */
    private int stepFrames = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * Per-frame delta for each entry of vertices, filled by computeStep in init.
     */
    private float[] vertexStep = new float[8];

    public PhotoStackAction(int totalTime, boolean isNoZaxis, int iWidth, int iHeight) {
        super(totalTime, 1200, 2500, 0);
        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        // Same shape rule as eH in init (0.7 portrait, 0.75 square, 0.8 landscape), used here as a
        // range bound for the third photo's enter crop.
        float eH = (iWidth < iHeight) ? 0.7f : ((iWidth == iHeight) ? 0.75f : 0.8f);
        thirdPhoto = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdPhoto.setZView(0);
        thirdPhoto.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1f).build());
        thirdPhoto.getEnterAnimation().withRange(true, eH, 1f);
    }

    /**
     * One advance followed by one retreat restores the same values up to float rounding, so
     * repeated pulses do not drift.
     */
    private void advanceVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = vertices[i] + vertexStep[i];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = vertices[i] - vertexStep[i];
        }
    }

    /**
     * Per-frame step that shifts each corner by 0.02 over stepFrames frames.
     */
    private float[] computeStep(float[] base) {
        // Targets move x by -0.02 for the first two corners and +0.02 for the last two, and y by
        // +, -, +, - in corner order. Dividing by stepFrames makes exactly stepFrames advances
        // reach the target, e.g. 0.02/15 ≈ 0.00133 per frame at 30 fps.
        float[] s = new float[8];
        final float gap = 0.02f;
        float[] target = {base[0] - gap, base[1] + gap, base[2] - gap, base[3] - gap, base[4] + gap, base[5] + gap, base[6] + gap, base[7] - gap};
        for (int i = 0; i < 8; i = i + 1) {
            s[i] = (target[i] - base[i]) / stepFrames;
        }
        return s;
    }

    @Override
    public void drawWiget() {
        // frameIndex and stayCount come from the parent, and the windows start at stayCount. Each
        // window lasts stepFrames frames, so the pulse spans 6*stepFrames frames, e.g. 90 at 30
        // fps. After that no branch matches and the corners stay at their starting values.
        if (getStatus() == ActionStatus.STAY) {
            // the second photo's corners move out and back three times while staying
            if (frameIndex < stayCount + stepFrames) {
                advanceVertices();
            } else if (frameIndex < stayCount + 2 * stepFrames) {
                retreatVertices();
            } else if (frameIndex < stayCount + 3 * stepFrames) {
                advanceVertices();
            } else if (frameIndex < stayCount + 4 * stepFrames) {
                retreatVertices();
            } else if (frameIndex < stayCount + 5 * stepFrames) {
                advanceVertices();
            } else if (frameIndex < stayCount + 6 * stepFrames) {
                retreatVertices();
            }
            // Set on every STAY frame, including after the last window, so the second photo always
            // draws the current corners.
            secondPhoto.setVertex(vertices);
        }

        firstPhoto.drawFrame();
        secondPhoto.drawFrame();
        thirdPhoto.drawFrame();
        fourthPhoto.drawFrame();
        fifthPhoto.drawFrame();
    }

    @Override
    public void init(Bitmap transparent, Bitmap black, List<Bitmap> bitmaps, int iWidth, int iHeight) {
        super.init(transparent, black, bitmaps, iWidth, iHeight);

        // Relies on pos prepared by super.init above.
        firstPhoto.init(bitmaps.get(0), iWidth, iHeight);
        firstPhoto.setVertex(pos);

        secondPhoto.init(bitmaps.get(1), iWidth, iHeight);
        float tx = (iWidth < iHeight) ? -0.7f : ((iWidth == iHeight) ? -0.6f : -0.8f);
        float ty = -0.7f;
        float ds = (iWidth < iHeight) ? 4 : ((iWidth == iHeight) ? 5 : 4);
        float d2s = (iWidth < iHeight) ? 4 : ((iWidth == iHeight) ? 5 : 4);
        // The returned corners seed vertices; for a 1080x1920 portrait frame the inputs are tx
        // -0.7, ty -0.7, ds 4 and d2s 4.
        vertices = secondPhoto.adjustScaling(iWidth, iHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), tx, ty, ds, d2s);
        // Must follow adjustScaling because the step is computed from these corners; it is
        // computed once, so every pulse is relative to this placement.
        vertexStep = computeStep(vertices);

        float eW = (iWidth < iHeight) ? 3 : ((iWidth == iHeight) ? 3 : 2);
        float eH = (iWidth < iHeight) ? 0.7f : ((iWidth == iHeight) ? 0.75f : 0.8f);
        tx = (iWidth < iHeight) ? 0.85f : ((iWidth == iHeight) ? 0.8f : 0.7f);
        thirdPhoto.init(bitmaps.get(2), iWidth, iHeight);
        // Placement values here are eH then tx, with eW used for both scale values; a portrait
        // frame gives (0.7, 0.85, 3, 3).
        thirdPhoto.adjustScaling(iWidth, iHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), eH, tx, eW, eW);

        ds = (iWidth < iHeight) ? 6 : ((iWidth == iHeight) ? 8 : 10);
        tx = -0.7f;
        ty = (iWidth < iHeight) ? -0.75f : ((iWidth == iHeight) ? -0.7f : -0.65f);
        d2s = (iWidth < iHeight) ? 6 : ((iWidth == iHeight) ? 8 : 10);
        // The fourth and fifth photos both read bitmaps.get(3), so init needs at least four
        // bitmaps.
        fourthPhoto.init(bitmaps.get(3), iWidth, iHeight);
        fourthPhoto.adjustScaling(iWidth, iHeight, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(), tx, ty, ds, d2s);

        tx = (iWidth <= iHeight) ? 0.6f : 0.7f;
        ty = -0.4f;
        ds = (iWidth < iHeight) ? 4 : ((iWidth == iHeight) ? 6 : 8);
        d2s = (iWidth < iHeight) ? 4 : ((iWidth == iHeight) ? 6 : 8);
        fifthPhoto.init(bitmaps.get(3), iWidth, iHeight);
        fifthPhoto.adjustScaling(iWidth, iHeight, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(), tx, ty, ds, d2s);
    }

    @Override
    public void initWidget() {
        firstPhoto = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPhoto.setZView(0);

        secondPhoto = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The enter builder is wrapped in DelayedMoveAnimation rather than built directly, with
        // TOP orientation and a bounds offset of (0, -1).
        secondPhoto.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0f, -1f, 0f, 0f)));
        secondPhoto.setZView(0);

        fourthPhoto = new ActionLayer(totalTime, 3000, 0, 1200, true);
        fourthPhoto.setEnterAnimation(new ActionBuilder(3000).withSpeed(0f).withVisible(true).withBoundsCopy(-0.2f, 0.0f, 0f, 0f).build());
        fourthPhoto.setZView(0);

        fifthPhoto = new ActionLayer(totalTime, 3000, 0, 1200, true);
        fifthPhoto.setEnterAnimation(new ActionBuilder(3000).withSpeed(0f).withVisible(true).withBoundsCopy(-0.2f, 0.0f, 0f, 0f).build());
        fifthPhoto.setZView(0);
    }

    @Override
    public void onDestroy() {
        // Parent resources are released first, then each child, including thirdPhoto, which the
        // constructor built.
        super.onDestroy();
        firstPhoto.onDestroy();
        secondPhoto.onDestroy();
        thirdPhoto.onDestroy();
        fourthPhoto.onDestroy();
        fifthPhoto.onDestroy();
    }

}
