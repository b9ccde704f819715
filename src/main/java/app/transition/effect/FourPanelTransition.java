/*
 * Builds a four-picture transition on ThemeActionBase: the main layer moves in, holds first with a
 * SPRING_Y spring and then with a 1 to 1.1 scale, and leaves at scale 1.1. Four child panels are
 * created in initWidget, filled in init from bitmaps 0 to 3, and drawn in order by drawWiget. The
 * first three panels run on the base's duration field, each with a different split of that time
 * between enter and out, while the fourth uses fixed 1200/1800/1200 phases.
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

public class FourPanelTransition extends ThemeActionBase {
    private ActionLayer firstPanel, secondPanel, thirdPanel, fourthPanel;

    public FourPanelTransition(int totalTime) {
        // The five numbers go to ThemeActionBase. primaryStayAction is built for 1800 ms, while
        // stayAction reads secondStayDuration from the base instead of a literal.
        super(totalTime, 1200, 2000, 1000, 1200);
        primaryStayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y, -2.0F);

        stayAction = new ActionBuilder(secondStayDuration)
                .scale(1, 1.1F)
                .zView(-2.0F)
                .build();
        enterAnimation = new ActionBuilder(1200).move(0, -2, 0, 0).zView(-2.0F).build();
        // The out animation uses 1.1 for both scale values, the value the stay scale ends on, so
        // the size carries over into the exit.
        outAnimation = new MoveAnimation(new ActionBuilder(1200).scale(1.1F, 1.1F).move(0, 0, 2, 0).zView(-2.0F));
        setZView(-2.0F);
    }

    @Override
    public void drawWiget() {
        this.firstPanel.drawFrame();
        this.secondPanel.drawFrame();
        this.thirdPanel.drawFrame();
        this.fourthPanel.drawFrame();
    }


    @Override
    public void init(Bitmap bitmap, Bitmap mask, List<Bitmap> bitmaps, int viewWidth, int viewHeight) {
        // Only the three-argument base init is called, so mask is not passed on. The list must
        // hold at least four bitmaps.
        super.init(bitmap, viewWidth, viewHeight);

        this.firstPanel.init(bitmaps.get(0), viewWidth, viewHeight);
        float top_scale1 = 2.0F;
        // Panels one to three take scale 2 in landscape and 3 when portrait or square: 1920x1080
        // gives 2, and 1080x1920 or 1080x1080 gives 3. Each panel computes its own copy of the
        // same value.
        if (viewWidth < viewHeight) {
            top_scale1 = 3.0F;
        } else if (viewWidth == viewHeight) {
            top_scale1 = 3.0F;
        }
        this.firstPanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), -0.7F, -1.4F, top_scale1, top_scale1);
        this.secondPanel.init(bitmaps.get(1), viewWidth, viewHeight);
        float top_scale2 = 2.0F;
        if (viewWidth < viewHeight) {
            top_scale2 = 3.0F;
        } else if (viewWidth == viewHeight) {
            top_scale2 = 3.0F;
        }
        this.secondPanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0.7F, -1.5F, top_scale2, top_scale2);
        this.thirdPanel.init(bitmaps.get(2), viewWidth, viewHeight);
        float top_scale3 = 2.0F;
        if (viewWidth < viewHeight) {
            top_scale3 = 3.0F;
        } else if (viewWidth == viewHeight) {
            top_scale3 = 3.0F;
        }
        this.thirdPanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), 0.7F, -1.5F, top_scale3, top_scale3);
        // The fourth panel reverses this rule: 3 in landscape and 2 otherwise. Its y offset is 0.7
        // only when strictly portrait, so a square view uses 0.65.
        float top_scale4 = 3.0F;
        if (viewWidth < viewHeight) {
            top_scale4 = 2.0F;
        } else if (viewWidth == viewHeight) {
            top_scale4 = 2.0F;
        }
        this.fourthPanel.init(bitmaps.get(3), viewWidth, viewHeight);
        this.fourthPanel.adjustScaling(viewWidth, viewHeight, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(), 0.0F, viewWidth < viewHeight ? 0.7F : 0.65F, top_scale4, top_scale4);
    }

    @Override
    public void initWidget() {
        // firstPanel spends the whole duration in its enter phase, with zero stay and zero out.
        this.firstPanel = new ActionLayer(this.duration, this.duration, 0, 0);
        this.firstPanel.setEnterAnimation(new ActionBuilder(this.duration).widgetMode(true).move(0, 2.5f, 0, -1).build());
        // secondPanel and thirdPanel get only an out animation here and have zero stay. With a
        // duration of 5000, secondPanel splits into 1000 and 4000, and thirdPanel into 2000 and
        // 3000. Both out animations are built for duration - 1000, which is 4000.
        this.secondPanel = new ActionLayer(this.duration, 1000, 0, this.duration - 1000);
        this.secondPanel.setOutAnimation(new ActionBuilder(this.duration - 1000)
                .move(0, 2.5f, 0, -1).widgetMode(true).build());
        this.thirdPanel = new ActionLayer(this.duration, 2000, 0, this.duration - 2000);
        this.thirdPanel.setOutAnimation(new ActionBuilder(this.duration - 1000)
                .move(0, 2.5f, 0, -1).widgetMode(true).build());
        this.firstPanel.setZView(-2);
        this.secondPanel.setZView(-2);
        this.thirdPanel.setZView(-2);
        // fourthPanel is the only panel with fixed phase lengths, though its total still comes
        // from duration.
        this.fourthPanel = new ActionLayer(this.duration, 1200, 1800, 1200);
        this.fourthPanel.setZView(-2);
        this.fourthPanel.setEnterAnimation(new ActionBuilder(1200)
                .move(0, 2, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0).zView(-2).build());
        this.fourthPanel.setOutAnimation(new ActionBuilder(1200)
                .move(0, 0, 2, 0).zView(-2).rotate(AnimateInfo.ROTATION.NONE, 0, 0).zView(-2).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panels are released after the base, so initWidget must have created all four.
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
        fourthPanel.onDestroy();
    }
}
