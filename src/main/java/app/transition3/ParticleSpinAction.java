/*
 * Builds a transition layer whose widget is a particle drawer at a fixed coordinate made from the
 * first bitmap, with an exit crop animation instead of an enter one and a z view of 0. Unlike the
 * hover variant, drawing and destroying check the drawer for null, so both do nothing before init.
 */
package app.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ParticleSpinAction extends ActionLayer {

    private ParticleDefaultDrawer particleDrawer;

    public ParticleSpinAction(int totalTime, boolean isNoZaxis, int clipStart, int duration) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        this.outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);
    }

    @Override
    public void drawWiget() {
        if (this.particleDrawer != null) {
            this.particleDrawer.onDrawFrame();
        }
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int START, int duration) {
        super.init(bitmap1, bitmap2, bitmaps, START, duration);
        // One coordinate pair, (0, 0.8), goes to the builder alongside a one-entry index array.
        float[][] fArr = new float[][]{{0.0f, 0.8f}};
        // Throws on an empty bitmaps list, since subList(0, 1) needs one element.
        this.particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, bitmaps.subList(0, 1))
                .setIndices(new int[]{360})
                .setFixedCoords(fArr)
                .createDrawer();
        // Prepared inside init, right after creation.
        this.particleDrawer.onSurfaceCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.particleDrawer != null) {
            this.particleDrawer.onDestroy();
        }
    }
}
