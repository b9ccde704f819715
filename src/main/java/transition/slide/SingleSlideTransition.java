/*
 * Layer with a 2500 StayAction that draws one child panel over itself. The panel shows sub-bitmap
 * 0 in a band near the bottom and enters over 1200 by translating -1 on y while fading from alpha
 * 0.
 */
package transition.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SingleSlideTransition extends ActionLayer {

    private ActionLayer panel;

    public SingleSlideTransition(int totalDuration, boolean isNoZaxis) {
        super(totalDuration, 1200, 2500, 1200);

        stayAction = new StayAction(2500, true, 4f, 0.1f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        // The panel is built in the constructor from the raw duration totalDuration, not in initWidget from
        // totalTime.
        panel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        panel.setEnterAnimation(new ActionBuilder(1200).setTranslate(0f, -1f, 0, 0).setFade(true).setStartAlpha(0f).build());
        panel.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.onDestroy();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap fillBitmap, List<Bitmap> subBitmaps, int w, int h) {
        super.init(bitmap, fillBitmap, subBitmaps, w, h);
        // subBitmaps needs at least one entry, or get(0) throws.
        panel.init(subBitmaps.get(0), w, h);
        float[] positions = null;
        // Band size depends on aspect. Portrait spans x ±0.8 and y -0.8 to -0.95, square is taller
        // up to -0.75, and landscape is narrower at x ±0.4 with y from -0.7 to -1. For 1920 by
        // 1080, w > h picks the landscape band.
        if (w < h) {
            positions = new float[]{
                    -0.8f, -0.8f,
                    -0.8f, -0.95f,
                    0.8f, -0.8f,
                    0.8f, -0.95f,
            };
        } else if (w == h) {
            positions = new float[]{
                    -0.8f, -0.75f,
                    -0.8f, -0.95f,
                    0.8f, -0.75f,
                    0.8f, -0.95f,
            };
        } else {
            positions = new float[]{
                    -0.4f, -0.7f,
                    -0.4f, -1f,
                    0.4f, -0.7f,
                    0.4f, -1f,
            };
        }
        panel.setVertex(positions);
    }

    @Override
    public void drawWiget() {
        panel.drawFrame();
    }
}
