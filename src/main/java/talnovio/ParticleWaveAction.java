/*
 * Draws a scene of three image panels and a particle drawer, all built from the widget bitmaps
 * passed to init. The constructor builds the children, init sets each panel's scale and offset by
 * screen orientation, and drawWiget draws them every frame with the particles last. Only the first
 * panel moves: init records its vertices and a per-frame step, and during the stay phase drawWiget
 * pushes its corners out and back twice, then leaves them where they began. onDestroy releases the
 * parent, then the three panels and the drawer.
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

public class ParticleWaveAction extends ActionLayer {

    private ActionLayer panelA;
    private ActionLayer panelB;
    private ActionLayer panelC;
    private VTOneDrawerTwo particleDrawer;

    /**
     * Eight vertex values for panelA. init replaces them with the result of adjustScaling, and
     * they are then changed in place on each stay frame.
     */
    private float[] vertexs = new float[8];
    /**
     * Per-frame increment for each entry of vertexs, computed once in init from the starting
     * vertices. plus adds it and reduce subtracts it.
     */
    private float[] vertexsChange = new float[8];
    // number of frames in half a second
    private int lineTime = AppConfig.FRAME_RATE * 500 / 1000;

    /**
     * All children are built here, so init and drawWiget can assume they exist. The three panels
     * reuse the parent's timing values 1200, 2500 and 1200, and each gets the same visible enter
     * animation anchored at (0, 1) with a z of 0.
     */
    public ParticleWaveAction(int position, boolean isNoZaxis) {
        super(position, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3, 0.1f, 1f);
        outAnimation = new ActionBuilder(1200)
                .withVisible(true).withSpeed(0).withCropTopLeft(1.1f, 1.1f).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        panelA = new ActionLayer(position, 1200, 2500, 1200, true);
        panelA.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1)
                .withVisible(true)
                .build());
        panelA.setZView(0f);

        panelB = new ActionLayer(position, 1200, 2500, 1200, true);
        panelB.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1)
                .withVisible(true)
                .build());
        panelB.setZView(0f);

        panelC = new ActionLayer(position, 1200, 2500, 1200, true);
        panelC.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1)
                .withVisible(true)
                .build());
        panelC.setZView(0f);


        particleDrawer = new VTOneDrawerTwo();

    }

    /**
     * Moves every vertex one step along vertexsChange. A full window of lineTime calls adds
     * exactly the full 0.05 offset.
     */
    private void plus() {
        for (int i = 0; i < vertexs.length; i++) {
            vertexs[i] += vertexsChange[i];
        }
    }

    /**
     * Undoes one plus step. lineTime calls after lineTime plus calls put the vertices back where
     * they started, apart from float rounding.
     */
    private void reduce() {
        for (int i = 0; i < vertexs.length; i++) {
            vertexs[i] -= vertexsChange[i];
        }
    }

    // per-frame step that moves the corners outwards by the change within lineTime frames
    private float[] computeChangeChange(float[] vertex) {
        // Targets are the starting vertices with entries 0, 2, 3 and 7 lowered by 0.05 and entries
        // 1, 4, 5 and 6 raised by it. Only the difference divided by lineTime is kept, so with
        // lineTime 15 each entry moves about 0.00333 per frame.
        float[] vertexsChange = new float[8];
        float[] vertexsTmp = new float[8];
        float change = 0.05f;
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
        // Vertices change only while the status is STAY. In any other status the panel is drawn
        // with the vertices it last received.
        if (getStatus() == ActionStatus.STAY) {
            // Four windows of lineTime frames counted from stayCount run grow, shrink, grow,
            // shrink. With lineTime 15 they end at stayCount + 15, 30, 45 and 60, and later frames
            // match no branch.
            if (frameIndex < stayCount + lineTime) {
                plus();
            } else if (frameIndex < stayCount + lineTime * 2) {
                reduce();
            } else if (frameIndex < stayCount + lineTime * 3) {
                plus();
            } else if (frameIndex < stayCount + lineTime * 4) {
                reduce();
            }
            // The same array is handed over every stay frame, carrying the values updated just
            // above.
            panelA.setVertex(vertexs);
        }
        panelA.drawFrame();
        panelB.drawFrame();
        panelC.drawFrame();
        // Particles are drawn after all three panels.
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap pic1, Bitmap pic2, List<Bitmap> wiget, int width, int height) {
        super.init(pic1, pic2, wiget, width, height);
        // wiget must hold at least four bitmaps: indices 0 to 2 feed the panels and index 3 feeds
        // the particle drawer.
        panelA.init(wiget.get(0), width, height);

        // Panel A uses scale 4 with offset (-0.65, 0.8) in portrait, scale 5 with (-0.65, 0.6)
        // when square, and scale 5 with (-0.75, 0.6) in landscape.
        float scale = 5;
        if (width < height) {
            scale = 4;
        } else {
            scale = 5;
        }

        float vx, vy;
        vx = -0.65f;
        if (width < height) {
            vx = -0.65f;
        } else if (width == height) {
            vx = -0.65f;
        } else {
            vx = -0.75f;
        }

        vy = 0.6f;
        if (width < height) {
            vy = 0.8f;
        } else if (width == height) {
            vy = 0.6f;
        } else {
            vy = 0.6f;
        }

        // Only panelA's returned vertices are kept, because it is the only panel animated in
        // drawWiget. The step has to be computed after adjustScaling so it is based on these final
        // values.
        vertexs = panelA.adjustScaling(width, height, wiget.get(0).getWidth(), wiget.get(0).getHeight(), vx, vy, scale, scale);
        vertexsChange = computeChangeChange(vertexs);

        panelB.init(wiget.get(1), width, height);

        // Panel B uses scale 5 in every orientation, with offset (-0.2, 0.9) in portrait, (-0.4,
        // 0.8) when square and (-0.5, 0.8) in landscape.
        scale = 5;
        if (width < height) {
            scale = 5;
        } else {
            scale = 5;
        }

        vx = -0.5f;
        if (width < height) {
            vx = -0.2f;
        } else if (width == height) {
            vx = -0.4f;
        } else {
            vx = -0.5f;
        }

        vy = 0.8f;
        if (width < height) {
            vy = 0.9f;
        } else if (width == height) {
            vy = 0.8f;
        } else {
            vy = 0.8f;
        }

        panelB.adjustScaling(width, height, wiget.get(1).getWidth(), wiget.get(1).getHeight(), vx, vy, scale, scale);

        panelC.init(wiget.get(2), width, height);


        // Panel C uses scale 5 and x 0.75 in every orientation, with y -0.9 in portrait, -0.8 when
        // square and -0.7 in landscape. Both of its offsets have the opposite sign to panels A and
        // B.
        scale = 5;
        if (width < height) {
            scale = 5;
        } else {
            scale = 5;
        }

        vx = 0.75f;
        if (width < height) {
            vx = 0.75f;
        } else if (width == height) {
            vx = 0.75f;
        } else {
            vx = 0.75f;
        }

        vy = -0.8f;
        if (width < height) {
            vy = -0.9f;
        } else if (width == height) {
            vy = -0.8f;
        } else {
            vy = -0.7f;
        }

        panelC.adjustScaling(width, height, wiget.get(2).getWidth(), wiget.get(2).getHeight(), vx, vy, scale, scale);

        particleDrawer.init(wiget.get(3));
    }

    @Override
    public void onDestroy() {
        // The parent is released first, then each child it owns, including the particle drawer.
        super.onDestroy();
        panelA.onDestroy();
        panelB.onDestroy();
        panelC.onDestroy();
        particleDrawer.onDestroy();
    }
}
