package app.transition9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

/**
 * Shows the first image as a strip along the top edge. The strip slides in, holds and slides out
 * over the base animation's 1200/2500/1200 ms schedule.
 */
public class TopSlideAction extends ActionLayer {

    public TopSlideAction(int mDulation, boolean noZAxis) {
        super(mDulation, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2, 0.2f, 1.0f);
        this.isNoZaxis = noZAxis;
        // The strip layer is not built here but in initWidget, so it exists only after that hook
        // has run.
        setZView(0f);
    }

    private ActionLayer actionLayer;

    @Override
    public void drawWiget() {
        actionLayer.drawFrame();
    }

    @Override
    public void init(Bitmap fgBitmap, Bitmap bgBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(fgBitmap, bgBitmap, bitmaps, width, height);
        // Only the first image goes to the strip, so the list must hold at least one bitmap.
        actionLayer.init(bitmaps.get(0), width, height);
        float[] cube = null;
        // Vertices are x,y pairs in clip space along the top edge. Portrait keeps a band from y=1
        // down to 0.8, which is 10% of the height. Square and landscape go down to 0.65, which is
        // 17.5%.
        if (width < height) {//竖
            cube = new float[]{-1, 1, -1, 0.8f, 1, 1, 1, 0.8f};
        } else if (width == height) {//正方形
            cube = new float[]{-1, 1, -1, 0.65f, 1, 1, 1, 0.65f};
        } else {
            cube = new float[]{-1, 1, -1, 0.65f, 1, 1, 1, 0.65f};
        }
        actionLayer.setVertex(cube);
    }

    @Override
    public void initWidget() {
        // The layer runs 500 ms shorter than the whole action. Its phases need 1200+1500+1200 =
        // 3900 ms.
        actionLayer = new ActionLayer(totalTime - 500, 1200, 1500, 1200, true);
        actionLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 1, 0, 0).withVisible(true).withSpeed(0)
                .build());
        actionLayer.setOutAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true).withAnchor(1, 0).
                build());
        actionLayer.setZView(0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionLayer.onDestroy();
    }
}
