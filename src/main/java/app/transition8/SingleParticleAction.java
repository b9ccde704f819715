/*
 * Defines a scene layer that scales in, holds with a stay motion, and draws six fixed particles
 * from the first bitmap in place of the usual widget. The constructor sets timings of 1200, 2500
 * and 1200. init builds the particle drawer, and drawWiget dereferences it, so init must run
 * first. onDestroy releases the layer and then the drawer.
 */
package app.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SingleParticleAction extends ActionLayer {

    private ParticleDefaultDrawer particleDrawer;

    public SingleParticleAction(int time, boolean zAxisHide, int originWidth, int originHeight) {
        super(time, 1200, 2500, 1200,true);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .scale(1.2f, 1.2f)
                .interpolate(true)
                .build();
        isNoZaxis = zAxisHide;
    }


    /**
     * Only the particles are drawn in the widget pass; no inner image layer exists here.
     */
    @Override
    public void drawWiget() {
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap bitmap,
                     Bitmap back,
                     List<Bitmap> list,
                     int width,
                     int height) {
        super.init(bitmap, back, list, width, height);

        // Four points sit near the corners at (±0.8, ±0.9), and two sit on the centre vertical
        // line at y = ±0.7.
        float[][] coords = new float[][]{
                {-0.8f, -0.9f},
                {-0.8f, 0.9f},

                {0.0f, 0.7f},
                {0.0f, -0.7f},

                {0.8f, -0.9f},
                {0.8f, 0.9f}
        };

        // The indices follow the coordinate order: 320 for the four corner points and 400 for the
        // two centre points. The first bitmap alone supplies the particle image.
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, list.subList(0, 1))
                .setIndices(new int[]{320, 320, 400, 400, 320, 320})
                .setFixedCoords(coords)
                .createDrawer();
        particleDrawer.onSurfaceCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        particleDrawer.onDestroy();
    }
}
