/*
 * Pairs an outer ActionLayer with an inner one built with the same four leading values, and
 * forwards draw, init and destroy to both, outer first. Its stay action has flag true and values
 * 1.0, 0.2, 1.0. Unlike the enter-move variant, the 1.2 crop action is set as the out action
 * instead of the enter action, and no speed is given.
 */
package app.theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class OutAnimTransition extends ActionLayer {

    private ActionLayer innerView;

    public OutAnimTransition(int duration, boolean isNoZaxis, int screenWidth, int screenHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        innerView = new ActionLayer(duration, 1200, 2500, 1200, true);
        innerView.setZView(0.0f);
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        innerView.drawFrame();
    }

    @Override
    public void init(Bitmap last, Bitmap current, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        super.init(last, current, bitmaps, screenWidth, screenHeight);
        // The inner layer shows bitmaps.get(0), which throws on an empty list, and copies pos
        // after the outer init has run.
        innerView.init(bitmaps.get(0), screenWidth, screenHeight);
        innerView.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerView.onDestroy();
    }
}
