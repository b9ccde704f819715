/*
 * Builds a transition whose main layer moves in with LEFT orientation from x bound -2 and moves
 * out with LEFT orientation. Two panel layers show the first two bitmaps as horizontal bands, and
 * they are created in the constructor, so initWidget stays empty. The constructor's w and h pick
 * the left panel's enter direction, while init's width and height pick the band positions, and the
 * two sizes can differ.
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

public class SplitLeftTransition extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    public SplitLeftTransition(int totalTime, boolean noZAxis, int w, int h) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = noZAxis;
        // Landscape gives 1, portrait or square gives -1, and the value becomes the y bound of the
        // left panel's enter animation.
        int stageFrm = w > h ? 1 : -1;
        leftPanel = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        leftPanel.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(0.0f, stageFrm, 0.0f, 0.0f).withVisible(true).build());
        leftPanel.setZView(0.0f);
        leftPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());

        rightPanel = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        rightPanel.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withBoundsCopy(0.0f, 1, 0.0f, 0.0f).build());
        rightPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        rightPanel.setZView(-0.0f);
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bkBitmap, Bitmap selectedItem, List<Bitmap> bmpList, int width, int height) {
        super.init(bkBitmap, selectedItem, bmpList, width, height);
        leftPanel.init(bmpList.get(0), width, height);
        float[] vertex;
        // Each array holds four x, y corners in -1..1. The left band runs from y = -1 to -0.8 in
        // portrait and to -0.7 on a square surface, and sits at 0.75..1 in landscape.
        if (width < height) {
            vertex = new float[]{-1f, -0.8f, -1f, -1, 1f, -0.8f, 1f, -1};

        } else if (width == height) {
            vertex = new float[]{-1, -0.7f, -1, -1, 1, -0.7f, 1, -1};
        } else {
            vertex = new float[]{-1f, 1, -1f, 0.75f, 1f, 1, 1f, 0.75f};
        }
        leftPanel.setVertex(vertex);


        // bmpList needs at least two entries for this call.
        rightPanel.init(bmpList.get(1), width, height);
        // The right band starts at y = 1 and reaches down to 0.4 on a square and 0.3 in landscape.
        // In portrait its two lower corners differ, 0.6 on the x = -1 side and 0.7 on the x = 1
        // side.
        if (width < height) {
            vertex = new float[]{-1f, 1, -1f, 0.6f, 1f, 1, 1f, 0.7f};
        } else if (width == height) {
            vertex = new float[]{-1f, 1, -1f, 0.4f, 1f, 1, 1f, 0.4f};
        } else {
            vertex = new float[]{-1f, 1, -1f, 0.3f, 1f, 1, 1f, 0.3f};
        }
        rightPanel.setVertex(vertex);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
