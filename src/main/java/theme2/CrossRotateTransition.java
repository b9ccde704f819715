/*
 * Builds a transition layer that enters spinning around the X axis, springs vertically while it
 * stays, and leaves spinning around the Y axis, with two mirrored child panels. Both panels show
 * the same first frame bitmap at offsets -0.9, 0.9 and 0.9, -0.9, and exit with horizontal moves
 * of -1 and 1.
 */
package theme2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class CrossRotateTransition extends ActionLayer {

    private ActionLayer rightPanel, leftPanel;

    public CrossRotateTransition(int directionCount, int width, int height) {
        super(directionCount, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200).move(0, -2.5f, 0, 0).rotate(ROTATION.X_ANXIS_RE, 0f, 360f).build();
        outAnimation = new ActionBuilder(1200).move(0, 0, -2.5f, 0).rotate(ROTATION.Y_ANXIS_RE, 0f, 360f).build();

        leftPanel = new ActionLayer(directionCount, 1200, 3000, 1200, true);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).scale(0.1f, 1.0f).setEnabled(true).setZ(0f).build());
        // The -0.9, 0.9 range repeats this panel's offsets in init, so the scale-in starts where
        // the panel sits; the right panel uses the negated pair, and both places must change
        // together.
        leftPanel.getEnterAnimation().withRange(true, -0.9f, 0.9f);
        leftPanel.setOutAnimation(new ActionBuilder(1200).setEnabled(true).setZ(0f).move(0, 0, -1, 0).build());
        leftPanel.setZView(0);

        rightPanel = new ActionLayer(directionCount, 1200, 3000, 1200, true);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).scale(0.1f, 1.0f).setEnabled(true).setZ(0f).build());
        rightPanel.getEnterAnimation().withRange(true, 0.9f, -0.9f);
        rightPanel.setOutAnimation(new ActionBuilder(1200).setEnabled(true).setZ(0f).move(0, 0, 1, 0).build());
        rightPanel.setZView(0);
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmapFirst, Bitmap bitmapNext, List<Bitmap> frameBitmaps, int width, int height) {
        super.init(bitmapFirst, bitmapNext, frameBitmaps, width, height);
        // Ends up as 2 for every aspect ratio, so both panels get the same scale factor on both
        // axes.
        float mulit;
        if (width < height) {
            mulit = 2;
        } else {
            mulit = 2;
        }
        leftPanel.init(frameBitmaps.get(0), width, height);
        leftPanel.adjustScaling(width, height, frameBitmaps.get(0).getWidth(), frameBitmaps.get(0).getHeight(), -0.9f, 0.9f, mulit, mulit);
        // Reuses frameBitmaps index 0, so one bitmap is enough for both panels.
        rightPanel.init(frameBitmaps.get(0), width, height);
        rightPanel.adjustScaling(width, height, frameBitmaps.get(0).getWidth(), frameBitmaps.get(0).getHeight(), 0.9f, -0.9f, mulit, mulit);
    }

    @Override
    public void onDestroy() {
        // Releases the parent first, then the two child panels this layer created.
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
