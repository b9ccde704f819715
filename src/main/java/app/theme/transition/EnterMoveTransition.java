/*
 * Builds a layer that owns a second ActionLayer and draws, initialises and destroys the two
 * together, with the outer layer always handled first. The constructor sets a stay action with its
 * flag false and values 1.0, 0.2, 1.2. It also sets an enter action with a 1.2 crop at speed zero.
 * The inner layer gets the same four leading constructor values plus true.
 */
package app.theme.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class EnterMoveTransition extends ActionLayer {

    private ActionLayer innerView;

    public EnterMoveTransition(int duration, boolean isNoZaxis, int screenWidth, int screenHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).withSpeed(0.0f).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);
        innerView = new ActionLayer(duration, 1200, 2500, 1200, true);
        innerView.setZView(0.0f);
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        // The inner frame is drawn after super.drawWiget, so in each draw pass it follows the
        // outer layer's drawing.
        innerView.drawFrame();
    }

    @Override
    public void init(Bitmap last, Bitmap current, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        super.init(last, current, bitmaps, screenWidth, screenHeight);
        // An empty bitmaps list makes get(0) throw. pos is read only after super.init, so the
        // inner layer takes the outer layer's vertex data as that call leaves it.
        innerView.init(bitmaps.get(0), screenWidth, screenHeight);
        innerView.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerView.onDestroy();
    }
}
