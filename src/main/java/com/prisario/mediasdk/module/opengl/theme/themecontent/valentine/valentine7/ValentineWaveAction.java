/*
 * Shows two bitmaps on three panels set side by side that ripple while the picture stays. The
 * outer layer spins in about z and spins out a half turn, with a y-axis spring between; each panel
 * is its own ActionLayer with a 3000 stay. init places the panels at x offsets -0.5, 0 and 0.5,
 * keeps their eight vertex values and derives a per-frame velocity for each. drawWiget moves those
 * vertices forward or back only in the STAY status, then pushes them to the panels before drawing
 * all three.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import animation.SpringAnimation;
import config.AppConfig;

import java.util.List;

public class ValentineWaveAction extends ActionLayer {
    private ActionLayer panelA;
    private ActionLayer panelB;
    private ActionLayer panelC;
    /**
     * frameRate * 500 / 1000 truncated, so 15 at a frame rate of 30. It must be at least 1,
     * meaning frameRate of at least 2, or computeVelocity divides by zero.
     */
    private int stepLength = (AppConfig.frameRate * 500) / 1000;
    /**
     * Vertex values for panels A, B and C from adjustScaling; each vel array holds the per-frame
     * change for the matching index.
     */
    private float[] vertsA = new float[8];
    private float[] vertsB = new float[8];
    private float[] vertsC = new float[8];
    private float[] velA = new float[8];
    private float[] velB = new float[8];
    private float[] velC = new float[8];

    public ValentineWaveAction(int totalTime, int frameCount, int viewWidth) {
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, STAY.SPRING_Y);
        this.stayAction.setZOffset(-2.5f);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2.0f, -2.0f, 0.0f, 0.0f).withRotationRange(ROTATION.Z_ANXIS, 0.0f, 360.0f).withSize(frameCount, viewWidth).withSpeed(-2.5f).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 2.0f).withRotationRange(ROTATION.Z_ANXIS, 0.0f, 180.0f).withSize(frameCount, viewWidth).withSpeed(-2.5f).build();
    }

    private void advanceWave() {
        for (int i = 0; i < 8; i++) {
            this.vertsA[i] = this.vertsA[i] + this.velA[i];
            this.vertsB[i] = this.vertsB[i] + this.velB[i];
            this.vertsC[i] = this.vertsC[i] + this.velC[i];
        }
    }

    /**
     * Exact inverse of advanceWave, so equal numbers of each return the vertices to where they
     * began.
     */
    private void reverseWave() {
        for (int i = 0; i < 8; i++) {
            this.vertsA[i] = this.vertsA[i] - this.velA[i];
            this.vertsB[i] = this.vertsB[i] - this.velB[i];
            this.vertsC[i] = this.vertsC[i] - this.velC[i];
        }
    }

    /**
     * For each of the 8 values, returns the per-frame change that moves it 0.02 over stepLength
     * frames. Indices 0, 2, 3 and 7 go down; 1, 4, 5 and 6 go up. With stepLength 15, each entry
     * is 0.02 / 15, about 0.00133.
     */
    private float[] computeVelocity(float[] resultVel) {
        float[] targetVerts = new float[8];
        float[] tempVert = {resultVel[0] - 0.02f, resultVel[1] + 0.02f, resultVel[2] - 0.02f, resultVel[3] - 0.02f, resultVel[4] + 0.02f, resultVel[5] + 0.02f, resultVel[6] + 0.02f, resultVel[7] - 0.02f};
        for (int i = 0; i < 8; i++) {
            targetVerts[i] = (tempVert[i] - resultVel[i]) / this.stepLength;
        }
        return targetVerts;
    }

    @Override
    public void drawWiget() {
        // Vertices change only while the outer layer is in STAY; in other phases the panels keep
        // the vertices they last received.
        if (getStatus() == ActionStatus.STAY) {
            int frame = this.frameIndex;
            int enterEnd = this.enterEndFrame;
            int step = this.stepLength;
            // Six windows of stepLength frames, counted from enterEndFrame, alternate forward and
            // back three times each. With one call per frame, the vertices end where they started
            // and stop moving after the sixth window.
            if (frame < enterEnd + step) {
                advanceWave();
            } else if (frame < (step * 2) + enterEnd) {
                reverseWave();
            } else if (frame < (step * 3) + enterEnd) {
                advanceWave();
            } else if (frame < (step * 4) + enterEnd) {
                reverseWave();
            } else if (frame < (step * 5) + enterEnd) {
                advanceWave();
            } else if (frame < (step * 6) + enterEnd) {
                reverseWave();
            }
            this.panelA.setVertex(this.vertsA);
            this.panelB.setVertex(this.vertsB);
            this.panelC.setVertex(this.vertsC);
        }
        this.panelA.drawFrame();
        this.panelB.drawFrame();
        this.panelC.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap thumb, List<Bitmap> resources, int frameCount, int frameHeight) {
        super.init(background, thumb, resources, frameCount, frameHeight);
        this.panelA.init(resources.get(0), frameCount, frameHeight);
        // Scale is 6.0 when the first size is at most the second, otherwise 5.0, shared by all
        // panels; resources must hold at least two bitmaps.
        float value = frameCount <= frameHeight ? 6.0f : 5.0f;
        float[] adjustScaling = this.panelA.adjustScaling(frameCount, frameHeight, resources.get(1).getWidth(), resources.get(1).getHeight(), -0.5f, 0.8f, value, value);
        this.vertsA = adjustScaling;
        this.velA = computeVelocity(adjustScaling);
        this.panelB.init(resources.get(1), frameCount, frameHeight);
        float[] adjustScaling2 = this.panelB.adjustScaling(frameCount, frameHeight, resources.get(1).getWidth(), resources.get(1).getHeight(), 0.0f, 0.8f, value, value);
        this.vertsB = adjustScaling2;
        this.velB = computeVelocity(adjustScaling2);
        this.panelC.init(resources.get(0), frameCount, frameHeight);
        float[] adjustScaling3 = this.panelC.adjustScaling(frameCount, frameHeight, resources.get(0).getWidth(), resources.get(0).getHeight(), 0.5f, 0.8f, value, value);
        this.vertsC = adjustScaling3;
        this.velC = computeVelocity(adjustScaling3);
    }

    @Override
    public void initWidget() {
        // Each panel stays 3000 against the outer 1800; initWidget must run before init, drawWiget
        // and onDestroy.
        this.panelA = new ActionLayer(this.totalTime, 1200, 3000, 1200);
        this.panelA.setZView(-2.5f);
        this.panelA.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0.0f, 1.0f).build());
        this.panelA.setOutAnimation(new ActionBuilder(1200).withAnchor(1.0f, 0.0f).withSpeed(-2.5f).build());
        this.panelB = new ActionLayer(this.totalTime, 1200, 3000, 1200);
        this.panelB.setZView(-2.5f);
        this.panelB.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0.0f, 1.0f).build());
        this.panelB.setOutAnimation(new ActionBuilder(1200).withAnchor(1.0f, 0.0f).withSpeed(-2.5f).build());
        this.panelC = new ActionLayer(this.totalTime, 1200, 3000, 1200);
        this.panelC.setZView(-2.5f);
        this.panelC.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0.0f, 1.0f).build());
        this.panelC.setOutAnimation(new ActionBuilder(1200).withAnchor(1.0f, 0.0f).withSpeed(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.panelA.onDestroy();
        this.panelB.onDestroy();
        this.panelC.onDestroy();
    }
}
