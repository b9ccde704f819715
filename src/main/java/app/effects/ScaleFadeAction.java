/*
 * Two-layer image-plus-overlay effect whose children are created in initWidget. init and drawWiget
 * dereference those children, so initWidget must run first. The constructor sets a crop on the out
 * animation rather than the enter. init maps asset 0 onto the parent's quad and fits asset 1 with
 * shape-dependent factors; onDestroy frees both children.
 */
package app.effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class ScaleFadeAction extends ActionLayer {
    private ActionLayer imageLayer;
    private ActionLayer overlayLayer;

    public ScaleFadeAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1, 0.1f, 1.0f);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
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
        float scaleX = 0.76f;
        // True only in landscape. Traced: 1920x1080 gives scaleX 0.82 and scaleY 0.8; 1080x1920
        // gives 0.76 and 0.85; a square gives 0.76 and 0.8.
        if (width >= height && width != height) {
            scaleX = 0.82f;
        }
        float scaleY = 0.8f;
        if (width < height) {
            scaleY = 0.85f;
        }
        float scaleX1 = width < height ? 4.5f : width == height ? 5 : 8;
        float scaleY1 = width < height ? 8.5f : width != height ? 4 : 5;
        // The longer side is halved, so 1920x1080 reaches adjustScaling as 960x1080 with factors 8
        // and 4. 1080x1920 arrives as 1080x960 with factors 4.5 and 8.5.
        int param1 = width < height || width == height ? 1 : 2;
        int param2 = width >= height ? 1 : 2;
        overlayLayer.adjustScaling(width / param1, height / param2, assetBitmap.get(1).getWidth(), assetBitmap.get(1).getHeight(), scaleX, scaleY, scaleX1, scaleY1);
    }

    @Override
    public void initWidget() {
        imageLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        imageLayer.setZView(0);
        overlayLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        overlayLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
        overlayLayer.setZView(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLayer.onDestroy();
        overlayLayer.onDestroy();
    }
}
