package app.transition9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine5.particle.VTFiveDrawerTwo;

import java.util.List;

import stay.StayAction;

/**
 * Shows the first image as a bottom strip with particles drawn over it. The remaining images feed
 * the particles.
 */
public class BottomParticleSlideAction extends ActionLayer {

    private ActionLayer actionLayer;
    private VTFiveDrawerTwo particleDrawer;

    public BottomParticleSlideAction(int mDulation, boolean noZAxis) {
        super(mDulation, 1200, 2500, 1200);
        // The layer, its animations and the particle drawer are all built in the constructor, so
        // they exist before init is called.
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)//裁剪
                .withVisible(true).build();
        this.isNoZaxis = noZAxis;
        setZView(0f);

        // The layer runs 500 ms shorter than the action it sits in. With 1200+1500+1200 = 3900 ms
        // of phases, an item of 5000 ms gives the layer 4500 ms.
        actionLayer = new ActionLayer(mDulation - 500, 1200, 1500, 1200, true);
        actionLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, -1, 0, 0).withVisible(true).withSpeed(0)
                .build());
        actionLayer.setOutAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true).withAnchor(1, 0).
                build());
        actionLayer.setZView(0f);

        particleDrawer = new VTFiveDrawerTwo();
    }

    @Override
    public void drawWiget() {
        // The strip is drawn first, so particles appear on top of it.
        actionLayer.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap fgBitmap, Bitmap bgBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(fgBitmap, bgBitmap, bitmaps, width, height);
        // The first bitmap feeds the strip. The list must not be empty.
        actionLayer.init(bitmaps.get(0), width, height);
        float[] cube = null;
        // The band runs up from the bottom edge, y=-1, to -0.8 in portrait or to -0.65 otherwise.
        if (width < height) {//竖
            cube = new float[]{-1, -0.80f, -1, -1, 1, -0.80f, 1, -1};
        } else if (width == height) {//正方形
            cube = new float[]{-1, -0.65f, -1, -1, 1, -0.65f, 1, -1};
        } else {
            cube = new float[]{-1, -0.65f, -1, -1, 1, -0.65f, 1, -1};
        }
        actionLayer.setVertex(cube);
        // The particles take every image after the first. With exactly one bitmap, the drawer gets
        // an empty list.
        particleDrawer.init(bitmaps.subList(1,bitmaps.size()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionLayer.onDestroy();
        particleDrawer.onDestroy();
    }
}
