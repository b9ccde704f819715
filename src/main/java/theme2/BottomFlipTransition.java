/*
 * Builds a transition layer that flips its own content around the X axis while two child panels
 * add their own enter and exit motion. The constructor fixes all animations. Init sizes and places
 * each panel from the frame bitmaps once the output size is known. drawWiget renders both panels,
 * and onDestroy releases the layer and then the panels. The 1200, 1800, 1200 given to the parent
 * match the enter builder, stay spring and out builder durations.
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

public class BottomFlipTransition extends ActionLayer {

    /**
     * Child layers created in the constructor, so init, drawWiget and onDestroy can use them
     * without null checks.
     */
    private ActionLayer firstPanel, secondPanel;

    public BottomFlipTransition(int directionCount, int width, int height) {
        super(directionCount, 1200, 1800, 1200);
        enterAnimation = new ActionBuilder(1200).move(2, -2, 0, 0).rotate(ROTATION.X_ANXIS_RE, 0f, 360f).build();
        stayAction = new SpringAnimation(1800, STAY.ROTATE_X);
        outAnimation = new ActionBuilder(1200).move(0, 0, 0, 2).rotate(ROTATION.X_ANXIS_RE, 0f, 180f).build();

        firstPanel = new ActionLayer(directionCount, 1200, 0, 1200, true);
        firstPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(ORIENTATION.BOTTOM).move(0, 1, 0, 0).setEnabled(true).setZ(0f)));
        firstPanel.setOutAnimation(new ActionBuilder(1200).move(0, 0, 0, 1).setEnabled(true).setZ(0f).build());
        firstPanel.setZView(0);

        secondPanel = new ActionLayer(directionCount, 1200, 0, 1200, true);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).scale(0.1f, 1.0f).setEnabled(true).setZ(0f).build());
        // The 0.85, -0.85 range is the same offset pair init passes to adjustScaling, so the
        // scale-in grows where the panel is laid out; change both together.
        secondPanel.getEnterAnimation().withRange(true, 0.85f, -0.85f);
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
        // Portrait and square both give 2.0 and only landscape gives 1.5; offsetY is -0.7 for
        // landscape and -0.5 otherwise, e.g. 1080x1920 gives multi 2.0 and offsetY -0.5.
        float multi = width < height ? 2.0f : width == height ? 2.0f : 1.5f;
        float offsetY = width > height ? -0.7f : -0.5f;
        // frameBitmaps must hold at least two entries: index 0 feeds this bottom-anchored panel
        // and index 1 the second panel.
        firstPanel.init(frameBitmaps.get(0), width, height);
        firstPanel.adjustScalingWithOrientation(width, height, frameBitmaps.get(0).getWidth(), frameBitmaps.get(0).getHeight(), ORIENTATION.BOTTOM, offsetY, multi);

        // The second panel uses 1.5 for portrait and landscape, and 2.0 only when square.
        multi = width < height ? 1.5f : width == height ? 2.0f : 1.5f;
        secondPanel.init(frameBitmaps.get(1), width, height);
        secondPanel.adjustScaling(width, height, frameBitmaps.get(1).getWidth(), frameBitmaps.get(1).getHeight(), 0.85f, -0.85f, multi, multi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
    }

}
