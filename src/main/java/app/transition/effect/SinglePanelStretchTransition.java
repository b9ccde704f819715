/*
 * Builds a one-picture transition layer with a 1200 ms enter, 3000 ms stay and 1200 ms out, plus
 * one child panel whose enter, stay and out are built in stretch and widget mode. initWidget must
 * create the panel before init loads bitmap 0 into it and before drawWiget or onDestroy use it.
 */
package app.transition.effect;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;

public class SinglePanelStretchTransition extends ActionLayer {
    private ActionLayer panel;

    public SinglePanelStretchTransition(int totalTime) {
        super(totalTime, 1200, 3000, 1200);
        stayAction = new ActionBuilder(3000).move(0, -.1f, 0, 0).zView(-2).build();
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).move(2, 0, 0, -0.1F).zView(-2F));
        outAnimation = new ActionBuilder(1200).move(0, 0, 0, 2).zView(-2F).build();
        setZView(-2.0F);
    }

    @Override
    public void drawWiget() {
        this.panel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap mask, List<Bitmap> bitmaps, int viewWidth, int viewHeight) {
        // The three-argument base init is used, so mask is not passed on, and only the first entry
        // of bitmaps is read.
        super.init(bitmap, viewWidth, viewHeight);

        // Both branches give 3, so the scale is 3 for every view shape. Only the y offset varies:
        // 0.8 when strictly portrait and 0.7 otherwise.
        float scale = viewWidth < viewHeight ? 3.0F : 3;

        float imageYOffset = viewWidth < viewHeight ? 0.8F : 0.7F;

        this.panel.init(bitmaps.get(0), viewWidth, viewHeight);
        this.panel.adjustScaling(viewWidth, viewHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, imageYOffset, scale, scale);
    }

    @Override
    public void initWidget() {
        // The panel runs on totalTime with 1200/1800/1200 phases, not the parent's 3000 ms stay,
        // and its stay action is built for 1200 ms.
        panel = new ActionLayer(totalTime, 1200, 1800, 1200, true);
        panel.setEnterAnimation(new ActionBuilder(1200)
                .move(0, 1, 0, 0).widgetMode(true).stretch(true).build());
        panel.setOutAnimation(new ActionBuilder(1200)
                .move(0, 0, 0, 1)
                .widgetMode(true).stretch(true).build());
        panel.setStayAction(new ActionBuilder(1200).widgetMode(true).stretch(true).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.onDestroy();
    }
}
