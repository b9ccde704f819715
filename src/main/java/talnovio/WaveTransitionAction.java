/*
 * Draws one image panel with an effect drawer and makes the panel's corners pulse. init places the
 * panel from the first widget bitmap and records its vertices and a per-frame step. Once the layer
 * has left its enter phase, drawLast moves the corners out and back three times, sends them to the
 * panel, then draws the panel and the effect. drawWiget only draws the panel, and onDestroy
 * releases the panel and drawer after the parent.
 */
package talnovio;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine1.particle.VTOneDrawerTwo;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class WaveTransitionAction extends ActionLayer {

    // number of frames in half a second
    private int lineTime = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * Eight vertex values for actionLayer, taken from adjustScaling in init and changed in place
     * by plus and reduce.
     */
    private float[] vertexs = new float[8];
    private float[] vertexsChange = new float[8];
    private ActionLayer actionLayer;

    private VTOneDrawerTwo effectDrawer;

    public WaveTransitionAction(int position, boolean isNoZaxis) {
        super(position, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 4, 0.1f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        // The child reuses the parent's timing values and enters anchored at (0, 1). It is built
        // here so init and both draw methods can use it without a null check.
        actionLayer = new ActionLayer(position, 1200, 2500, 1200, true);
        actionLayer.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1)
                .withVisible(true)
                .build());
        actionLayer.setZView(0f);

        effectDrawer = new VTOneDrawerTwo();

    }

    @Override
    public void drawLast() {
        // Any status other than ENTER reaches this block, not only STAY.
        if (getStatus() != ActionStatus.ENTER) {
            // Six windows of lineTime frames counted from stayCount alternate grow and shrink
            // three times. With lineTime 15 they end at stayCount + 15, 30 and so on up to 90,
            // after which no branch runs and the corners stay where they began.
            if (frameIndex < stayCount + lineTime) {
                plus();
            } else if (frameIndex < stayCount + lineTime * 2) {
                reduce();
            } else if (frameIndex < stayCount + lineTime * 3) {
                plus();
            } else if (frameIndex < stayCount + lineTime * 4) {
                reduce();
            } else if (frameIndex < stayCount + lineTime * 5) {
                plus();
            } else if (frameIndex < stayCount + lineTime * 6) {
                reduce();
            }
            // The array is sent on every non-ENTER frame, including after the windows end.
            actionLayer.setVertex(vertexs);
        }
        actionLayer.drawFrame();
        effectDrawer.onDrawFrame();
    }

    /**
     * Adds one step to every vertex. A full window of lineTime calls moves each entry by the full
     * 0.02.
     */
    private void plus() {
        for (int i = 0; i < vertexs.length; i++) {
            vertexs[i] += vertexsChange[i];
        }
    }

    /**
     * Subtracts one step. A full window of these cancels the previous window of plus calls, apart
     * from float rounding.
     */
    private void reduce() {
        for (int i = 0; i < vertexs.length; i++) {
            vertexs[i] -= vertexsChange[i];
        }
    }

    // per-frame step that moves the corners outwards by the change within lineTime frames
    private float[] computeChangeChange(float[] vertex) {
        // Entries 0, 2, 3 and 7 are lowered by 0.02 and entries 1, 4, 5 and 6 are raised by it,
        // and only the difference divided by lineTime is kept. With lineTime 15, each frame moves
        // an entry by about 0.00133.
        float[] vertexsChange = new float[8];
        float[] vertexsTmp = new float[8];
        float change = 0.02f;
        vertexsTmp[0] = vertex[0] - change;
        vertexsTmp[1] = vertex[1] + change;
        vertexsTmp[2] = vertex[2] - change;
        vertexsTmp[3] = vertex[3] - change;
        vertexsTmp[4] = vertex[4] + change;
        vertexsTmp[5] = vertex[5] + change;
        vertexsTmp[6] = vertex[6] + change;
        vertexsTmp[7] = vertex[7] - change;

        for (int i = 0; i < vertexsChange.length; i++) {
            vertexsChange[i] = (vertexsTmp[i] - vertex[i]) / lineTime;
        }
        return vertexsChange;
    }

    @Override
    public void drawWiget() {
        actionLayer.drawFrame();
    }

    @Override
    public void init(Bitmap pic1, Bitmap pic2, List<Bitmap> wiget, int width, int height) {
        super.init(pic1, pic2, wiget, width, height);
        // wiget needs at least two bitmaps: index 0 for the panel and index 1 for the effect
        // drawer.
        actionLayer.init(wiget.get(0), width, height);
        // The panel uses scale 3 in portrait and 4 when square or landscape. Its x offset is 0 in
        // every orientation, and y is 0.8 except 0.65 in landscape.
        float scale = 3;
        if (width < height) {
            scale = 3;
        } else {
            scale = 4;
        }

        float vx, vy;
        vx = 0;
        if (width < height) {
            vx = 0;
        } else if (width == height) {
            vx = 0;
        } else {
            vx = 0;
        }

        vy = 0.8f;
        if (width < height) {
            vy = 0.8f;
        } else if (width == height) {
            vy = 0.8f;
        } else {
            vy = 0.65f;
        }

        vertexs = actionLayer.adjustScaling(width, height, wiget.get(0).getWidth(), wiget.get(0).getHeight(), vx, vy, scale, scale);

        // This must come after adjustScaling so the step is based on the panel's final vertices
        // rather than the zero array.
        vertexsChange = computeChangeChange(vertexs);
        effectDrawer.init(wiget.get(1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionLayer.onDestroy();
        effectDrawer.onDestroy();
    }
}
