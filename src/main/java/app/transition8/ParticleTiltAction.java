/*
 * Defines a scene layer that scales in at depth 0, then in its last pass draws the base content, a
 * fading-in centre image, a bottom image that grows from 0.01 to full size with rotation, and four
 * corner particles. The constructor fixes timings and animations for the outer, centre and bottom
 * layers. init sizes the bottom image by screen orientation and builds the particle drawer, so it
 * must run before drawLast. onDestroy releases the outer layer, both inner layers and the drawer.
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

public class ParticleTiltAction extends ActionLayer {

    private ActionLayer centerAction;
    private ParticleDefaultDrawer particleDrawer;
    private ActionLayer bottomAction;

    public ParticleTiltAction(int time, boolean zAxisHide, int originWidth, int originHeight) {
        // The four-argument super constructor is used here, unlike the five-argument form in
        // ParticleFrameAction.
        super(time, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .scale(1.2f, 1.2f)
                .interpolate(true)
                .depth(0.0f)
                .build();
        isNoZaxis = zAxisHide;

        centerAction = new ActionLayer(time, 1200, 2500, 1200, true);
        centerAction.setEnterAnimation(new ActionBuilder(1200)
                .interpolate(true)
                .alpha(0.0f, 1.0f)
                .build());

        // The bottom layer shares the outer timings, so its growth from 0.01 to 1.0 plays during
        // the same enter window as the centre fade.
        bottomAction = new ActionLayer(time, 1200, 2500, 1200, true);
        bottomAction.setEnterAnimation(new ActionBuilder(1200)
                .interpolate(true)
                .scale(0.01f, 1.0f)
                .rotate(0.0f)
                .rotate(1f)
                .build());
    }

    @Override
    public void init(Bitmap bitmap,
                     Bitmap back,
                     List<Bitmap> list,
                     int width,
                     int height) {
        super.init(bitmap, back, list, width, height);
        centerAction.init(list.get(0), width, height);
        centerAction.setVertex(pos);
        // Portrait screens get 1 and others get 1.2. For example, 1080x1920 gives 1, while
        // 1920x1080 or a square gives 1.2.
        float scale = (width < height) ? 1f : 1.2f;

        bottomAction.init(list.get(1), width, height);
        // The second bitmap is placed by its own size at y = 0.85, near the bottom edge, with the
        // orientation-dependent scale on both axes.
        bottomAction.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), 0.0f, 0.85f, scale, scale);

        // The points sit at x = ±0.9 and y = ±0.9, slightly further out than in
        // ParticleFrameAction.
        float[][] coords = new float[][]{
                {-0.9f, -0.9f},
                {-0.9f, 0.9f},
                {0.9f, -0.9f},
                {0.9f, 0.9f}
        };

        int[] frames = new int[]{360, 360, 360, 360};
        // The same second bitmap serves both as the bottom image and as the particle image.
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, list.subList(1, 2))
                .setIndices(frames)
                .setFixedCoords(coords)
                .createDrawer();
        particleDrawer.onSurfaceCreated();
    }

    @Override
    public void drawLast() {
        // The base last pass runs first; then come the centre, the bottom image and finally the
        // particles, each over the one before.
        super.drawLast();
        centerAction.drawFrame();
        bottomAction.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        centerAction.onDestroy();
        bottomAction.onDestroy();
        particleDrawer.onDestroy();
    }
}
