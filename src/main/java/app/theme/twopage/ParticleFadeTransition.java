/*
 * Pairs a moving picture layer with a particle effect. The constructor builds the outer and main
 * layers with matching TOP-in and BOTTOM-out moves. init loads the first bitmap into the main
 * layer and builds a particle drawer from the second bitmap. Every frame, the main layer is drawn
 * and then the particles. particleDrawer is only assigned in init, so init must run before
 * drawWiget or onDestroy.
 */
package app.theme.twopage;

import android.graphics.Bitmap;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

public class ParticleFadeTransition extends ActionLayer {
    private ActionLayer mainLayer;
    private ParticleDefaultDrawer particleDrawer;

    public ParticleFadeTransition(int duration, boolean noZAxis) {
        super(duration, 1200, 2500, 1200);

        this.stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        // Only the outer enter adds withCropTopLeft(1f, 1f). The main layer's enter below has the
        // same bounds and orientation but no crop.
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2f, 0, 0)
                .withOrientation(ORIENTATION.TOP).withCropTopLeft(1f, 1f));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2f)
                .withOrientation(ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;

        // The main layer is built here from the constructor's duration rather than in initWidget,
        // so it exists before init is called.
        mainLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        mainLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2f, 0, 0)
                .withOrientation(ORIENTATION.TOP)));
        mainLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2f)
                .withOrientation(ORIENTATION.BOTTOM)));
    }

    @Override
    public void drawFramePreview() {
        // The preview path draws the outer layer and then the main layer; particles are not part
        // of the preview.
        super.drawFramePreview();
        mainLayer.drawFramePreview();
    }

    @Override
    public void drawWiget() {
        mainLayer.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap previousBitmap, Bitmap nextBitmap, List<Bitmap> particleBitmaps, int width, int height) {
        // particleBitmaps must hold at least two entries. Index 0 goes to the main layer, and
        // subList(1, 2) passes only the second bitmap to the particles.
        super.init(previousBitmap, nextBitmap, particleBitmaps, width, height);
        mainLayer.init(particleBitmaps.get(0), width, height);
        mainLayer.setVertex(pos);

        // Four fixed points, one near each corner of the normalized -1..1 space, each inset to
        // ±0.7 horizontally and ±0.8 vertically.
        float[][] locations = new float[][]{{-0.7f, -0.8f}, {0.7f, -0.8f}, {-0.7f, 0.8f}, {0.7f, 0.8f}};
        // One index value per location, so this array and the locations array must keep the same
        // length of four.
        int[] indices = new int[]{200, 200, 200, 200};
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, particleBitmaps.subList(1, 2))
                .setRateAndIndices(5, indices)
                .setFixedCoords(locations)
                .setFixedCoordinates(false)
                .createDrawer();
        // The drawer is set up immediately after it is built, still inside init.
        particleDrawer.onSurfaceCreated();
    }

    @Override
    public void onDestroy() {
        // If init never ran, particleDrawer is still null here and this call throws.
        super.onDestroy();
        mainLayer.onDestroy();
        particleDrawer.onDestroy();
    }

}
