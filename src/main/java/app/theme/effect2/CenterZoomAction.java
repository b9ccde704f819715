/*
 * Builds a zoom item whose own enter animation is a crop from the top left, paired with a second
 * ActionLayer anchored at (0, 1). init feeds that second layer the first bitmap and places it with
 * a y offset that depends on orientation. drawLast runs the inherited step first and then draws
 * the second layer, and onDestroy releases both.
 */
package app.theme.effect2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

/**
 * 缩放动画
 */

public class CenterZoomAction extends ActionLayer {

    private ActionLayer frameAction;

    public CenterZoomAction(int totalTime, boolean noZAxis, int folder, int colorIndex) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        isNoZaxis = noZAxis;
        setZView(0f);
        frameAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withAnchor(0, 1).build());
    }

    @Override
    public void drawLast() {
        // The inherited step runs before the second layer is drawn, so the second layer comes
        // last.
        super.drawLast();
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap leftBmp, Bitmap rightBmp, List<Bitmap> bitmaps, int width, int height) {
        super.init(leftBmp, rightBmp, bitmaps, width, height);
        // Both branches give 3, so only the y offset depends on orientation.
        float scale = width < height ? 3 : 3f;
        // Portrait uses 0.85 and landscape 0.8; for example, 720x1280 gives 0.85 and 1280x720
        // gives 0.8.
        float yOffset = width < height ? 0.85f : 0.8f;
        frameAction.init(bitmaps.get(0), width, height);
        frameAction.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, yOffset, scale, scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }

}
