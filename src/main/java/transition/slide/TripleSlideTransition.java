/*
 * Layer with a 1200 enter animation of fade and 1.1 scale and a 2500 StayAction, with three child
 * panels drawn on top. Sub-bitmap 2 sits on the inherited pos vertices, and sub-bitmaps 0 and 1
 * fill blocks at the top-left and top-right corners. init sizes the two corner blocks by aspect
 * ratio after the base layer is set up.
 */
package transition.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class TripleSlideTransition extends ActionLayer {

    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;

    public TripleSlideTransition(int totalDuration, boolean isNoZaxis) {
        super(totalDuration, 1200, 2500, 1200);

        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200)
                .setScale(1.1f, 1.1f)
                .setFade(true)
                .build();

        this.isNoZaxis = isNoZaxis;
        setZView(0);

        // The panels are built in the constructor from totalDuration, so they exist before init and onDestroy
        // use them.
        firstPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        // The corner panels translate from opposite sides, by -1 and 1 on x, while fading from
        // alpha 0; the third panel has no enter animation set here.
        firstPanel.setEnterAnimation(new ActionBuilder(1200).setFade(true).setStartAlpha(0f).setTranslate(-1f, 0, 0, 0).build());
        firstPanel.setZView(0);
        secondPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).setFade(true).setStartAlpha(0f).setTranslate(1f, 0, 0, 0).build());
        secondPanel.setZView(0);
        thirdPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        thirdPanel.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap fillBitmap, List<Bitmap> subBitmaps, int w, int h) {
        super.init(bitmap, fillBitmap, subBitmaps, w, h);

        // subBitmaps must hold at least three entries, since indices 0, 1 and 2 are read.
        thirdPanel.setVertex(pos);
        thirdPanel.init(subBitmaps.get(2), w, h);

        firstPanel.init(subBitmaps.get(0), w, h);
        float[] topPostions = null;
        // The top-left block spans x -1 to -0.3, narrowing to -0.6 in landscape. Its lower edge is
        // 0.55 in portrait and 0.3 for square or landscape.
        if (w < h) {
            topPostions = new float[]{
                    -1f, 1f,
                    -1f, 0.55f,
                    -0.3f, 1f,
                    -0.3f, 0.55f,
            };
        } else if (w == h) {
            topPostions = new float[]{
                    -1f, 1f,
                    -1f, 0.3f,
                    -0.3f, 1f,
                    -0.3f, 0.3f,
            };
        } else {
            topPostions = new float[]{
                    -1f, 1f,
                    -1f, 0.3f,
                    -0.6f, 1f,
                    -0.6f, 0.3f,
            };
        }

        firstPanel.setVertex(topPostions);

        secondPanel.init(subBitmaps.get(1), w, h);
        float[] bottomPostions = null;
        // bottomPostions places the second block at the top-right, from y 1 down to the same 0.55
        // or 0.3, mirroring the first block across x = 0.
        if (w < h) {
            bottomPostions = new float[]{
                    0.3f, 1f,
                    0.3f, 0.55f,
                    1, 1f,
                    1, 0.55f,
            };
        } else if (w == h) {
            bottomPostions = new float[]{
                    0.3f, 1f,
                    0.3f, 0.3f,
                    1, 1f,
                    1, 0.3f,
            };
        } else {
            bottomPostions = new float[]{
                    0.6f, 1f,
                    0.6f, 0.3f,
                    1, 1f,
                    1, 0.3f,
            };
        }
        secondPanel.setVertex(bottomPostions);
    }

    @Override
    public void drawWiget() {
        // The three panels are drawn in a fixed order: first, second, third.
        firstPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
    }
}
