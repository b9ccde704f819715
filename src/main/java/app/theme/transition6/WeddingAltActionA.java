/*
 * Builds a layered animation action from three parts that all share the parent's 1200/2500/1200
 * timing: a full-frame image layer, a second image layer that moves in from the bottom after a
 * delay, and a particle drawer. init takes bitmaps from the list by position, index 0, index 1,
 * and indices 2 to 6 for the particles, so it needs at least seven bitmaps. drawWiget draws the
 * parts in that fixed order each frame.
 */
package app.theme.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.wedding.wedding10.particle.WedTenDrawerTwo;

import java.util.List;

import stay.StayAction;

public class WeddingAltActionA extends ActionLayer {

    public WeddingAltActionA(int duration, boolean noZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .withSpeed(0)
                .build();

        isNoZaxis = noZaxis;
        setZView(0);

        firstLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        firstLayer.setZView(0);

        secondLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        secondLayer.setZView(0);
        secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));

        particles = new WedTenDrawerTwo();
    }

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private WedTenDrawerTwo particles;

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        particles.onDrawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap watermark, List<Bitmap> list, int width, int height) {
        super.init(background, watermark, list, width, height);

        firstLayer.init(list.get(0), width, height);
        // Uses the inherited pos vertices, read after super.init has run.
        firstLayer.setVertex(pos);

        // Zooms depend on orientation: a 1080x1920 portrait surface gives 1.5 and 0.9, a square
        // one 2 and 0.8, a landscape one 2 and 0.7. zoomMainLayer goes into the argument slot that
        // WeddingAltActionC fills with a location value.
        float zoomRearLayer = width < height ? 1.5f : 2;
        float zoomMainLayer = width < height ? .9f : (width == height ? .8f : .7f);
        secondLayer.init(list.get(1), width, height);
        secondLayer.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), 0, zoomMainLayer, zoomRearLayer, zoomRearLayer);

        particles.init(list.subList(2, 7));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
    }

}
