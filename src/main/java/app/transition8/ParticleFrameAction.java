/*
 * Defines a scene layer that scales in, holds with a stay motion, and in its last draw pass adds a
 * fading-in centre image plus four fixed particles near the corners. The constructor sets timings
 * of 1200, 2500 and 1200 for the outer layer and the centre layer alike. init must run before
 * drawLast, because it is where the centre layer gets its bitmap and position and where the
 * particle drawer is built. onDestroy releases the outer layer, the centre layer and the drawer.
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

public class ParticleFrameAction extends ActionLayer {

    private ActionLayer centerAction;
    private ParticleDefaultDrawer particleDrawer;

    public ParticleFrameAction(int time, boolean zAxisHide, int originWidth, int originHeight) {
        super(time, 1200, 2500, 1200,true);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .scale(1.2f, 1.2f)
                .interpolate(true)
                .build();
        isNoZaxis = zAxisHide;

        // The centre layer uses the same timings, so its alpha fade from 0 to 1 runs in step with
        // the outer enter.
        centerAction = new ActionLayer(time, 1200, 2500, 1200, true);
        centerAction.setEnterAnimation(new ActionBuilder(1200)
                .interpolate(true)
                .alpha(0.0f, 1.0f)
                .build());

    }

    @Override
    public void init(Bitmap bitmap,
                     Bitmap back,
                     List<Bitmap> list,
                     int width,
                     int height) {
        super.init(bitmap, back, list, width, height);
        // The list needs at least two bitmaps: index 0 is the centre image and index 1 is the
        // particle image.
        centerAction.init(list.get(0), width, height);
        // pos is read after super.init, so the centre layer takes the outer layer's position;
        // calling this before super.init would use a position that is not yet set.
        centerAction.setVertex(pos);

        // Four points in normalized coordinates, at x = ±0.8 and y = ±0.9, just inside each
        // corner.
        float[][] coords = new float[][]{
                {-0.8f, -0.9f},
                {-0.8f, 0.9f},
                {0.8f, -0.9f},
                {0.8f, 0.9f}
        };

        // One index per coordinate, in the same order; all four are 360.
        int[] frames = new int[]{360, 360, 360, 360};
        // subList(1, 2) is a one-element view holding only the second bitmap.
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, list.subList(1, 2))
                .setIndices(frames)
                .setFixedCoords(coords)
                .createDrawer();
        particleDrawer.onSurfaceCreated();

    }

    @Override
    public void drawLast() {
        // The centre image is drawn first and the particles after it, so the particles sit on top.
        centerAction.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        centerAction.onDestroy();
        particleDrawer.onDestroy();
    }
}
