/*
 * Builds a three-picture transition layer that enters with a 0 to 360 rotation set by Y_ANXIS_RE,
 * holds with a spring rotation and leaves with a 0 to 360 rotation about Z_ANXIS, while three
 * child panel layers slide in and out with it. initWidget creates the panels, init loads each with
 * one bitmap from the list and scales and places it by view shape, and drawWiget draws them in the
 * order left, middle, right. The panels stay null until initWidget runs, so init, drawWiget and
 * onDestroy depend on it having run first.
 */
package app.theme.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

public class TriplePanelTransition extends ActionLayer {
    private ActionLayer leftPanel, middlePanel, rightPanel;

    /**
     * The layer timing is fixed at 1200 ms enter, 1800 ms stay and 1200 ms out.
     */
    public TriplePanelTransition(int totalTime, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 1800, 1200);
        // The stay action is built for 1800 ms to match the stay phase passed to super, and it
        // gets the same z offset that the layer sets on itself below.
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, viewWidth, viewHeight);
        ((SpringAnimation) stayAction).setZOffset( TransitionDefaults.zView);
        enterAnimation = new ActionBuilder(1200).move(2, 0, 0, 0).rotate(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).zView(TransitionDefaults.zView).build();
        // range() receives the view width and height here as its delay and duration.
        outAnimation = new ActionBuilder(1200).move(0, 0, -2, 2).rotate(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).zView(TransitionDefaults.zView).range(viewWidth, viewHeight).build();
        setZView(TransitionDefaults.zView);
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        middlePanel.drawFrame();
        rightPanel.drawFrame();
    }


    @Override
    public void init(Bitmap bitmap, Bitmap mask, List<Bitmap> bitmaps, int viewWidth, int viewHeight) {
        // Base init runs first with all five arguments. The list must then hold at least three
        // bitmaps, because indexes 0 to 2 are read and List.get throws on a shorter list.
        super.init(bitmap, mask, bitmaps, viewWidth, viewHeight);
        leftPanel.init(bitmaps.get(0), viewWidth, viewHeight);
        float top_scale = 6.0F;
        // top_scale is 6 for landscape and 8 when the view is portrait or square, so 1080x1920
        // gives 8 and 1920x1080 gives 6. The left and middle panels share this value and differ
        // only in x offset, -0.5 against 0.5.
        if (viewWidth <= viewHeight) {
            top_scale = top_scale + 2.0F;
        }
        leftPanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), -0.5F, 0.6F, top_scale, top_scale);
        middlePanel.init(bitmaps.get(1), viewWidth, viewHeight);
        middlePanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0.5F, 0.6F, top_scale, top_scale);
        float top_scale2 = 6.0F;
        // top_scale2 runs the other way: 6 for portrait or square, and 4 only for landscape.
        if (viewWidth > viewHeight) {
            top_scale2 = top_scale2 - 2.0F;
        }
        rightPanel.init(bitmaps.get(2), viewWidth, viewHeight);
        // The right panel's y offset is -0.7 only when the view is strictly portrait. A square
        // view takes -0.6, so 1080x1080 gives scale 6 and offset -0.6.
        rightPanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), -0.4F, viewWidth < viewHeight ? -0.7F : -0.6F, top_scale2, top_scale2);
    }

    @Override
    public void initWidget() {
        // Each panel copies the parent's 1200/1800/1200 timing over totalTime, so its slides fall
        // in the same phases as the layer's own enter and out.
        this.leftPanel = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        this.leftPanel.setZView(-2);
        // Left and right panels leave with -2.5 in the third move argument and the middle panel
        // with 2.5, so the middle one exits with the opposite sign to its neighbours.
        this.leftPanel.setEnterAnimation(new ActionBuilder(1200).widgetMode(true).move(0, 2, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).build());
        this.leftPanel.setOutAnimation(new ActionBuilder(1200)
                .move(0, 0, -2.5f, 0).rotate(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).widgetMode(true).build());
        this.middlePanel = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        this.middlePanel.setEnterAnimation(new ActionBuilder(1200).move(0, 2, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0).widgetMode(true).build());
        this.middlePanel.setOutAnimation(new ActionBuilder(1200).widgetMode(true).move(0, 0, 2.5f, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0).build());
        this.middlePanel.setZView(-2);
        this.rightPanel = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        this.rightPanel.setEnterAnimation(new ActionBuilder(1200).move(0, -2, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0).widgetMode(true).build());
        this.rightPanel.setOutAnimation(new ActionBuilder(1200).widgetMode(true).move(0, 0, -2.5f, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0).build());
        this.rightPanel.setZView(-2);
    }

    @Override
    public void onDestroy() {
        // The base layer is released before the panels, and all three panels must already exist,
        // which requires initWidget to have run.
        super.onDestroy();
        leftPanel.onDestroy();
        middlePanel.onDestroy();
        rightPanel.onDestroy();
    }
}
