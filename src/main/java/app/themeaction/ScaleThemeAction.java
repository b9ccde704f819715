package app.themeaction;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

/**
 * Animation layer for one media item. The image has a 2500 stay phase and a 1200 enter animation
 * with a 1.2 top-left crop, without the withSpeed(0) call used in ScaleEnterThemeAction. A second
 * ActionLayer draws the first frame bitmap, anchored at (0, 1). init must precede drawWiget,
 * because it loads that overlay.
 */
public class ScaleThemeAction extends ActionLayer {
    private ActionLayer frameAction;

    public ScaleThemeAction(int time, boolean noZ, int width, int height) {
        // The 2500 in the middle matches the StayAction, and the 1200 values match both builders.
        super(time, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true)
                .build();

        isNoZaxis = noZ;
        setZView(0);
        // The overlay repeats this layer's timing with an extra true flag. This layer owns it and
        // destroys it in onDestroy.
        frameAction = new ActionLayer(time, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
    }

    @Override
    public void drawWiget() {
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap oriBitmap, Bitmap blurBitmap, List<Bitmap> frameBitmapList, int viewWidth, int viewHeight) {
        super.init(oriBitmap, blurBitmap, frameBitmapList, viewWidth, viewHeight);
        // frameBitmapList must not be empty, or get(0) throws IndexOutOfBoundsException. The
        // inherited pos is read after super.init has run.
        frameAction.init(frameBitmapList.get(0), viewWidth, viewHeight);
        frameAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }
}
