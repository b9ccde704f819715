/*
 * Pairs an outer ActionLayer with an inner one that shares its four leading constructor values,
 * and forwards draw, init and destroy to both, outer first. Its body matches FadeTransition: a
 * stay action with flag true and values 2.0, 0.2, 1.0, and no enter or out action.
 */
package app.theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;

import java.util.List;

import stay.StayAction;

public class PlainTransition extends ActionLayer {

    private ActionLayer innerView;

    public PlainTransition(int duration, boolean isNoZaxis, int screenWidth, int screenHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);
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
        // The first bitmap feeds the inner layer, so the list must not be empty. pos is copied
        // only after super.init has run.
        innerView.init(bitmaps.get(0), screenWidth, screenHeight);
        innerView.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerView.onDestroy();
    }
}
