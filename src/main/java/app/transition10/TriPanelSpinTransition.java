/*
 * Builds a transition layer that slides in with a Y-axis turn, holds with a Z rotation and spins
 * out about Z, carrying three child layers that each show one payload bitmap. initWidget creates
 * the children and their slides, and init binds payload indexes 0, 1 and 2 to left, right and
 * top-edge panels. Screen width and height reach the hold and exit animations. Children are null
 * until initWidget runs.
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

public class TriPanelSpinTransition extends ActionLayer {
    private ActionLayer mLeftPanel, mRightPanel, mBottomPanel;

    public TriPanelSpinTransition(int time, int mScreenWidth, int mScreenHeight) {
        super(time, 1200, 1800, 1200);

        // Screen size goes to the spring hold and, below, to the exit via withSize.
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, mScreenWidth, mScreenHeight);
        enterAnimation = new ActionBuilder(1200).setBounds(2f, 0f, 0, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).setBounds(0f, 0f, -2f, 2f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(mScreenWidth, mScreenHeight).build();

    }

    @Override
    public void drawWiget() {
        mLeftPanel.drawFrame();
        mRightPanel.drawFrame();
        mBottomPanel.drawFrame();
    }

    @Override
    public void init(Bitmap fromBitmap, Bitmap toBitmap, List<Bitmap> payload, int ratiotype, int angle) {
        super.init(fromBitmap, toBitmap, payload, ratiotype, angle);
        float[] vertex;
        // Scale is 8 only when ratiotype equals angle and 6 otherwise, and viewY comes out as -0.8
        // in every branch.
        float scale = ratiotype < angle ? 6 : ratiotype == angle ? 8 : 6;
        float viewY = ratiotype < angle ? -0.8f : ratiotype == angle ? -0.8f : -0.8f;
        // bottomViewY sets the lower edge of a band that runs up to y = 1 across the full width x
        // -1 to 1; ratiotype == angle gives a band from 0.55 to 1.
        float bottomViewY = ratiotype < angle ? 0.75f : ratiotype == angle ? 0.55f : 0.5f;
        //调整View
        mLeftPanel.init(payload.get(0), ratiotype, angle);
        mLeftPanel.adjustScaling(ratiotype, angle, payload.get(0).getWidth(), payload.get(0).getHeight(), -0.8f, viewY, scale, scale);
        mRightPanel.init(payload.get(1), ratiotype, angle);
        mRightPanel.adjustScaling(ratiotype, angle, payload.get(1).getWidth(), payload.get(1).getHeight(), 0.8f, viewY, scale, scale);

        // All three branches build the same layout, so only bottomViewY changes the result.
        if (ratiotype < angle) {
            vertex = new float[]{-1, 1f, -1, bottomViewY, 1, 1f, 1, bottomViewY};
        } else if (ratiotype == angle) {
            vertex = new float[]{-1, 1f, -1, bottomViewY, 1, 1f, 1, bottomViewY};
        } else {
            vertex = new float[]{-1, 1f, -1, bottomViewY, 1, 1f, 1, bottomViewY};
        }
        mBottomPanel.init(payload.get(2), ratiotype, angle);
        mBottomPanel.setVertex(vertex);
    }

    @Override
    public void initWidget() {
        mLeftPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        mLeftPanel.setEnterAnimation(new ActionBuilder(1200).setBounds(-1f, 0f, 0f, 0f).withVisible(true).withSpeed(0).build());
        mLeftPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0f, 0f, -1f, 0f).withVisible(true).withSpeed(0).build());
        mLeftPanel.setZView(0);

        mRightPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        mRightPanel.setEnterAnimation(new ActionBuilder(1200).setBounds(1f, 0f, 0f, 0f).withVisible(true).withSpeed(0).build());
        mRightPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0f, 0f, 1f, 0f).withVisible(true).withSpeed(0).build());
        mRightPanel.setZView(0);

        mBottomPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        mBottomPanel.setZView(0);
        // This panel enters and exits along +1 on its second and fourth bounds, the opposite sign
        // from the side panels' horizontal -1 and +1.
        mBottomPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).setBounds(0f, 1f, 0f, 0f).build());
        mBottomPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0, 0, 0, 1f).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        // Parent first, then the three children; initWidget must already have created them.
        super.onDestroy();
        mLeftPanel.onDestroy();
        mRightPanel.onDestroy();
        mBottomPanel.onDestroy();

    }
}
