/*
 * Builds a transition whose main layer moves in with LEFT orientation and a top-left crop and
 * moves out with BOTTOM orientation. Two panel layers show the first two bitmaps as horizontal
 * bands. The constructor's size chooses the left panel's enter direction, and init's size chooses
 * the band positions. The panels are drawn through drawWiget, and onDestroy releases them after
 * the main layer.
 */
package app.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class ZoomSplitTransition extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    public ZoomSplitTransition(int totalTime, boolean noZAxis, int width, int height) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1, 1.0f));
        this.outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, -2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;
        // Portrait and square surfaces give -1 and landscape gives 1, used as the y bound of the
        // left panel's enter animation, so 1080x1920 gives -1.
        int direction = width <= height ? -1 : 1;
        leftPanel = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        leftPanel.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(0.0f, direction, 0.0f, 0.0f).withVisible(true).build());
        leftPanel.setZView(0.0f);
        leftPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        // Both panels get totalTime minus 1200, and the right panel enters with speed 0 and a y
        // bound of 1.
        rightPanel = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        rightPanel.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).build());
        rightPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        rightPanel.setZView(-0.0f);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap background,Bitmap selectedBit, List<Bitmap> bitmaps, int width, int height) {
        super.init(background,selectedBit, bitmaps, width, height);
        leftPanel.init(bitmaps.get(0), width, height);
        float[] arr;
        // Each array holds four x, y corners in -1..1. The left band covers y -1..-0.8 in portrait
        // and -1..-0.7 on a square, while landscape moves it to 0.75..1.
        if (width < height) {
            arr = new float[]{-1f, -0.8f, -1f, -1, 1f, -0.8f, 1f, -1};

        } else if (width == height) {
            arr = new float[]{-1, -0.7f, -1, -1, 1, -0.7f, 1, -1};
        } else {
            arr = new float[]{-1f, 1, -1f, 0.75f, 1f, 1, 1f, 0.75f};
        }
        leftPanel.setVertex(arr);
        // bitmaps needs at least two entries for this call.
        rightPanel.init(bitmaps.get(1), width, height);
        float[] arr2;
        // The right band always starts at y = 1 and reaches down to 0.7 in portrait, 0.4 on a
        // square and 0.6 in landscape.
        if (width < height) {
            arr2 = new float[]{-1f, 1, -1f, 0.7f, 1f, 1, 1f, 0.7f};
        } else if (width == height) {
            arr2 = new float[]{-1f, 1, -1f, 0.4f, 1f, 1, 1f, 0.4f};
        } else {
            arr2 = new float[]{-1f, 1, -1f, 0.6f, 1f, 1, 1f, 0.6f};
        }
        rightPanel.setVertex(arr2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
