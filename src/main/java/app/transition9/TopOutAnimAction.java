package app.transition9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

/**
 * Crops the frame on exit while a top strip slides in and out.
 */
public class TopOutAnimAction extends ActionLayer {

    public TopOutAnimAction(int mDulation, boolean noZAxis) {
        super(mDulation, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        // The crop runs over the final 1200 ms exit phase of the base schedule.
        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)//裁剪
                .withVisible(true).build();
        this.isNoZaxis = noZAxis;
        setZView(0f);
    }

    private ActionLayer actionLayer;

    @Override
    public void drawWiget() {
        // This depends on initWidget having created the layer first.
        actionLayer.drawFrame();
    }

    @Override
    public void init(Bitmap fgBitmap, Bitmap bgBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(fgBitmap, bgBitmap, bitmaps, width, height);
        // The strip shows the first image, so the list must hold at least one.
        actionLayer.init(bitmaps.get(0), width, height);
        float[] cube = null;
        // Top band: from y=1 to 0.8 in portrait, and from 1 to 0.65 for square or landscape
        // frames.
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
        // Sizing uses totalTime from the base action, 500 ms shorter than it. The phases total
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
