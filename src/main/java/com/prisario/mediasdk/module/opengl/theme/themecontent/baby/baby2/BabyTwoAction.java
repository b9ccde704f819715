/*
 * Composes four image layers into one theme action: a full-screen first layer and three scaled
 * layers placed differently for landscape and portrait output. The constructor sets the enter
 * animations, and init gives each layer one of the first four bitmaps and computes the scaled
 * corner vertices. drawWiget pulses the third and fourth layers during the STAY phase, then draws
 * all four layers in order. The corner arrays and their per-frame steps are shared between init
 * and drawWiget, so init must run before the first draw.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;
import config.AppConfig;

import java.util.List;

public class BabyTwoAction extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer fourthLayer;
    /**
     * Corner coordinates of the third and fourth layers as returned by adjustScaling; drawWiget
     * changes them in place each frame.
     */
    private float[] cVertices = new float[8];
    private float[] dVertices = new float[8];
    private float[] cStep = new float[8];//第三布局
    private float[] dStep = new float[8];//第四布局
    /**
     * Frames in one half-pulse, i.e. half a second; at a frame rate of 30 this is 30 * 500 / 1000
     * = 15.
     */
    private int stepFrames = AppConfig.frameRate * 500 / 1000;//动画持续


    public BabyTwoAction(int totalTime,boolean isNoZaxis, int width, int height) {
        super(totalTime,1200, 2500, 1200);
        this.stayAction =  new StayAction(2500,true,2,0.2f,1);
        this.isNoZaxis =isNoZaxis;
        setZView(0);
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        firstLayer.setZView(0);

        // In portrait the second layer's bounds copy uses -1 instead of 1 as its second value.
        float sx_one = width < height ?-1: 1;
        secondLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondLayer.setZView(0);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0f).withBoundsCopy(0, sx_one, 0, 0).build());


        thirdLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdLayer.setZView(0);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, 1, 0, 0).build());

        // Only in strict landscape; this replaces the third layer's enter animation set just
        // above.
        if(width>height){
            thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(-1, 0, 0, 0).build());
        }



        fourthLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        fourthLayer.setZView(0);
        fourthLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(1, 0, 0, 0).build());
    }

    @Override
    public void init(Bitmap noImage, Bitmap maskBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(noImage, maskBitmap, bitmaps, width, height);

        // Needs at least four bitmaps; indices 0 to 3 go to the four layers in order.
        firstLayer.init(bitmaps.get(0), width, height);
        firstLayer.setVertex(pos);

        // Landscape halves the width passed to adjustScaling and portrait halves the height; e.g.
        // 1920x1080 gives 960x1080. A square output takes the landscape values here, while the
        // constructor gives it the portrait enter animation for the third layer.
        int x = width >= height ?  2: 1;
        int y = width >= height ? 1 :2;

        int sy = width < height ?4 :1;
        int sy2 = width < height ? -1 :1;
        secondLayer.init(bitmaps.get(1), width, height);
        secondLayer.adjustScaling(width / x, height / y, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0,0.8f*sy2, 2, sy);

        float x2 = width >= height ?  -0.8f:  0;
        float y1 = width >= height ?   0.7f: 0.8f;
        float x4 = width >= height ? 8: 4;
        float y4 = width >= height ? 4: 8;

        thirdLayer.init(bitmaps.get(2), width, height);
        cVertices = thirdLayer.adjustScaling(width / x, height / y, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), x2 ,y1, x4, y4);

        float sx = width >= height ?  0.8f:  0.7f;
        float sec= width >= height ?  -0.6f:  -0.8f;

        fourthLayer.init(bitmaps.get(3), width, height);
        dVertices = fourthLayer.adjustScaling(width / x, height / y, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(), sx, sec, x4, y4);




        // Steps are computed once from the initial corners and reused for every pulse.
        cStep = computeStep(cVertices);
        dStep = computeStep(dVertices);
    }

    @Override
    public void drawWiget() {
        // Counting from stayCount, the corners move for stepFrames frames and move back for
        // stepFrames frames, three times over. Each advance is undone by a retreat of the same
        // length, so the corners end at their init values. After 6 * stepFrames frames they no
        // longer change.
        if (getStatus() == ActionStatus.STAY) {

            if (frameIndex < stayCount + stepFrames) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 2) {
                retreatVertices();
            } else if (frameIndex < stayCount + stepFrames * 3) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 4) {
                retreatVertices();
            } else if (frameIndex < stayCount + stepFrames * 5) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 6) {
                retreatVertices();
            }

            thirdLayer.setVertex(cVertices);
            fourthLayer.setVertex(dVertices);
        }
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
        fourthLayer.drawFrame();
    }

    private void advanceVertices() {
        for (int i = 0; i < cVertices.length; i++) {
            cVertices[i] += cStep[i];
        }
        for (int i = 0; i < dVertices.length; i++) {
            dVertices[i] += dStep[i];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < cVertices.length; i++) {
            cVertices[i] -= cStep[i];
        }
        for (int i = 0; i < dVertices.length; i++) {
            dVertices[i] -= dStep[i];
        }
    }

    /**
     * The vertices cancel in the subtraction, so each step is delta[i] / stepFrames. With
     * stepFrames 15 that is 0.02 / 15 ≈ 0.00133 per frame, adding up to a 0.02 shift after one
     * full advance.
     */
    private float[] computeStep(float[] vertices) {
        float zBound = 0.02f;
        float[] delta = {-zBound, zBound, -zBound, -zBound, zBound, zBound, zBound, -zBound};
        float[] step = new float[8];
        for (int i = 0; i < 8; i++) {
            step[i] = (vertices[i] + delta[i] - vertices[i]) / stepFrames;
        }
        return step;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        fourthLayer.onDestroy();
    }
}
