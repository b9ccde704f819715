/*
 * Shows one fading-in picture with a particle effect over it, on top of the theme's own slide in
 * from the top and out to the left. mainAction is built in the constructor, but particleDrawer is
 * only made in init, so drawWiget and onDestroy both need init to have run first.
 */
package theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder;
import com.prisario.mediasdk.module.opengl.particle.ParticleDefaultDrawer;
import com.prisario.mediasdk.module.opengl.particle.ParticleType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

/**
 * 粒子特效
 */
public class ParticleTheme extends ActionLayer {
    private ActionLayer mainAction;
    private ParticleDefaultDrawer particleDrawer;

    public ParticleTheme(int totalTime, boolean isNoZaxis, int screenW, int screenH) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 3.0F, 0.1f, 1.0F);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).translate(0.0F, -2.0F, 0.0F, 0.0F).setOrientation(ORIENTATION.TOP));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).translate(0.0F, 0.0F, 2.0F, 0.0F).setOrientation(ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;

        // mainAction fades from alpha 0 to 1. Unlike the layers of the other transitions, it
        // exists from construction.
        mainAction = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        mainAction.setEnterAnimation(new ActionBuilder(1200).setFixed(true).alpha(0.0F, 1.0F).build());
        mainAction.setZView(0.0F);
    }

    @Override
    public void drawWiget() {
        mainAction.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap preBitmap, List<Bitmap> textures, int screenWidth, int screenHeight) {
        super.init(background, preBitmap, textures, screenWidth, screenHeight);
        mainAction.init(textures.get(0), screenWidth, screenHeight);
        // pos is the vertex data inherited from the base, so the picture takes the same vertices
        // as the theme itself.
        mainAction.setVertex(pos);
        float initial[][] = { { 0.0f, 0.4f } };

        // subList(1, 2) hands the drawer only the second texture, so textures needs at least two
        // entries. The drawer is given one fixed coordinate pair, 0.0 and 0.4.
        particleDrawer = (ParticleDefaultDrawer) new ParticleBuilder(ParticleType.FIX_COORD, textures.subList(1, 2)).setIndices(new int[] { 360 })
                .setFixedCoords(initial).createDrawer();
        // The drawer is set up right after it is created, inside init.
        particleDrawer.onSurfaceCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainAction.onDestroy();
        particleDrawer.onDestroy();
    }
}
