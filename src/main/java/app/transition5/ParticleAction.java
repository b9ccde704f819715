/*
 * Draws a particle emitter instead of sprite layers, on top of the base layer's timing and 2500 ms
 * stay. init builds a fixed-coordinate emitter from the first bitmap only, with one emission point
 * at (0, 0.85). particleDrawer stays null until init runs, so drawWiget and onDestroy depend on
 * init having been called.
 */
package app.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;

import java.util.List;

import stay.StayAction;

public class ParticleAction extends ActionLayer {

    private ParticleDefaultDrawer particleDrawer;

    public ParticleAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap lastBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(firstBitmap, lastBitmap, bitmaps, width, height);
        float[][] coords = {
                {0f, 0.85f}
        };
        // subList(0, 1) requires at least one bitmap. The cast succeeds only if createDrawer
        // returns a ParticleDefaultDrawer for FIX_COORD; otherwise it throws ClassCastException.
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, bitmaps.subList(0, 1)).setRateAndIndices(10, new int[]{400}).setFixedCoords(coords).createDrawer();
        // The drawer is set up as soon as it is created, so the first drawWiget can call
        // onDrawFrame directly.
        particleDrawer.onSurfaceCreated();
    }

    @Override
    public void drawWiget() {
        particleDrawer.onDrawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        particleDrawer.onDestroy();
    }

}
