/*
 * Composes four picture pieces, taken from joinList entries 0 to 3, over a base layer built from
 * b1, and wobbles the fourth piece after its entrance. initWidget must run before init, because
 * init configures the piece layers that initWidget creates. init sizes each piece against half the
 * frame along its longer side and records the fourth piece's vertices and a per-frame step.
 * drawWiget moves those vertices back and forth and draws all four pieces each frame.
 */
package slide.theme;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday18.TimedThemeAction;

import java.util.List;

import config.AppConfig;

public class BirthdayRatioTheme extends TimedThemeAction {

    private ActionLayer firstPiece, secondPiece, thirdPiece, fourthPiece;
    private float[] vertices = new float[8];
    /**
     * Number of frames in 500 ms at the configured frame rate, truncated by integer division: 30
     * fps gives 15, and 25 fps gives 12.
     */
    private int stepDuration = AppConfig.frameRate * 500 / 1000;
    /**
     * Per-frame change for each of the eight vertex coordinates, filled by computeVertexStep
     * during init.
     */
    private float[] step = new float[8];

    public BirthdayRatioTheme(int total) {
        super(total, 500, 2000, 1000, 1200);
        stayDelayFrames = 500;
        nextStayAction = new ActionBuilder(500).withSpeed(0f).build();
    }

    @Override
    public void init(Bitmap b1, Bitmap b2, List<Bitmap> joinList, int width, int height) {
        init(b1, width, height);

        // 一
        int n0R = width < height ? 1 : 2;
        // Through n0R and n0C, portrait frames (width < height) halve the height and landscape
        // frames halve the width. For example, 1080x1920 passes 1080x960 to adjustScaling, and
        // 1920x1080 passes 960x1080; the sx and sy pair swaps the same way.
        int n0C = width < height ? 2 : 1;
        float sx = width < height ? 2.0f : 4.0f;
        float sy = width < height ? 4.0f : 2.0f;
        // joinList must hold at least four bitmaps, since indices 0 to 3 are read.
        firstPiece.init(joinList.get(0), width, height);
        firstPiece.adjustScaling(width / n0R, height / n0C, joinList.get(0).getWidth(), joinList.get(0).getHeight(), 0, 0.9f, sx, sy);

        // 二
        float sx1 = width < height ? 8.0f : 16.0f;
        float sy1 = width < height ? 16.0f : 8.0f;
        secondPiece.init(joinList.get(1), width, height);
        secondPiece.adjustScaling(width / n0R, height / n0C, joinList.get(1).getWidth(), joinList.get(1).getHeight(), 0.8f, -0.8f, sx1, sy1);

        // 三
        thirdPiece.init(joinList.get(2), width, height);
        thirdPiece.adjustScaling(width / n0R, height / n0C, joinList.get(2).getWidth(), joinList.get(2).getHeight(), -0.8f, 0.9f, sx1, sy1);

        // 四
        float sx2 = width < height ? 4.0f : 8.0f;
        float sy2 = width < height ? 8.0f : 4.0f;
        fourthPiece.init(joinList.get(3), width, height);
        float dy, dx;
        // 16:9 时横向偏移，其余比例纵向偏移
        if (AppConfig.ratioType == RatioType._16_9) {
            dx = 0.7f;
            dy = 0.0f;
        } else {
            dx = 0.0f;
            dy = 0.7f;
        }
        // Only the fourth piece keeps what adjustScaling returns. Those eight values become the
        // base that drawWiget mutates in place, and step is derived from them only after the 16:9
        // check has picked the offsets.
        vertices = fourthPiece.adjustScaling(width / n0R, height / n0C, joinList.get(3).getWidth(), joinList.get(3).getHeight(), dx, dy, sx2, sy2);
        step = computeVertexStep(vertices);
    }

    @Override
    public void initWidget() {
        float rTop = 1.5f, rBottom = 0, rLeft = 0, rRight = 0;
        firstPiece = new ActionLayer(totalTime, 500, 3000, 1200, true);
        firstPiece.setEnterAnimation(new ActionBuilder(500).withSpeed(0f)
                .withVisible(true)
                .withBoundsCopy(rLeft, rTop, rRight, rBottom)
                .build());
        // The out animation swaps rTop and rBottom, so the 1.5 moves from the second
        // withBoundsCopy argument to the fourth.
        firstPiece.setOutAnimation(new ActionBuilder(500)
                .withSpeed(0f)
                .withVisible(true)
                .withBoundsCopy(rLeft, rBottom, rRight, rTop)
                .build());
        firstPiece.setZView(0);

        rTop = 0f;
        rBottom = 0;
        rLeft = 1;
        rRight = 0;
        secondPiece = new ActionLayer(totalTime, 500, 3000, 1200, true);
        secondPiece.setEnterAnimation(new ActionBuilder(500).withSpeed(0f)
                .withVisible(true)
                .withBoundsCopy(rLeft, rTop, rRight, rBottom)
                .build());
        // The out arguments are reordered as rBottom, rTop, rLeft, rRight, so the 1 in rLeft moves
        // from first to third place; the third piece does the same with -1.
        secondPiece.setOutAnimation(new ActionBuilder(500)
                .withSpeed(0f)
                .withVisible(true)
                .withBoundsCopy(rBottom, rTop, rLeft, rRight)
                .build());
        secondPiece.setZView(0);

        rTop = 0f;
        rBottom = 0;
        rLeft = -1;
        rRight = 0;
        thirdPiece = new ActionLayer(totalTime, 500, 3000, 1200, true);
        thirdPiece.setEnterAnimation(new ActionBuilder(500).withSpeed(0f)
                .withVisible(true)
                .withBoundsCopy(rLeft, rTop, rRight, rBottom)
                .build());
        thirdPiece.setOutAnimation(new ActionBuilder(500)
                .withSpeed(0f)
                .withVisible(true)
                .withBoundsCopy(rBottom, rTop, rLeft, rRight)
                .build());
        thirdPiece.setZView(0);


        // The fourth piece uses anchors instead of bounds: (0, 1) on enter and (1, 0) on out.
        float aX = 0, aY = 1;
        float bX = 1, bY = 0;
        fourthPiece = new ActionLayer(totalTime, 500, 3000, 1200, true);
        fourthPiece.setEnterAnimation(new ActionBuilder(500).withSpeed(0f)
                .withVisible(true)
                .withAnchor(aX, aY)
                .build());
        fourthPiece.setOutAnimation(new ActionBuilder(500)
                .withSpeed(0f)
                .withVisible(true)
                .withAnchor(bX, bY)
                .build());
        fourthPiece.setZView(0);
    }

    /**
     * Moves every coordinate one step in place; one call to retreatVertices reverses it, up to
     * float rounding.
     */
    private void advanceVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += step[i];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= step[i];
        }
    }

    /**
     * Each target coordinate differs from v1 by exactly 0.02, so every result entry is ±0.02
     * divided by stepDuration, whatever v1 holds. With stepDuration 15, each step is about
     * 0.00133, and 15 advances shift each corner by 0.02.
     */
    private float[] computeVertexStep(float[] v1) {
        float[] result = new float[8];
        float dx = 0.02f, dy = 0.02f;
        float[] v2 = {
                v1[0] - dx, v1[1] + dy,
                v1[2] - dx, v1[3] - dy,
                v1[4] + dx, v1[5] + dy,
                v1[6] + dx, v1[7] - dy};
        for (int i = 0; i < result.length; i++) {
            result[i] = (v2[i] - v1[i]) / stepDuration;
        }
        return result;
    }

    @Override
    public void drawWiget() {
        // Outside ENTER, the vertices alternate between advance and retreat over six windows of
        // stepDuration frames measured from enterEndFrame, then hold still. The first window has
        // no lower bound. For example, with enterEndFrame 15 and stepDuration 15, frames below 30
        // advance, 30-44 retreat, and from 105 on nothing changes.
        ActionStatus status = getStatus();
        if (status != ActionStatus.ENTER) {
            if (frameIndex < enterEndFrame + stepDuration) {
                advanceVertices();
            } else if (frameIndex < enterEndFrame + 2 * stepDuration) {
                retreatVertices();
            } else if (frameIndex < enterEndFrame + 3 * stepDuration) {
                advanceVertices();
            } else if (frameIndex < enterEndFrame + 4 * stepDuration) {
                retreatVertices();
            } else if (frameIndex < enterEndFrame + 5 * stepDuration) {
                advanceVertices();
            } else if (frameIndex < enterEndFrame + 6 * stepDuration) {
                retreatVertices();
            }
            fourthPiece.setVertex(vertices);
        }

        firstPiece.drawFrame();
        secondPiece.drawFrame();
        thirdPiece.drawFrame();
        fourthPiece.drawFrame();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
    }

    @Override
    public void onDestroy() {
        // Releases this layer and then each piece; the pieces exist only after initWidget has run.
        super.onDestroy();
        firstPiece.onDestroy();
        secondPiece.onDestroy();
        thirdPiece.onDestroy();
        fourthPiece.onDestroy();
    }

}
