/*
 * Drops the main image in with a y offset of -2 and moves it out with an x offset of 2. Two extra
 * layers come from the bitmap list: leftFrame, a band near the top, and rightFrame, the second
 * bitmap fitted into the lower part of the surface. During the stay phase, drawWiget pulses
 * rightFrame by stepping its four corners outward and back three times, each half taking
 * stepFrames frames. The constructor builds both layers; init sets rightFrame's starting corners
 * and the per-frame step, so init must run before drawing.
 */
package app.theme.effect;

import android.graphics.Bitmap;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

/**
 * 动画 切换效果
 * 停留阶段第二个图层反复放大、缩小
 */
public class ZoomVertexEffect extends ActionLayer {
    private ActionLayer rightFrame;
    private ActionLayer leftFrame;

    public ZoomVertexEffect(int duration, boolean isNoZaxis) {
       super(duration,1200,2500,1200);
        stayAction = new StayAction(2500, true, 3f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)
        );
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)

        );
        this.isNoZaxis = isNoZaxis;
        // leftFrame's entry is delayed by 500 and lasts 1200 less than the whole action.
        leftFrame = new ActionLayer(duration  - 1200, 1200,2500,1200, true);
        leftFrame.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0,1,0,0)
                .withDelay(500)
                .withVisible(true)));
        leftFrame.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0f).build());
        leftFrame.setZView(-0f);
        rightFrame = new ActionLayer(duration, 1200,3000,1200, true);
        rightFrame.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(-1,0,0,0).build());
        rightFrame.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0f).build());
        rightFrame.setZView(-0f);
    }

    /**
     * Live corners of rightFrame, replaced in init and changed on each stay frame.
     */
    private float[] currentVertices = new float[8];
    // 500ms 对应的帧数
    private int stepFrames = AppConfig.frameRate *500/1000;
    /**
     * Per-frame change for each of the 8 coordinates, sized so that stepFrames steps move the
     * corners 0.02 outward. At frameRate 30, stepFrames is 30*500/1000 = 15.
     */
    private float[] stepDelta = new float[8];

    @Override
    public void drawFrame() {
        super.drawFrame();
    }

    @Override
    public void drawWiget() {

        // Frames from stayCount grow for stepFrames, shrink for the next stepFrames, and so on for
        // three grow/shrink pairs, so the corners end where init put them. With 15: grow to +15,
        // shrink to +30, ..., last shrink ends at +90.
        if (getStatus() ==ActionStatus.STAY) {
             if (frameIndex < stayCount + stepFrames) {
                 advanceVertices();
            } else if (frameIndex < stepFrames * 2 + stayCount) {
                retreatVertices();
            } else if (frameIndex < stepFrames * 3 + stayCount) {
                advanceVertices();
            } else if (frameIndex < stepFrames * 4 + stayCount) {
                retreatVertices();
            } else if (frameIndex < stepFrames * 5 + stayCount) {
                advanceVertices();
            } else if (frameIndex < stepFrames * 6 + stayCount) {
                 retreatVertices();
            }
            // The vertex is set on every stay frame, including after the pulses end.
            rightFrame.setVertex(currentVertices);
        }
        leftFrame.drawFrame();
        rightFrame.drawFrame();
    }

    private void advanceVertices() {
        for (int i = 0; i < currentVertices.length; i++) {
            currentVertices[i] += stepDelta[i];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < currentVertices.length; i++) {
            currentVertices[i] -= stepDelta[i];
        }
    }

    @Override
    public void init(Bitmap preBitmap, Bitmap currentBitmap, List<Bitmap> bitmapList, int surfaceWidth, int surfaceHeight) {
        super.init(preBitmap, currentBitmap, bitmapList, surfaceWidth, surfaceHeight);
        leftFrame.init(bitmapList.get(0), surfaceWidth, surfaceHeight);
        float[] vertexLeft;
        // Top band: ±0.75 wide at y 0.8..1 in portrait, otherwise ±0.5 at y 0.7..1, which includes
        // square.
        vertexLeft = surfaceWidth < surfaceHeight ?  new float[]{-0.75f, 1f, -0.75f, 0.8f, 0.75f, 1f, 0.75f, 0.8f}:
                new float[]{-0.5f, 1f, -0.5f, 0.7f, 0.5f, 1f, 0.5f, 0.7f};
        leftFrame.setVertex(vertexLeft);
        float leftBottom = -0.7f;
        float width = 8f;
        float height = 4f;
        // Portrait and square use a 4 by 8 box with bottom -0.8 and halve only the height passed
        // to adjustScaling; landscape uses 8 by 4, bottom -0.7, and halves only the width.
        if (surfaceWidth <= surfaceHeight) {
            width = 4f;
            height = 8f;
            leftBottom = -0.8f;
        }
        int wdDiv = 2;
        int heightDiv = 2;
        if (surfaceWidth > surfaceHeight) {
            heightDiv = 1;
        }
        if (surfaceWidth <= surfaceHeight) {
            wdDiv = 1;
        }
        rightFrame.init(bitmapList.get(1), surfaceWidth, surfaceHeight);
        currentVertices = rightFrame.adjustScaling(surfaceWidth/wdDiv, surfaceHeight/heightDiv,bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(),-0.8f, leftBottom,width,height);
        float zoomValue = 0.02f;
        // The corners pushed out by zoomValue in the order left-top, left-bottom, right-top,
        // right-bottom: left x minus, right x plus, top y plus, bottom y minus.
        float[] vertexRight = new float[]{
                currentVertices[0] - zoomValue, currentVertices[1] + zoomValue, currentVertices[2] - zoomValue, currentVertices[3] - zoomValue,
                currentVertices[4] + zoomValue, currentVertices[5] + zoomValue, currentVertices[6] + zoomValue, currentVertices[7] - zoomValue
        };
        float[] ds = new float[8];
        for (int i = 0; i < ds.length; i++) {
            // The outward 0.02 is spread over one interval; with stepFrames 15 that is about
            // 0.00133 per frame.
            float d = (vertexRight[i] - currentVertices[i]) / stepFrames;
            ds[i] = d;
        }
        stepDelta = ds;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        leftFrame.onDestroy();
        rightFrame.onDestroy();
    }
}
