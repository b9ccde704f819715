package app.transition9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

/**
 * Crops the full frame in on entry while a top strip slides in from above.
 */
public class CubeSlideAction extends ActionLayer {

    public CubeSlideAction(int mDulation, boolean noZAxis, int width, int height) {
        super(mDulation, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)//裁剪
                .withVisible(true).build();
        this.isNoZaxis = noZAxis;
        setZView(0f);

        // Unlike its sibling actions, this layer spans the whole duration with the same
        // 1200/2500/1200 phases as the base action.
        actionLayer = new ActionLayer(mDulation, 1200, 2500, 1200, true);
        actionLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 1, 0, 0).withVisible(true).withSpeed(0)
                .build());
        actionLayer.setOutAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true).withAnchor(1, 0).
                build());
        actionLayer.setZView(0f);
    }

    private ActionLayer actionLayer;


    @Override
    public void drawWiget() {
        actionLayer.drawFrame();
    }

    @Override
    public void init(Bitmap fgBitmap, Bitmap bgBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(fgBitmap, bgBitmap, bitmaps, width, height);
        // Only bitmaps.get(0) is used, so at least one image is required.
        actionLayer.init(bitmaps.get(0), width, height);
        float[] cube = null;
        // Top band vertices: from y=1 down to 0.8 when portrait, and down to 0.65 when square or
        // landscape.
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
    public float[] getPos() {
        return cube;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionLayer.onDestroy();
    }
}
