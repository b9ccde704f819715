/*
 * Builds a transition layer that enters with a full X-axis turn, holds with a spring motion and
 * leaves with a full Y-axis turn, while carrying four child layers that each show one payload
 * bitmap. initWidget creates the children and their slide animations, init binds and places them,
 * drawWiget draws them and onDestroy releases them. The children stay null until initWidget has
 * run, and init reads payload indexes 0 to 3 unchecked.
 */
package app.transition10;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class QuadPanelTransition extends ActionLayer {
    private ActionLayer leftPanel, rightPanel, bottomLeftPanel, bottomRightPanel;

    public QuadPanelTransition(int time) {
        // The three durations match the 1200 enter, 1800 spring hold and 1200 out animations
        // assigned below.
        super(time, 1200, 1800, 1200);

        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);

        enterAnimation = new ActionBuilder(1200).setBounds(0f, -2.5f, 0, 0).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).setBounds(0, 0, -2.5f, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();

    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
        bottomLeftPanel.drawFrame();
        bottomRightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap fromBitmap, Bitmap toBitmap, List<Bitmap> payload, int ratiotype, int angle) {
        super.init(fromBitmap, toBitmap, payload, ratiotype, angle);
        float[] vertex;
        //调整View
        leftPanel.init(payload.get(0), ratiotype, angle);
        // Left and right panels sit at mirrored points (-0.8, 0.4) and (0.8, -0.4) with the same
        // 8, 8 values, and these do not vary with the ratiotype comparison.
        leftPanel.adjustScaling(ratiotype, angle, payload.get(0).getWidth(), payload.get(0).getHeight(), -0.8f, 0.4f, 8, 8);

        rightPanel.init(payload.get(1), ratiotype, angle);
        rightPanel.adjustScaling(ratiotype, angle, payload.get(1).getWidth(), payload.get(1).getHeight(), 0.8f, -0.4f, 8, 8);

        // Each array holds four x, y corners, with both x values paired first with the upper y and
        // then with -1, so the panel is a strip along y = -1; for example ratiotype < angle spans
        // x -1 to -0.1 and y -1 to -0.7.
        if (ratiotype < angle) {
            vertex = new float[]{-1f, -0.7f, -1, -1f, -0.1f, -0.7f,  -0.1f, -1f};
        } else if (ratiotype == angle) {
            vertex = new float[]{ -1f, -0.6f, -1, -1f, -0.1f, -0.6f, -0.1f, -1f};
        } else {
            vertex = new float[]{ -1f, -0.6f, -1, -1f, -0.4f, -0.6f, -0.4f, -1f};
        }
        //调整View
        bottomLeftPanel.init(payload.get(2), ratiotype, angle);
        bottomLeftPanel.setVertex(vertex);
        // Mirrors the left strip on the right side; only the greater-ratiotype case starts further
        // in at x 0.3 and rises to y -0.55.
        if (ratiotype < angle) {
            vertex = new float[]{0.1f, -0.7f, 0.1f, -1f, 1f, -0.7f,  1f, -1f};
        } else if (ratiotype == angle) {
            vertex = new float[]{0.1f, -0.6f, 0.1f, -1f, 1f, -0.6f, 1f, -1f};
        } else {
            vertex = new float[]{0.3f, -0.55f,0.3f, -1f, 1f, -0.55f,  1f, -1f};
        }
        bottomRightPanel.init(payload.get(3), ratiotype, angle);
        bottomRightPanel.setVertex(vertex);
    }

    @Override
    public void initWidget() {
        // Each child passes 0 where the parent passes its 1800 hold, and totalTime comes from the
        // parent.
        leftPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).setBounds(-1f, 0f, 0f, 0f).withVisible(true).withSpeed(0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0f, 0f, -1f, 0f).withVisible(true).withSpeed(0).build());
        leftPanel.setZView(0);

        rightPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).setBounds(1f, 0f, 0f, 0f).withVisible(true).withSpeed(0).build());
        rightPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0f, 0f, 1f, 0f).withVisible(true).withSpeed(0).build());
        rightPanel.setZView(0);

        bottomLeftPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        bottomLeftPanel.setZView(0);
        bottomLeftPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).setBounds(0f, -1f, 0f, 0f).build());
        // The bottom panels exit through an anchor of (1, 0) instead of bounds, unlike the left
        // and right panels.
        bottomLeftPanel.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0f).withVisible(true).withSpeed(0).build());


        bottomRightPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        bottomRightPanel.setZView(0);
        bottomRightPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).setBounds(0f, -1f, 0f, 0f).build());
        bottomRightPanel.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0f).withVisible(true).withSpeed(0).build());

    }

    @Override
    public void onDestroy() {
        // The parent is torn down before its children, so all four must already exist here.
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
        bottomLeftPanel.onDestroy();
        bottomRightPanel.onDestroy();
    }
}
