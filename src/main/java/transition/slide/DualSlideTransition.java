/*
 * Layer with a 1200 enter animation of fade and 1.1 scale and a 2500 StayAction, plus two child
 * panels drawn on top. One panel uses the inherited pos vertices and sub-bitmap 1, and the other
 * is a strip along the top edge showing sub-bitmap 0. The panels are created in initWidget from
 * totalTime, so initWidget has to run before init, drawWiget or onDestroy, which use them without
 * null checks.
 */
package transition.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class DualSlideTransition extends ActionLayer {

    private ActionLayer firstPanel;
    private ActionLayer secondPanel;

    public DualSlideTransition(int totalDuration, boolean isNoZaxis) {
        super(totalDuration, 1200, 2500, 0);

        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200)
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
    }

    @Override
    public void init(Bitmap bitmap, Bitmap fillBitmap, List<Bitmap> subBitmaps, int w, int h) {
        super.init(bitmap, fillBitmap, subBitmaps, w, h);

        // subBitmaps is read at indices 0 and 1, so it needs at least two entries.
        secondPanel.setVertex(pos);
        secondPanel.init(subBitmaps.get(1), w, h);

        firstPanel.init(subBitmaps.get(0), w, h);
        float[] postions = null;
        // Corners go top-left, bottom-left, top-right, bottom-right. Portrait keeps the strip from
        // y 1 down to 0.65, while square and landscape share one deeper strip down to 0.3.
        if (w < h) {
            postions = new float[]{
                    -1f, 1f,
                    -1f, 0.65f,
                    1, 1f,
                    1, 0.65f,
            };
        } else if (w == h) {
            postions = new float[]{
                    -1f, 1f,
                    -1f, 0.3f,
                    1, 1f,
                    1, 0.3f,
            };
        } else {
            postions = new float[]{
                    -1f, 1f,
                    -1f, 0.3f,
                    1, 1f,
                    1, 0.3f,
            };
        }

        firstPanel.setVertex(postions);
    }

    @Override
    public void initWidget() {
        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // Only the first panel is given an enter animation here, a translate of 1 on y while
        // fading from alpha 0.
        firstPanel.setEnterAnimation(new ActionBuilder(1200).setTranslate(0f, 1f, 0, 0).setFade(true).setStartAlpha(0f).build());
        firstPanel.setZView(0);

        secondPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondPanel.setZView(0);
    }

    @Override
    public void drawWiget() {
        firstPanel.drawFrame();
        secondPanel.drawFrame();
    }
}
