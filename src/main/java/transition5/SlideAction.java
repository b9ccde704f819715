/*
 * Draws a two-layer slide. Picture 0 fills a thin strip along the top edge, and picture 1 is
 * placed and scaled by adjustScaling. While the action is in its stay phase, picture 1 pulses as
 * its four corners are pushed outward and back. init must run first, since it loads both
 * sub-layers and computes the corner array bb and its per-frame step stepB, which drawWiget then
 * walks up and down.
 */
package transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class SlideAction extends ActionLayer {
    private ActionLayer frontLayer;
    private ActionLayer bottomLayer;

    public SlideAction(int frameTime, boolean isNoZaxis, int width, int height) {
        super(frameTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 20f / 100, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        frontLayer = new ActionLayer(frameTime, 1200, 2500, 1200, true);
        frontLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0f, 1f, 0f, 0f).build());
        frontLayer.setZView(0);
        bottomLayer = new ActionLayer(frameTime, 1200, 2500, 1200, true);
        bottomLayer.setZView(0);
        bottomLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withAnchor(0, 1).build());
    }

    /**
     * bb is read as four x, y pairs; getSetpA2B moves them left-up, left-down, right-up and
     * right-down. init replaces it with adjustScaling's result.
     */
    private float[] bb = new float[8];
    /**
     * This is the number of frames in half a second, using integer division: a FRAME_RATE of 30
     * gives 15, and 25 gives 12.
     */
    private int time = AppConfig.FRAME_RATE * 500 / 1000;
    private float[] stepB = new float[8];

    private void up() {
        for (int i = 0; i < bb.length; i++) {
            bb[i] += stepB[i];
        }
    }

    private void down() {
        for (int i = 0; i < bb.length; i++) {
            bb[i] -= stepB[i];
        }
    }

    /**
     * Each step is 1/time of a 0.02 shift that moves every corner outward, so time calls to up()
     * enlarge the quad by 0.02 on each side; with time 15, one step is about 0.00133.
     */
    private float[] getSetpA2B(float[] src) {
        float[] result = new float[8];
        float[] dis = new float[]{
                src[0] - 0.02f, src[1] + 0.02f,
                src[2] - 0.02f, src[3] - 0.02f,
                src[4] + 0.02f, src[5] + 0.02f,
                src[6] + 0.02f, src[7] - 0.02f
        };
        for (int i = 0; i < result.length; i++) {
            result[i] = (dis[i] - src[i]) / time;
        }
        return result;
    }

    @Override
    public void drawWiget() {
        // Stay frames counted from stayCount are cut into six windows of time frames that
        // alternate between growing and shrinking, so the quad ends where it began; frames past
        // the sixth window leave bb as it is.
        if (getStatus() == ActionStatus.STAY) {
            if (frameIndex < time + stayCount) {
                up();
            } else if (frameIndex < 2 * time + stayCount) {
                down();
            } else if (frameIndex < 3 * time + stayCount) {
                up();
            } else if (frameIndex < 4 * time + stayCount) {
                down();
            } else if (frameIndex < 5 * time + stayCount) {
                up();
            } else if (frameIndex < 6 * time + stayCount) {
                down();
            }
            bottomLayer.setVertex(bb);
        }
        // Both sub-layers are drawn in every status; only their vertex changes are limited to the
        // stay phase.
        frontLayer.drawFrame();
        bottomLayer.drawFrame();
    }

    @Override
    public void init(Bitmap manYrAb, Bitmap rhythm, List<Bitmap> picListBitmap, int bmWidth, int bmHeight) {
        super.init(manYrAb, rhythm, picListBitmap, bmWidth, bmHeight);
        // picListBitmap needs at least two entries, because index 1 feeds the bottom layer.
        frontLayer.init(picListBitmap.get(0), bmWidth, bmHeight);
        float[] tempA;
        // The strip spans the full width and reaches down from 1 to 0.85, 0.78 or 0.75 for
        // portrait, square and landscape bitmaps.
        if (bmWidth < bmHeight) {
            // 竖屏
            tempA = new float[]{-1, 1, -1, 0.85f, 1, 1, 1, 0.85f};
        } else if (bmWidth == bmHeight) {
            // 正方形
            tempA = new float[]{-1, 1, -1, 0.78f, 1, 1, 1, 0.78f};
        } else {
            // 横屏
            tempA = new float[]{-1, 1, -1, 0.75f, 1, 1, 1, 0.75f};
        }
        frontLayer.setVertex(tempA);

        // Portrait and landscape use scale 4 and square uses 5; for example, a square bitmap
        // places picture 1 with 0.7 and 0.6 at scale 5.
        float scaley = bmWidth < bmHeight ? 4f : (bmWidth == bmHeight ? 5f : 4f);
        float x2 = bmWidth < bmHeight ? 0.7f : (bmWidth == bmHeight ? 0.7f : 0.75f);
        float y2 = bmWidth < bmHeight ? 0.7f : (bmWidth == bmHeight ? 0.6f : 0.7f);
        bottomLayer.init(picListBitmap.get(1), bmWidth, bmHeight);
        bb = bottomLayer.adjustScaling(bmWidth, bmHeight, picListBitmap.get(1).getWidth(), picListBitmap.get(1).getHeight(),
                x2, y2, scaley, scaley);
        // stepB is derived from the placed corners, so it has to follow adjustScaling.
        stepB = getSetpA2B(bb);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frontLayer.onDestroy();
        bottomLayer.onDestroy();
    }
}
