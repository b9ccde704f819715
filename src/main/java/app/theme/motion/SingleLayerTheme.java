/*
 * Builds a theme that draws one child layer, set at z -2.5, under the base layer's top entry and
 * left exit. init places bitmap 0 at a scale of 2 with a vertical centre chosen by the view's
 * aspect, and drawWiget draws only that child.
 */
package app.theme.motion;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SingleLayerTheme extends ActionLayer {

    private ActionLayer layer;

    public SingleLayerTheme(int duration, boolean noZAxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        // Unlike the other themes here, the stay action is built with false as its second
        // argument.
        stayAction = new StayAction(2500, false, 3.f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, -2.f, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withCropTopLeft(1.1f, 1.1f));

        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2.f, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = noZAxis;
        layer = new ActionLayer(duration,1200,3000,1200);
        layer.setZView(-2.5f);
        layer.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(-2.5f)
                .withBoundsCopy(1.f, 0, 0, 0)
                .build());
    }



    @Override
    public void drawWiget() {
        layer.drawFrame();
    }

    @Override
    public void init(Bitmap src, Bitmap blur, List<Bitmap> listBitmaps, int width, int height) {
        super.init(src, blur,listBitmaps, width,height);
        // Square views use 0.7, portrait 0.8 and landscape 0.6; a 1080×1920 view therefore takes
        // 0.8.
        float cy = width == height ? 0.7f : (width < height ? 0.8f : 0.6f);
        // listBitmaps must hold at least one bitmap, or get(0) throws.
        layer.init(listBitmaps.get(0), width, height);
        layer.adjustScaling(width, height, listBitmaps.get(0).getWidth(), listBitmaps.get(0).getHeight(),
                0, cy, 2f, 2f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layer.onDestroy();
    }

}
