/*
 * Animates two image layers and a particle drawer for one theme scene. initWidget builds the two
 * child layers, init loads bitmaps into them and sizes them by orientation, and drawWiget draws
 * all three each frame. During the stay phase the second layer's eight vertex coordinates pulse
 * out and back three times. The vertices and vertexStep arrays are set in init and changed in
 * drawWiget, so initWidget and then init must run before the first draw.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class CelebrationFiveAction extends ActionLayer {
    private ActionLayer firstView, secondView;
    /**
     * Corners of the second layer as four x,y pairs. init replaces this array with the one
     * adjustScaling returns, and each stay frame then moves it in place.
     */
    private float vertices[] = new float[8];
    /**
     * Frames in half a second. The multiplication comes first so integer division keeps precision:
     * at 30 fps, 30*500/1000 gives 15, and at 25 fps it gives 12.
     */
    private int stepDuration = AppConfig.frameRate * 500 / 1000;
    private float vertexStep[] = new float[8];
    private CDFiveDrawer fiveDrawer;

    public CelebrationFiveAction(int duration, int videoWidth, int videoHeight) {
        // The 1200 and 1800 values match the lengths of the enter, stay and out animations built
        // below.
        super(duration, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, videoWidth, videoHeight);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(2f, 0, 0, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360f)
                .build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2f, 2f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360f).withSize(videoWidth, videoHeight)
                .build();
        fiveDrawer = new CDFiveDrawer();
    }

    private void advanceVertices() {
        for (int k = 0; k < vertices.length; k++) {
            vertices[k] += vertexStep[k];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= vertexStep[i];
        }
    }

    /**
     * Builds a target shape that shifts each coordinate by 0.02, then divides the gap by
     * stepDuration, so stepDuration advances land exactly on the target. For example, with 15
     * frames a coordinate at 0.50 targets 0.48 and steps by about -0.00133 per frame.
     */
    private float[] computeStep(float vertex[]) {
        float[] temp = new float[8];
        float minusHorizontal = 0.02f;
        float minusVertical = 0.02f;
        float desiredVertex[] = {
                vertex[0] - minusVertical,
                vertex[1] + minusHorizontal,
                vertex[2] - minusVertical,
                vertex[3] - minusVertical,
                vertex[4] + minusHorizontal,
                vertex[5] + minusHorizontal,
                vertex[6] + minusHorizontal,
                vertex[7] - minusHorizontal
        };
        int len = desiredVertex.length;
        for (int j = 0; j < len; j++) {
            temp[j] = (desiredVertex[j] - vertex[j]) / (float) stepDuration;
        }

        return temp;
    }

    @Override
    public void drawWiget() {
        // Six windows of stepDuration frames, counted from stayCount, alternate advance and
        // retreat. Each retreat undoes the advance before it, so after the last window the
        // vertices are back at their scaled values.
        if (getStatus() == ActionStatus.STAY) {
            if (frameIndex < stayCount + stepDuration) {
                advanceVertices();
            } else if (frameIndex < stayCount + 2 * stepDuration) {
                retreatVertices();
            } else if (frameIndex < stayCount + 3 * stepDuration) {
                advanceVertices();
            } else if (frameIndex < stayCount + 4 * stepDuration) {
                retreatVertices();
            } else if (frameIndex < stayCount + 5 * stepDuration) {
                advanceVertices();
            } else if (frameIndex < stayCount + 6 * stepDuration) {
                retreatVertices();
            }
            secondView.setVertex(vertices);
        }
        firstView.drawFrame();
        secondView.drawFrame();
        fiveDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap finalBitmap, Bitmap coverBitmap, List<Bitmap> bitmapList, int videoWidth, int videoHeight) {
        super.init(finalBitmap, coverBitmap, bitmapList, videoWidth, videoHeight);
        float circleMaxScaling;
        // Portrait frames (width below height) get a maximum scale of 3 and all others get 4. A
        // square frame therefore takes 4 here but gets the portrait margin of 0.8 below.
        if (videoWidth < videoHeight) {
            circleMaxScaling = 3f;
        } else {
            circleMaxScaling = 4f;
        }
        // bitmapList must hold at least five images: index 0 goes here, index 1 goes to the second
        // layer and indices 2 to 4 go to fiveDrawer. With fewer, get or subList throws.
        firstView.init(bitmapList.get(0), videoWidth, videoHeight);
        firstView.adjustScaling(videoWidth, videoHeight, bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(),
                -0.5f, 0.35f, circleMaxScaling, circleMaxScaling);
        float starMaxScaling;
        if (videoWidth < videoHeight) {
            starMaxScaling = 3f;
        } else {
            starMaxScaling = 4f;
        }
        float marginTop;
        if (videoWidth <= videoHeight) {
            marginTop = 0.8f;
        } else {
            marginTop = 0.7f;
        }
        secondView.init(bitmapList.get(1), videoWidth, videoHeight);
        vertices = secondView.adjustScaling(videoWidth, videoHeight, bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(),
                0.7f, marginTop, starMaxScaling, starMaxScaling);
        // The steps are derived from the scaled vertices, so the pulse follows the computed layout
        // for this frame size.
        vertexStep = computeStep(vertices);
        fiveDrawer.init(bitmapList.subList(2, 5));
    }

    @Override
    public void initWidget() {
        // Both child layers span the whole scene with a zero middle duration. Their enter moves
        // differ only in which bounds slot is offset: -1 in the first slot, 1 in the second.
        firstView = new ActionLayer(totalTime, 1200, 0, 1200, true);
        firstView.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-1f, 0, 0, 0)
                .withVisible(true)
                .withSpeed(0)
                .build());
        firstView.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1, 0)
                .withVisible(true)
                .withSpeed(0)
                .build());
        firstView.setZView(0);
        secondView = new ActionLayer(totalTime, 1200, 0, 1200, true);
        secondView.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 1f, 0, 0)
                .withVisible(true)
                .withSpeed(0)
                .build());
        secondView.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1, 0)
                .withVisible(true)
                .withSpeed(0)
                .build());
        secondView.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The two children made in initWidget and the drawer are owned by this layer and are
        // released with it.
        firstView.onDestroy();
        secondView.onDestroy();
        fiveDrawer.onDestroy();
    }
}
