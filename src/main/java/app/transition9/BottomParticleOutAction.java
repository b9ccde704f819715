package app.transition9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine5.particle.VTFiveDrawerTwo;

import java.util.List;

import stay.StayAction;

/**
 * Crops the frame on exit while a bottom strip and particles play.
 */
public class BottomParticleOutAction extends ActionLayer {

    private ActionLayer actionLayer;
    private VTFiveDrawerTwo particleDrawer;

    public BottomParticleOutAction(int mDulation, boolean noZAxis) {
        super(mDulation, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        // The crop is applied as the exit animation, not on entry.
        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)//裁剪
                .withVisible(true).build();
        this.isNoZaxis = noZAxis;
        setZView(0f);

        // The layer lasts 500 ms less than the action. An item of 5000 ms gives 4500 ms against
        // its 3900 ms of phases.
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
        // Particles are drawn after the strip so they stay in front of it.
        actionLayer.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap fgBitmap, Bitmap bgBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(fgBitmap, bgBitmap, bitmaps, width, height);
        // Index 0 goes to the strip. An empty list would throw here.
        actionLayer.init(bitmaps.get(0), width, height);
        float[] cube = null;
        if (width < height) {//竖
            // Bottom band from y=-1 up to -0.8 in portrait, or up to -0.65 otherwise.
            cube = new float[]{-1, -0.80f, -1, -1, 1, -0.80f, 1, -1};
        } else if (width == height) {//正方形
            cube = new float[]{-1, -0.65f, -1, -1, 1, -0.65f, 1, -1};
        } else {
            cube = new float[]{-1, -0.65f, -1, -1, 1, -0.65f, 1, -1};
        }
        actionLayer.setVertex(cube);
        // The particles receive images 1 and onward. A single image leaves them an empty list.
        particleDrawer.init(bitmaps.subList(1,bitmaps.size()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The layer and the drawer are released after the base action.
        actionLayer.onDestroy();
        particleDrawer.onDestroy();
    }
}
