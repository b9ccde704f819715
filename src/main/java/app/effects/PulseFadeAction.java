/*
 * Shows an image layer with an overlay drawn over it. Both children are built in the constructor,
 * so init can use them at once. init maps asset 0 onto the parent's quad and fits asset 1 with
 * shape-dependent factors; drawWiget paints the image, then the overlay.
 */
package app.effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class PulseFadeAction extends ActionLayer {

    private ActionLayer imageLayer;
    private ActionLayer overlayLayer;

    public PulseFadeAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        imageLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        imageLayer.setZView(0);
        overlayLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        overlayLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
        overlayLayer.setZView(0);
    }

    @Override
    public void drawWiget() {
        imageLayer.drawFrame();
        overlayLayer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> assetBitmap, int width, int height) {
        super.init(bitmap1, bitmap2, assetBitmap, width, height);
        imageLayer.init(assetBitmap.get(0), width, height);
        // pos is read after super.init, so the image layer gets the quad the parent just set up;
        // moving this before super.init would lose that.
        imageLayer.setVertex(pos);
        overlayLayer.init(assetBitmap.get(1), width, height);
        float scaleX = 0.8f;
        if (width < height) {
            scaleX = 0.76f;
        }
        float scaleY = width < height ? 0.85f : 0.8f;

        float scaleX1 = width < height ? 4.5f : width == height ? 5 : 8;
        float scaleY1 = width < height ? 8.5f : width != height ? 4 : 5;
        // The longer side is halved before scaling: 1920x1080 becomes 960x1080, 1080x1920 becomes
        // 1080x960, and a square stays whole. Integer division drops remainders, so 1081/2 = 540.
        // Traced for 1920x1080: scaleX 0.8, scaleY 0.8, scaleX1 8, scaleY1 4.
        int param1 = width < height || width == height ? 1 : 2;
        int param2 = width >= height ? 1 : 2;
        overlayLayer.adjustScaling(width / param1, height / param2, assetBitmap.get(1).getWidth(), assetBitmap.get(1).getHeight(), scaleX, scaleY, scaleX1, scaleY1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLayer.onDestroy();
        overlayLayer.onDestroy();
    }

}
