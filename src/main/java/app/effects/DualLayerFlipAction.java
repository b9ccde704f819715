/*
 * Draws a base action layer plus two child layers built from the first two animation frames. The
 * constructor sets the base's stay animation and timing, and gives the right layer its own enter
 * animation. init gives each child one bitmap and places it, drawWiget draws the children each
 * frame, and onDestroy releases the base and then both children. init must run before any draw,
 * because the children get their bitmaps and geometry only there, and animateFrames must hold at
 * least two bitmaps.
 */
package app.effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class DualLayerFlipAction extends ActionLayer {

    /**
     * Built from animateFrames[0] in init and given the base layer's inherited vertices pos.
     */
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;

    public DualLayerFlipAction(int duration, boolean isNoZaxis) {
        // The base passes 0 as its fourth timing value, while both children pass 1200 and an extra
        // true.
        super(duration, 1200, 2500, 0);
        stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);


        leftLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        leftLayer.setZView(0f);


        rightLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        // Only the right layer sets an enter animation: visible, speed 0, anchored at (0, 1). The
        // left layer keeps ActionLayer's own setting.
        rightLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0f, 1f).build());
        rightLayer.setZView(0f);


    }

    @Override
    public void drawWiget() {
        // Only the two child layers are drawn here, left first, and super.drawWiget is not called.
        leftLayer.drawFrame();
        rightLayer.drawFrame();
    }

    @Override
    public void init(Bitmap frontBitmap, Bitmap backBitmap, List<Bitmap> animateFrames, int surfaceWidth, int surfaceHeight) {
        super.init(frontBitmap, backBitmap, animateFrames, surfaceWidth, surfaceHeight);
        leftLayer.init(animateFrames.get(0), surfaceWidth, surfaceHeight);
        leftLayer.setVertex(pos);
        rightLayer.init(animateFrames.get(1), surfaceWidth, surfaceHeight);
        // Orientation picks the values. Portrait 720x1280 gives zView .95, H 3, W 6, layout 1x2,
        // so the call gets 720/1 and 1280/2=640. Landscape 1280x720 gives .9, H 4, W 2, layout
        // 2x1, so it gets 640 and 720. Square 1080 gives .9, 3, 3, 1x1, so it gets 1080 and 1080.
        // The divisions are integer divisions.
        float targetZView = surfaceWidth < surfaceHeight ? 0.95f : 0.9f;
        float targetH = surfaceWidth < surfaceHeight ? 3 : surfaceWidth == surfaceHeight ? 3 : 4;
        float targetW = surfaceWidth < surfaceHeight ? 6 : surfaceWidth == surfaceHeight ? 3 : 2;
        int metricLayoutW = surfaceWidth < surfaceHeight ? 1 : surfaceWidth == surfaceHeight ? 1 : 2;
        int metricLayoutH = surfaceWidth >= surfaceHeight ? 1 : 2;
        rightLayer.adjustScaling(surfaceWidth / metricLayoutW, surfaceHeight / metricLayoutH, animateFrames.get(1).getWidth(), animateFrames.get(1).getHeight(), 0f, targetZView, targetH, targetW);

    }

    @Override
    public void onDestroy() {
        // The base is released first, then each child layer.
        super.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
    }
}
