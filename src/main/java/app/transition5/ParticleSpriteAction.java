/*
 * Combines one sprite layer with a particle emitter, and each uses a different bitmap. The sprite
 * takes bitmaps[0], is anchored at (0, 1.0), is scaled with fixed X against the bottom edge, and
 * enters over 1200 ms. The emitter takes bitmaps[1] and emits from the single fixed point (0,
 * -0.9). init needs at least two bitmaps and creates the drawer, which stays null until then;
 * drawWiget and onDestroy both use it.
 */
package app.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import stay.StayAction;

public class ParticleSpriteAction extends ActionLayer {

    private ActionLayer sprite;
    private ParticleDefaultDrawer particleDrawer;

    public ParticleSpriteAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;

        sprite = new ActionLayer(duration, 1200, 2500, 1200, true);
        sprite.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(0f, 1.0f).build());
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap lastBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(firstBitmap, lastBitmap, bitmaps, width, height);
        sprite.init(bitmaps.get(0), width, height);
        sprite.adjustScalingFixedX(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), ORIENTATION.BOTTOM);
        float[][] coords = {
                {0f, -0.9f}
        };
        // subList(1, 2) holds exactly the second bitmap and throws if the list has fewer than two
        // entries.
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, bitmaps.subList(1, 2)).setRateAndIndices(10, new int[]{400}).setFixedCoords(coords).createDrawer();
        particleDrawer.onSurfaceCreated();
    }

    @Override
    public void drawWiget() {
        // Particles are drawn before the sprite, so the sprite is drawn last each frame.
        particleDrawer.onDrawFrame();
        sprite.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        particleDrawer.onDestroy();
        sprite.onDestroy();
    }

}
