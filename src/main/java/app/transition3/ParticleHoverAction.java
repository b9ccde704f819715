/*
 * Builds a transition layer whose widget is a particle effect made from the first bitmap only. The
 * particle drawer is created and prepared in init, and drawWiget and onDestroy use it without a
 * null check, so calling either before init throws.
 */
package app.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;

import java.util.List;

import stay.StayAction;

public class ParticleHoverAction extends ActionLayer {

    /**
     * Null until init assigns it.
     */
    private ParticleDefaultDrawer particleDrawer;

    public ParticleHoverAction(int totalTime, boolean isNoZaxis, int clipStart, int duration) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        this.particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int START, int duration) {
        super.init(bitmap1, bitmap2, bitmaps, START, duration);
        // subList(0, 1) passes a view of the first bitmap and throws if the list is empty; the
        // cast fails if the builder returns another drawer type.
        this.particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.HOVER, bitmaps.subList(0, 1))
                .setCount(8)
                .setRateRange(3, 40)
                .setFixedCoordinates(true)
                .setOrigin(5.0f, 3.0f)
                .createDrawer();
        // Prepared right away so the first drawWiget finds it ready.
        this.particleDrawer.onSurfaceCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.particleDrawer.onDestroy();
    }
}
