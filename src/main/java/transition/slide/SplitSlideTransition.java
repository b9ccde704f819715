/*
 * Layer with a 2500 StayAction and a 1200 fade-and-1.1-scale outAnimation, with three child panels
 * drawn on top. Sub-bitmap 2 sits on the inherited pos vertices, sub-bitmap 0 in a top-left block
 * and sub-bitmap 1 in a bottom-right block. The panels are created in initWidget from totalTime,
 * so initWidget has to run before init, drawWiget or onDestroy, which use them without null
 * checks.
 */
package transition.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SplitSlideTransition extends ActionLayer {

    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;

    public SplitSlideTransition(int totalDuration, boolean isNoZaxis) {
        super(totalDuration, 1200, 2500, 1200);

        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        // The scale-and-fade animation is assigned to outAnimation, not enterAnimation as in the
        // triple and dual layouts.
        outAnimation = new ActionBuilder(1200)
                .setScale(1.1f, 1.1f)
                .setFade(true)
                .build();

        this.isNoZaxis = isNoZaxis;
        setZView(0);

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

        thirdPanel.setVertex(pos);
        // subBitmaps is read at indices 0 to 2, so it needs at least three entries.
        thirdPanel.init(subBitmaps.get(2), w, h);

        firstPanel.init(subBitmaps.get(0), w, h);
        float[] topPostions = null;
        // Portrait and square blocks span x -1 to -0.3, and landscape narrows to -1 to -0.6. The
        // lower edge is 0.55 in portrait and 0.3 otherwise.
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
        // The bottom-right block mirrors the top one in x (0.3 or 0.6 to 1) and runs down to
        // -1.35. Its top edge is -0.85 in portrait and -0.60 otherwise.
        if (w < h) {
            bottomPostions = new float[]{
                    0.3f, -0.85f,
                    0.3f, -1.35f,
                    1, -0.85f,
                    1, -1.35f,
            };
        } else if (w == h) {
            bottomPostions = new float[]{
                    0.3f, -0.60f,
                    0.3f, -1.35f,
                    1, -0.60f,
                    1, -1.35f,
            };
        } else {
            bottomPostions = new float[]{
                    0.6f, -0.60f,
                    0.6f, -1.35f,
                    1, -0.60f,
                    1, -1.35f,
            };
        }
        secondPanel.setVertex(bottomPostions);
    }

    @Override
    public void initWidget() {
        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The two blocks translate by 1 and -1 on y while fading in from alpha 0, and the third
        // panel gets no enter animation here.
        firstPanel.setEnterAnimation(new ActionBuilder(1200).setFade(true).setStartAlpha(0f).setTranslate(0, 1f, 0, 0).build());
        firstPanel.setZView(0);

        secondPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).setFade(true).setStartAlpha(0f).setTranslate(0, -1f, 0, 0).build());
        secondPanel.setZView(0);

        thirdPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdPanel.setZView(0);
    }

    @Override
    public void drawWiget() {
        firstPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
    }
}
