package app.transition9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine5.particle.VTFiveDrawerTwo;

import java.util.List;

import stay.StayAction;

/**
 * A bottom strip with particles that has no hold phase between its entry and exit.
 */
public class BottomParticleCubeAction extends ActionLayer {

    private ActionLayer actionLayer;
    private VTFiveDrawerTwo particleDrawer;

    public BottomParticleCubeAction(int mDulation, boolean noZAxis) {
        super(mDulation, 1200, 2500, 1200);
        // The hold lasts 2500 ms with a 2.0 value where the sibling actions pass 1.0.
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = noZAxis;
        setZView(0f);

        // The middle phase is 0, so the layer goes straight from its 1200 ms entry into its 1200
        // ms exit. This gives 2400 ms in all, within an item 500 ms shorter than the action.
        actionLayer = new ActionLayer(mDulation - 500, 1200, 0, 1200, true);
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
        // The strip is drawn before the particles, which overlay it.
        actionLayer.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap fgBitmap, Bitmap bgBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(fgBitmap, bgBitmap, bitmaps, width, height);
        actionLayer.init(bitmaps.get(0), width, height);
        float[] cube = null;
        if (width < height) {//竖
            // Bottom band from y=-1 to -0.8 in portrait, otherwise to -0.65, which is 17.5% of the
            // height.
            cube = new float[]{-1, -0.80f, -1, -1, 1, -0.80f, 1, -1};
        } else if (width == height) {//正方形
            cube = new float[]{-1, -0.65f, -1, -1, 1, -0.65f, 1, -1};
        } else {
            cube = new float[]{-1, -0.65f, -1, -1, 1, -0.65f, 1, -1};
        }
        actionLayer.setVertex(cube);

        // The particles take images after the first, and an empty list when only one is supplied.
        particleDrawer.init(bitmaps.subList(1,bitmaps.size()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        actionLayer.onDestroy();
        particleDrawer.onDestroy();
    }

    @Override
    public float[] getPos() {
        return cube;
    }
}
