/*
 * Builds a transition whose main layer moves in with RIGHT orientation and out with BOTTOM
 * orientation, plus two panel layers that show the first two bitmaps as horizontal bands. The
 * panels are created in initWidget, not in the constructor. Because init, drawWiget and onDestroy
 * all dereference them, initWidget has to have run before any of those.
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

public class SlideRightTransition extends ActionLayer {
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    public SlideRightTransition(int totalTime, boolean noZAxis) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f).withOrientation(
                        AnimateInfo.ORIENTATION.RIGHT));
        this.outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap background,Bitmap s, List<Bitmap> bitmaps, int width, int height) {
        super.init(background,s, bitmaps, width, height);
        leftPanel.init(bitmaps.get(0), width, height);
        float[] vertex;
        // Each array holds four x, y corners in the -1..1 range. Here that is a full-width band
        // from y = 0.8 up to 1 in portrait and from 0.7 otherwise, and a square surface takes the
        // landscape band.
        if (width < height) {
            vertex = new float[]{-1f, 1, -1f, 0.8f, 1f, 1, 1f, 0.8f};
        } else {
            vertex = new float[]{-1f, 1, -1f, 0.7f, 1f, 1, 1f, 0.7f};
        }
        leftPanel.setVertex(vertex);
        // bitmaps needs at least two entries for this call.
        rightPanel.init(bitmaps.get(1), width, height);
        float[] vertex2;
        // The second band sits at the opposite end, from y = -1 up to -0.75 in portrait or -0.6
        // otherwise.
        if (width < height) {
            vertex2 = new float[]{-1f, -0.75f, -1f, -1, 1f, -0.75f, 1f, -1};
        } else {
            vertex2 = new float[]{-1f, -0.6f, -1f, -1, 1f, -0.6f, 1f, -1};
        }
        rightPanel.setVertex(vertex2);
    }

    @Override
    public void initWidget() {
        // Both panels get totalTime minus 1200, the same 1200 ms used by every builder in this
        // class.
        this.leftPanel = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        this.leftPanel.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withVisible(
                        true).build());
        this.leftPanel.setZView(0.0f);
        this.leftPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f,
                        0.0f).build());
        this.rightPanel = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        // The right panel's enter animation has speed 0 and a y bound of -1, opposite to the left
        // panel's 1.
        this.rightPanel.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withBoundsCopy(0.0f,
                        -1, 0.0f, 0.0f).build());
        this.rightPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f,
                        0.0f).build());
        this.rightPanel.setZView(-0.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.leftPanel.onDestroy();
        this.rightPanel.onDestroy();
    }
}
