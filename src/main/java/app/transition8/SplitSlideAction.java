/*
 * Defines a scene layer that fades in a centre image while two copies of the second bitmap slide
 * in from opposite sides and stop near the top and bottom edges. The constructor builds the three
 * inner layers with the same timings. init binds and places them, so it must run before drawLast.
 * onDestroy releases all four layers.
 */
package app.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SplitSlideAction extends ActionLayer {

    private ActionLayer centerAction;
    private ActionLayer topAction;
    private ActionLayer bottomAction;

    public SplitSlideAction(int time, boolean zAxisHide, int originWidth, int originHeight) {
        super(time, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);

        isNoZaxis = zAxisHide;
        centerAction = new ActionLayer(time, 1200, 2500, 1200, true);
        centerAction.setEnterAnimation(new ActionBuilder(1200)
                .alpha(0.0f, 1.0f)
                .interpolate(true)
                .build());
        topAction = new ActionLayer(time, 1200, 2500, 1200, true);
        // The top and bottom layers use mirrored translate arguments, (0, -1, 0, 0) and (0, 1, 0,
        // 0), so they enter from opposite directions.
        topAction.setEnterAnimation(new ActionBuilder(1200)
                .translate(0.0f, -1.0f, 0.0f, 0.0f)
                .interpolate(true)
                .build());
        bottomAction = new ActionLayer(time, 1200, 2500, 1200, true);
        bottomAction.setEnterAnimation(new ActionBuilder(1200)
                .translate(0.0f, 1.0f, 0.0f, 0.0f)
                .interpolate(true)
                .build());

    }


    @Override
    public void init(Bitmap bitmap,
                     Bitmap back,
                     List<Bitmap> list,
                     int width,
                     int height) {
        super.init(bitmap, back, list, width, height);
        // The list needs at least two bitmaps: index 0 is the centre image and index 1 is reused
        // for both the top and bottom layers.
        centerAction.init(list.get(0), width, height);
        centerAction.setVertex(pos);
        // Portrait screens get 1.2 and others get 2.0. For example, 720x1280 gives 1.2, while
        // 1280x720 gives 2.0.
        float scale = (width < height) ? 1.2f : 2.0f;
        topAction.init(list.get(1), width, height);
        // The top copy is placed at y = -0.88 and the bottom copy at y = 0.88, symmetric about the
        // centre.
        topAction.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), 0.0f, -0.88f, scale, scale);
        bottomAction.init(list.get(1), width, height);
        bottomAction.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), 0.0f, 0.88f, scale, scale);
    }

    @Override
    public void drawLast() {
        // The centre is drawn first, so the top and bottom images overlap it wherever they meet.
        centerAction.drawFrame();
        topAction.drawFrame();
        bottomAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        centerAction.onDestroy();
        topAction.onDestroy();
        bottomAction.onDestroy();
    }
}
