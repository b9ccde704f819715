/*
 * Builds a transition layer that carries three child layers, one per payload bitmap, around its
 * own flip-in, X-rotation hold and half-turn exit. initWidget must run before init, drawWiget or
 * onDestroy, since those call into the children it creates. init picks scale and height values
 * from how ratiotype compares with angle, then binds payload indexes 0, 1 and 2 to the left, right
 * and bottom panels. drawWiget draws the three in that order.
 */
package app.transition10;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class TriPanelFlipTransition extends ActionLayer {
    private ActionLayer mLeftFlipPanel, mRightFlipPanel, mBottomFlipPanel;

    public TriPanelFlipTransition(int time, int mScreenWidth, int mScreenHeight) {
        super(time, 1200, 1800, 1200);

        enterAnimation = new ActionBuilder(1200).setBounds(2f, -2f, 0f, 0f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        // The exit turns only 0 to 180 about X, half the 360 used on entry.
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X);
        outAnimation = new ActionBuilder(1200).setBounds(0f, 0f, 0, 2f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180).build();

    }

    @Override
    public void drawWiget() {
        mLeftFlipPanel.drawFrame();
        mRightFlipPanel.drawFrame();
        mBottomFlipPanel.drawFrame();
    }

    @Override
    public void init(Bitmap fromBitmap, Bitmap toBitmap, List<Bitmap> payload, int ratiotype, int angle) {
        super.init(fromBitmap, toBitmap, payload, ratiotype, angle);
        float mEdgeScale, bottomScale;
        float viewY;
        float bottomViewY;
        // Worked case: ratiotype < angle gives the side panels 4 at y 0.7 and the bottom panel 1.5
        // at y -0.8; ratiotype == angle gives 3 at 0.6 and 2 at -0.8.
        if (ratiotype < angle) {
            mEdgeScale = 4;
            viewY = 0.7f;
        } else if (ratiotype == angle) {
            mEdgeScale = 3;
            viewY = 0.6f;
        } else {
            mEdgeScale = 2.5f;
            viewY = 0.6f;
        }
        mLeftFlipPanel.init(payload.get(0), ratiotype, angle);
        // Side panels share y and scale and differ only in x, -0.7 versus 0.7, so they stay
        // mirrored in every case.
        mLeftFlipPanel.adjustScaling(ratiotype, angle, payload.get(0).getWidth(), payload.get(0).getHeight(), -0.7f, viewY, mEdgeScale, mEdgeScale);
        mRightFlipPanel.init(payload.get(1), ratiotype, angle);
        mRightFlipPanel.adjustScaling(ratiotype, angle, payload.get(1).getWidth(), payload.get(1).getHeight(), 0.7f, viewY, mEdgeScale, mEdgeScale);
        // The bottom panel's values are chosen separately because its case split differs: the
        // greater case only moves it up to -0.7, keeping scale 2.
        if (ratiotype < angle) {
            bottomScale = 1.5f;
            bottomViewY = -0.8f;
        } else if (ratiotype == angle) {
            bottomScale = 2f;
            bottomViewY = -0.8f;
        } else {
            bottomScale = 2f;
            bottomViewY = -0.7f;
        }
        mBottomFlipPanel.init(payload.get(2), ratiotype, angle);
        mBottomFlipPanel.adjustScaling(ratiotype, angle, payload.get(2).getWidth(), payload.get(2).getHeight(), 0f, bottomViewY, bottomScale, bottomScale);
    }

    @Override
    public void initWidget() {
        mLeftFlipPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        mLeftFlipPanel.setEnterAnimation(new ActionBuilder(1200).setBounds(-1f, 0f, 0f, 0f).withVisible(true).withSpeed(0).build());
        mLeftFlipPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0f, 0f, -1f, 0f).withVisible(true).withSpeed(0).build());
        mLeftFlipPanel.setZView(0);
        mRightFlipPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        mRightFlipPanel.setEnterAnimation(new ActionBuilder(1200).setBounds(1f, 0f, 0f, 0f).withVisible(true).withSpeed(0).build());
        mRightFlipPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0f, 0f, 1f, 0f).withVisible(true).withSpeed(0).build());
        mRightFlipPanel.setZView(0);
        mBottomFlipPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        mBottomFlipPanel.setZView(0);
        // The bottom entry is wrapped in DelayedMoveAnimation and given a TOP orientation, while
        // the other entries are plain built actions.
        mBottomFlipPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .setBounds(0f, -1f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)));
        // Bottom exit moves along the fourth bound to -1, where the side panels use the third.
        mBottomFlipPanel.setOutAnimation(new ActionBuilder(1200).setBounds(0, 0, 0, -1f)
                .withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        // Parent is destroyed first, then each child in draw order.
        super.onDestroy();
        mLeftFlipPanel.onDestroy();
        mRightFlipPanel.onDestroy();
        mBottomFlipPanel.onDestroy();
    }
}
