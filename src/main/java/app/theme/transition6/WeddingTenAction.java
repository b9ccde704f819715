/*
 * Theme action layer that draws two child picture layers and a particle drawer. The constructor
 * gives this layer and both children the same 1200, 2500 and 1200 timings, and init loads the
 * children from the resource bitmaps. drawWiget draws them in order each frame, and onDestroy
 * releases them after the base layer.
 */
package app.theme.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.wedding.wedding10.particle.WedTenDrawerOne;

import java.util.List;

import stay.StayAction;

public class WeddingTenAction extends ActionLayer {

    private ActionLayer leftAction;
    private ActionLayer rightAction;
    private WedTenDrawerOne particleDrawer;

    public WeddingTenAction(int duration, boolean isPic, int viewWidth, int viewHeight) {
        super(duration, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2f, 0.2f, 1);
        this.isNoZaxis = isPic;
        setZView(0);
        leftAction = new ActionLayer(duration, 1200, 2500, 1200, true);

        leftAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .build());

        leftAction.setZView(0);

        rightAction = new ActionLayer(duration, 1200, 2500, 1200, true);
        rightAction.setZView(0);
        // Unlike the left layer, the right layer's enter animation is wrapped in
        // DelayedMoveAnimation with TOP orientation.
        rightAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, -1, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)));
        particleDrawer = new WedTenDrawerOne();
    }


    @Override
    public void drawWiget() {
        leftAction.drawFrame();
        rightAction.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap pic, Bitmap iconMask, List<Bitmap> resource, int width, int height) {
        // Nothing is set up when pic is invalid or resource is empty; otherwise resource must hold
        // at least three bitmaps: index 0 for the left layer, 1 for the right and 2 for the
        // particles.
        if (ArrayUtils.isBitmapInvalid(pic) || ArrayUtils.isEmpty(resource)) {
            return;
        }
        super.init(pic, iconMask, resource, width, height);
        leftAction.init(resource.get(0), width, height);
        leftAction.setVertex(pos);
        // The test means strictly wider than tall: 1920x1080 gives scale 2 and offsetY -0.7, while
        // 1080x1080 or 1080x1920 gives 1.5 and -0.8.
        float scale = width >= height && width != height ? 2f : 1.5f;
        float offsetY = width >= height && width != height ? -0.7f : -0.8f;
        rightAction.init(resource.get(1), width, height);
        rightAction.adjustScaling(width, height, resource.get(1).getWidth(), resource.get(1).getHeight(), 0, offsetY, scale, scale);
        particleDrawer.init(resource.get(2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftAction.onDestroy();
        rightAction.onDestroy();
        particleDrawer.onDestroy();
    }
}
