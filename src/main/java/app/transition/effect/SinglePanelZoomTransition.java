/*
 * Builds a one-picture transition on ThemeActionBase that moves in, holds with a SPRING_Y spring
 * and then a 1 to 1.2 scale, and leaves at scale 1.2. One child panel slides in and out on z -3.
 * The panel is created in initWidget, loaded with bitmap 0 in init and drawn by drawWiget.
 */
package app.transition.effect;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionBase;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;

public class SinglePanelZoomTransition extends ThemeActionBase {
    private ActionLayer panel;

    public SinglePanelZoomTransition(int totalTime) {
        super(totalTime, 1200, 2000, 1000, 1200);
        primaryStayAction = new SpringAnimation(2000, AnimateInfo.STAY.SPRING_Y, -2.0F);
        stayAction = new ActionBuilder(secondStayDuration).scale(1, 1.2F).zView(-2.0F).build();
        enterAnimation = new ActionBuilder(1200).move(0, -2.5f, 0, 0).zView(-2.0F).build();
        outAnimation = new MoveAnimation(new ActionBuilder(1200).move(0, 0, -2, 0).zView(-2.0F).scale(1.2F, 1.2F));
        setZView(-2.0F);
    }
    /**
     * The body is empty, so nothing happens here when onPrepare is called.
     */
    protected void onPrepare() {
    }

    @Override
    public void drawWiget() {
        this.panel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap mask, List<Bitmap> bitmaps, int viewWidth, int viewHeight) {
        // The unqualified call resolves to the three-argument init inherited from the base, so
        // mask is not passed on.
        init(bitmap, viewWidth, viewHeight);
        // Scale and y offset both step by view shape: portrait gives 1.5 and 1, square gives 2.0
        // and 0.95, and landscape gives 2.5 and 0.85. For example, 1920x1080 gives 2.5 and 0.85.
        float imageScale = viewWidth < viewHeight ? 1.5F : (viewWidth == viewHeight ? 2.0F : 2.5F);

        float imageYOffset = viewWidth < viewHeight ? 1 : (viewWidth == viewHeight ? 0.95F : 0.85F);

        this.panel.init(bitmaps.get(0), viewWidth, viewHeight);
        this.panel.adjustScaling(viewWidth, viewHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, imageYOffset, imageScale, imageScale);
    }

    @Override
    public void initWidget() {
        // The panel holds 3000 ms between its two 1200 ms slides.
        this.panel = new ActionLayer(this.duration, 1200, 3000, 1200);
        this.panel.setEnterAnimation(new ActionBuilder(1200)
                .move(0, 1.5F, 0, 0).zView(-3).build());
        this.panel.setOutAnimation(new ActionBuilder(1200).zView(-3).move(0, 0, -2.5F, 0).build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.onDestroy();
    }
}
