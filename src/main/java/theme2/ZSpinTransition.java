/*
 * Builds a transition layer that enters spinning around the Y axis, rotates about Z while it
 * stays, and spins out around Z, with two child panels. Unlike the sibling transitions, the stay
 * spring and the out animation take the constructor's width and height. The second panel's
 * scale-in range also comes from them, so init should get the same aspect ratio or range and
 * layout disagree.
 */
package theme2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class ZSpinTransition extends ActionLayer {
    private ActionLayer firstPanel, secondPanel;

    public ZSpinTransition(int directionCount, int width, int height) {
        super(directionCount, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, STAY.ROTATE_Z, width, height);
        enterAnimation = new ActionBuilder(1200).move(2, 0, 0, 0).rotate(ROTATION.Y_ANXIS_RE, 0f, 360f).build();
        outAnimation = new ActionBuilder(1200).move(0, 0, -2, 2).rotate(ROTATION.Z_ANXIS, 0f, 360f).withSize(width, height).build();

        firstPanel = new ActionLayer(directionCount, 1200, 0, 1200, true);
        firstPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(ORIENTATION.TOP).move(0, -1, 0, 0).setEnabled(true).setZ(0f)));
        firstPanel.setOutAnimation(new ActionBuilder(1200).move(0, 0, 0, -1).setEnabled(true).setZ(0f).build());
        firstPanel.setZView(0);

        secondPanel = new ActionLayer(directionCount, 1200, 0, 1200, true);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).scale(0.1f, 1.0f).setEnabled(true).setZ(0f).build());
        // Landscape or square gives 0.8, 0.7 and portrait gives 0.75, 0.8; init recomputes the
        // same pair for adjustScaling, so a change here must be made there too.
        float offsetX = width >= height ? 0.8f : 0.75f;
        float offsetY = width >= height ? 0.7f : 0.8f;
        secondPanel.getEnterAnimation().withRange(true, offsetX, offsetY);
        secondPanel.setOutAnimation(new ActionBuilder(1200).move(0, 0, 1, 0).setEnabled(true).setZ(0f).build());
        secondPanel.setZView(0);
    }

    @Override
    public void drawWiget() {
        firstPanel.drawFrame();
        secondPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmapFirst, Bitmap bitmapNext, List<Bitmap> frameBitmaps, int width, int height) {
        super.init(bitmapFirst, bitmapNext, frameBitmaps, width, height);
        // First panel: multi is 1.5 for portrait, 2.0 for square and 3.0 for landscape; offsetY is
        // -0.8 for portrait, else -0.7. For example, 1920x1080 gives 3.0 and -0.7 with x offset 0.
        float multi = width < height ? 1.5f : width == height ? 2.0f : 3.0f;
        float offsetY = width < height ? -0.8f : -0.7f;
        firstPanel.init(frameBitmaps.get(0), width, height);
        firstPanel.adjustScaling(width, height, frameBitmaps.get(0).getWidth(), frameBitmaps.get(0).getHeight(), 0, offsetY, multi, multi);

        // Second panel: 4.0 except square, which gets 5.0; the offsets repeat the constructor's
        // range so the scale-in and the laid-out position agree.
        multi = width < height ? 4.0f : width == height ? 5.0f : 4.0f;
        float offsetX = width < height ? 0.75f : 0.8f;
        offsetY = width >= height ? 0.7f : 0.8f;
        // Reads frameBitmaps index 1, so the list needs at least two bitmaps.
        secondPanel.init(frameBitmaps.get(1), width, height);
        secondPanel.adjustScaling(width, height, frameBitmaps.get(1).getWidth(), frameBitmaps.get(1).getHeight(), offsetX, offsetY, multi, multi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
    }

}
