package app.theme.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

/**
 * Layer that rotates the main item in and out and shows two extra pictures that slide in and out vertically.
 */
public class RotatingPairTheme extends ActionLayer {
    private ActionLayer firstPage;
    private ActionLayer secondPage;

    public RotatingPairTheme(int duration, int viewWidth, int viewHeight) {
        // Enter, stay and exit phases last 1200, 1800 and 1200 ms; the pages use the same timing.
        super(duration, 1200, 1800, 1200);
        int amount = 1200;

        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, viewWidth, viewHeight, TransitionDefaults.zView);
        rotateZAnimation = new ActionBuilder(amount).coordinateOffset(-2, 2, 0, 0).rotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).viewSize(viewWidth, viewHeight).zView(TransitionDefaults.zView).build();
        rotateYAnimation = new ActionBuilder(amount).coordinateOffset(0, 0, 2, 0).rotation(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 90).zView(TransitionDefaults.zView).build();
        setZView(TransitionDefaults.zView);
    }

    @Override
    public void drawWiget() {
        firstPage.drawFrame();
        secondPage.drawFrame();
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap firstVideoCover, List<Bitmap> secondBitmaps, int viewWidth, int viewHeight) {
        super.init(firstBitmap, firstVideoCover, secondBitmaps, viewWidth, viewHeight);
        firstPage.init(secondBitmaps.get(0), viewWidth, viewHeight);
        // Portrait views place the page at -0.9 with scale 1.5; landscape at -0.85 with scale 2.0.
        firstPage.adjustScaling(viewWidth, viewHeight, secondBitmaps.get(0).getWidth(), secondBitmaps.get(0).getHeight(),
                0, viewWidth <= viewHeight ? -0.9f : -0.85f, viewWidth <= viewHeight ? 1.5f : 2.0f, viewWidth <= viewHeight ? 1.5f : 2.0f);
        secondPage.init(secondBitmaps.get(1), viewWidth, viewHeight);
        secondPage.adjustScaling(viewWidth, viewHeight, secondBitmaps.get(1).getWidth(), secondBitmaps.get(1).getHeight(),
                0, viewWidth <= viewHeight ? 0.8f : 0.65f, viewWidth <= viewHeight ? 1.5f : 2.0f, viewWidth <= viewHeight ? 1.5f : 2.0f);
    }

    @Override
    public void initWidget() {
        // Pages fade in and out; the first moves in from below and leaves downward, the second
        // uses the mirrored offsets from above.
        firstPage = new ActionLayer(duration, 1200, 1800, 1200, true);
        firstPage.setEnterAnimation(new ActionBuilder(1200).setAlphaFactor(true).zView(0).coordinateOffset(0, -1f, 0, 0).build());
        firstPage.setOutAnimation(new ActionBuilder(1200).setAlphaFactor(true).zView(0).coordinateOffset(0, 0, 0, -1f).build());
        firstPage.setZView(0);

        secondPage = new ActionLayer(duration, 1200, 1800, 1200, true);
        secondPage.setEnterAnimation(new ActionBuilder(1200).setAlphaFactor(true).zView(0).coordinateOffset(0, 1f, 0, 0).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).setAlphaFactor(true).zView(0).coordinateOffset(0, 0, 0, 1f).build());
        secondPage.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPage.onDestroy();
        secondPage.onDestroy();
    }
}
