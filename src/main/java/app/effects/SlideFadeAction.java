/*
 * Two-layer image-plus-overlay effect whose children are built in the constructor, which sets a
 * StayAction but no enter or out builder. init maps asset 0 onto the parent's quad and places
 * asset 1 with negative offsets. drawWiget draws the image, then the overlay.
 */
package app.effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class SlideFadeAction extends ActionLayer {

    private ActionLayer imageLayer;
    private ActionLayer overlayLayer;

    public SlideFadeAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 4, 0.1f, 1.0f);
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
        imageLayer.setVertex(pos);
        overlayLayer.init(assetBitmap.get(1), width, height);
        float scaleX = -0.1f;
        // scaleX is -0.8 in landscape, else -0.1; scaleY is -0.95 in portrait, -0.9 for a square
        // and -0.85 in landscape.
        if (width >= height && width != height) {
            scaleX = -0.8f;
        }
        float scaleY = -0.85f;
        if (width < height) {
            scaleY = -0.95f;
        } else if (width == height) {
            scaleY = -0.9f;
        }

        // Factors are 3 and 6 in portrait, 3 and 3 for a square, 6 and 3 in landscape. With the
        // longer side halved, 1920x1080 arrives as 960x1080 with -0.8, -0.85, 6, 3.
        float scaleX1 = width < height ? 3f : width == height ? 3 : 6;
        float scaleY1 = width < height ? 6 : 3;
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
