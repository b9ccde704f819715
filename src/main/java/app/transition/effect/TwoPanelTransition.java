/*
 * Builds a two-picture transition on ThemeActionBase: the main layer enters at scale 1.1, stays
 * first with a scale action and then a SPRING_Y spring, and leaves, while two child panels slide
 * in and out. initWidget sets up the base widget and both panels, init loads bitmaps 0 and 1, and
 * drawWiget draws the base widget before the two panels.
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

public class TwoPanelTransition extends ThemeActionBase {

    private ActionLayer firstPanel, secondPanel;

    public TwoPanelTransition(int totalTime) {
        super(totalTime, 1200, 2000, 1000, 1200);
        primaryStayAction = new ActionBuilder(2000)
                .scale(1.1F, 1.0F).zView(-2.0F).build();
        stayAction = new SpringAnimation(secondStayDuration, AnimateInfo.STAY.SPRING_Y, -2.0F, true);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).scale(1.1F, 1.1F).move(-2, 0, 0, 0).zView(-2F));
        outAnimation = new ActionBuilder(1200).move(0, 0.2F, 0, 2).zView(-2F).build();
        setZView(-2.0F);
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        firstPanel.drawFrame();
        secondPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap mask, List<Bitmap> bitmaps, int viewWidth, int viewHeight) {
        // This calls the inherited three-argument init, so mask is not passed on.
        init(bitmap, viewWidth, viewHeight);
        this.firstPanel.init(bitmaps.get(0), viewWidth, viewHeight);
        // The first panel's scale is 1.0 for portrait and square views and 1.5 only for landscape,
        // so 1920x1080 gives 1.5.
        float width = 1.0F;
        if (viewWidth >= viewHeight) {
            width = viewWidth == viewHeight ? 1.0F : 1.5F;
        }

        this.firstPanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.0F, 0.8F, width, width);
        this.secondPanel.init(bitmaps.get(1), viewWidth, viewHeight);

        float _vertex2[];
        // The second panel's vertices are set directly instead of through adjustScaling. The
        // landscape array differs only in its 0.4 and -0.75 entries, against 0.2 and -0.85 for
        // portrait or square, and the 1.05 and -1.05 entries stay the same.
        if (viewWidth <= viewHeight) {
            _vertex2 = new float[]{0.2F, -0.85F, 0.2F, -1.05F, 1.05F, -0.85F, 1.05F, -1.05F};
        } else {
            _vertex2 = new float[]{0.4F, -0.75F, 0.4F, -1.05F, 1.05F, -0.75F, 1.05F, -1.05F};
        }
        // pos and secondPanel receive the same array reference.
        this.pos = _vertex2;
        this.secondPanel.setVertex(_vertex2);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        this.firstPanel = new ActionLayer(this.duration, 1200, 1800, 1200);
        // Only firstPanel's enter gets setDelay(1200), while secondPanel's enter has no delay.
        this.firstPanel.setEnterAnimation(new ActionBuilder(1200).move(0, 1, 0, 0).setDelay(1200).zView(-2.5F).build());
        this.firstPanel.setOutAnimation(new ActionBuilder(1200).zView(2.5F).move(0, 0, 0, 1).build());
        this.firstPanel.setZView(-2.5F);
        this.secondPanel = new ActionLayer(this.duration, 1200, 1800, 1200);
        this.secondPanel.setEnterAnimation(new ActionBuilder(1200).move(0, -1, 0, -0.0F).zView(-2.5F).build());
        this.secondPanel.setOutAnimation(new ActionBuilder(1200).zView(-2.5F).move(0, 0, 0, -1).build());
        this.secondPanel.setZView(-2.5F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
    }
}
