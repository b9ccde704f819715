/*
 * Builds a timed layer that enters with a move along the left orientation and leaves along the
 * bottom one, and carries a second layer, panel, showing the first bitmap of the list. The panel
 * gets its animations in the constructor, its bitmap and corners in init, is drawn from drawWiget
 * and is destroyed with the base layer in onDestroy, so init has to run before any frame is drawn.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday12;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class HolidayLeftSlide extends ActionLayer {
    private ActionLayer panel;

    public HolidayLeftSlide(int total, boolean noZAxis, int render_width, int render_height) {
        // The 1200, 2500, 1200 line up with the enter builder's 1200, the StayAction's 2500 and
        // the out builder's 1200. The panel below uses 3000 in the middle, 5400 in all against
        // 4900.
        super(total, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1, 1));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        isNoZaxis = noZAxis;
        panel = new ActionLayer(total, 1200, 3000, 1200, true);
        panel.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1.0f, 0, 0, 0).withVisible(true).build());
        panel.setZView(0);

        panel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());
    }

    @Override
    public void drawWiget() {
        panel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmaps,
                     int width, int height) {
        super.init(bitmap, bitmap2, bitmaps, width, height);
        // bitmaps must hold at least one element.
        panel.init(bitmaps.get(0), width, height);
        // Each branch sets four x,y corners. Portrait gives a strip 0.3 high (y 0.7 to 1), square
        // one 0.5 high, and landscape one also 0.5 high but starting at x 0.5 instead of 0.2, so
        // it covers a narrower span.
        if (width < height) {
            pos = new float[]{
                    0.2f, 1f,
                    0.2f, 0.7f,
                    1f, 1f,
                    1f, 0.7f};
        } else if (width == height) {
            pos = new float[]{
                    0.2f, 1f,
                    0.2f, 0.5f,
                    1f, 1f,
                    1f, 0.5f};
        } else {
            pos = new float[]{
                    0.5f, 1f,
                    0.5f, 0.5f,
                    1f, 1f,
                    1f, 0.5f};
        }

        panel.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
    }
}
