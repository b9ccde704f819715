/*
 * Builds a two-layer transition whose second layer pulses while the outer action is in STAY
 * status. init scales the second layer, keeps the returned eight-value vertex array and derives a
 * per-frame step from it. During STAY, drawWiget grows the vertices by that step for stepFrames
 * frames, then shrinks them back, three times over. It pushes the result into the second layer
 * each frame and then draws both layers. init must run before drawing, or the vertices are the
 * initial zeros.
 */
package transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class ZoomSlideTransition extends ActionLayer {

    /**
     * Holds four corners as x,y pairs; init replaces this array with the one returned by
     * adjustScaling, which drawWiget then mutates.
     */
    private float[] vertices = new float[8];
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    //500ms 对应的帧数
    private int stepFrames = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * Per-frame change for each vertex value; init fills it from getVertics.
     */
    private float[] stepValues = new float[8];

    public ZoomSlideTransition(int duration, boolean flag, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.1f, 1.0f);
        this.isNoZaxis = flag;
        firstLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstLayer.setZView(0.0f);
        secondLayer = new ActionLayer(duration - 1200, 1200, 0, 1200, true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withVisible(true).build());
        secondLayer.setZView(0.0f);
        secondLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());

    }

    @Override
    public void drawWiget() {

        // The status check comes first so that the pulse runs only while in STAY; in other states
        // the second layer keeps its last vertices.
        if (getStatus() == ActionStatus.STAY) {
            //顶点向外扩张再收回,重复三次
            if (frameIndex < stayCount + stepFrames) {
                //0 --- +
                advanceVertices();
            } else if (frameIndex < stayCount + 2 * stepFrames) {
                // + -- 0
                retreatVertices();
            } else if (frameIndex < stayCount + 3 * stepFrames) {
                advanceVertices();
            } else if (frameIndex < stayCount + 4 * stepFrames) {
                retreatVertices();
            } else if (frameIndex < stayCount + 5 * stepFrames) {
                // 0 --- +
                advanceVertices();
            } else if (frameIndex < stayCount + 6 * stepFrames) {
                // + --- 0
                retreatVertices();
            }
            // Called on every STAY frame, including after the six phases end.
            secondLayer.setVertex(vertices);
        }
        firstLayer.drawFrame();
        secondLayer.drawFrame();
    }

    /**
     * Adding the step over stepFrames frames moves each value by a total of 0.02, outward per
     * getVertics.
     */
    private void advanceVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += stepValues[i];
        }
    }

    /**
     * Exact inverse of advanceVertices, so each grow/shrink pair returns close to the start, apart
     * from float rounding.
     */
    private void retreatVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= stepValues[i];
        }
    }

    //每帧的顶点偏移量,stepFrames 帧内各角向外移动 0.02
    private float[] getVertics(float[] pos) {
        float[] verts = new float[8];
        float vertMovement = 0.02f;
        // Corners in order get x offsets -,-,+,+ and y offsets +,-,+,- of 0.02 each.
        float[] vertsEdge = new float[]{
                pos[0] - vertMovement, pos[1] + vertMovement,
                pos[2] - vertMovement, pos[3] - vertMovement,
                pos[4] + vertMovement, pos[5] + vertMovement,
                pos[6] + vertMovement, pos[7] - vertMovement
        };
        for (int i = 0; i < verts.length; i += 1) {
            // Divides the 0.02 offset by stepFrames. With 15 frames, each step is about 0.00133.
            // If stepFrames is 0, the float division gives infinity rather than throwing.
            verts[i] = (vertsEdge[i] - pos[i]) / stepFrames;
        }
        return verts;
    }

  @Override
    public void init(Bitmap background, Bitmap currentFrame, List<Bitmap> mediaItemList, int width, int height) {
        super.init(background, currentFrame, mediaItemList, width, height);
        firstLayer.init(mediaItemList.get(0), width, height);
        // The first layer shares the inherited pos vertices.
        firstLayer.setVertex(pos);
        float startRate = 4;
        float endRate = 4;
        if (width == height) {
            startRate = startRate * 1.0f;
            endRate = endRate * 1.0f;
        }

        float srcoffer = 0.0f;
        //选择图片的尺寸.default
        float mRatio = 1;
        // Example: a 1920x1080 landscape view uses mRatio 0.73 with rates 4; srcoffer is always 0
        // here.
        if (width == height) {
            mRatio = 0.77f;
        } else if (width < height) {
            mRatio = 0.88f;
        } else {
            mRatio = 0.73f;
        }
        secondLayer.init(mediaItemList.get(1), width, height);
        // The returned array is kept so that drawWiget can animate it and pass it back through
        // setVertex.
        vertices = secondLayer.adjustScaling(width, height, mediaItemList.get(1).getWidth(), mediaItemList.get(1).getHeight(), srcoffer, mRatio, startRate, endRate);
        // Must run after vertices is assigned, because the steps are computed from those starting
        // values.
        stepValues = getVertics(vertices);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the children after the outer layer.
        secondLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
