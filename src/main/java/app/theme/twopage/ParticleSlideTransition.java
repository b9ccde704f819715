/*
 * Shows a particle effect over a layer that moves in with RIGHT orientation and out with TOP
 * orientation. No separate picture layer is drawn. init builds a particle drawer from the first
 * bitmap at two fixed points, drawWiget draws it each frame, and onDestroy releases it.
 * particleDrawer is only assigned in init, so init must run first.
 */
package app.theme.twopage;

import android.graphics.Bitmap;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

public class ParticleSlideTransition extends ActionLayer {
    private ParticleDefaultDrawer particleDrawer;

    public ParticleSlideTransition(int duration, boolean noZAxis) {
        super(duration, 1200, 2500, 1200);
        // The hold uses 3f as its third value, where the single- and dual-layer transitions use
        // 1f.
        this.stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2f, 0, 0, 0)
                .withOrientation(ORIENTATION.RIGHT));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, -2f)
                .withOrientation(ORIENTATION.TOP));
        this.isNoZaxis = noZAxis;
    }

    @Override
    public void drawWiget() {
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap p1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        super.init(p1, bitmap2, bitmaps, width, height);
        // The two points sit at opposite corners of the -1..1 space: (-0.8, 0.8) and (0.8, -0.8).
        float[][] locations = new float[][]{
                {-0.8f, 0.8f},
                {0.8f, -0.8f}
        };
        // Only the first bitmap is used, via subList(0, 1), so the list must not be empty. The two
        // index values match the two locations one to one.
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, bitmaps.subList(0, 1)).
                setIndices(new int[]{360, 360}).
                setFixedCoords(locations)
                .createDrawer();
        // Readies the drawer inside init, so the first drawWiget finds it ready.
        particleDrawer.onSurfaceCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        particleDrawer.onDestroy();
    }
}
