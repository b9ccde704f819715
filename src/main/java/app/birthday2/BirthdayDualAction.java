/*
 * Two-layer birthday slide. The constructor builds both sub-layers with their timing and movement,
 * and init binds the first two bitmaps and sizes them for the screen's shape. drawWiget draws the
 * first layer and then the second on every frame, and onDestroy releases the parent and then both
 * layers. Both layers exist from construction, so init and onDestroy can use them right away.
 */
package app.birthday2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;
import s5.StayActionFit;

public class BirthdayDualAction extends ActionLayer {

    public BirthdayDualAction(int duration, boolean noEffect) {
        super(duration, 1200, 2500, 1200);
        // The noEffect flag is stored as isNoZaxis, and the factory always passes true.
        stayAction = new StayAction(2500, true, 4f, 0.1f, 1f);
        isNoZaxis = noEffect;
        setZView(0);

        firstAction = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 2f, 0, 0).withVisible(true).build());
        firstAction.setOutAnimation(new ActionBuilder(1200).build());

        // The second layer gets 0 as its second timing value and a 3500 stay, which matches the
        // single 3500 stay animation set on it; no enter or out animation is set on it here.
        secondAction = new ActionLayer(duration, 0, 3500, 1200, true);
        secondAction.setStayAction(new ActionBuilder(3500).withSpeed(0).withVisible(true).withBoundsCopy(0f, 1.5f, 0, -2.5f).build());
        secondAction.setZView(-0f);
    }


    private ActionLayer firstAction;
    private ActionLayer secondAction;

    @Override
    public void drawWiget() {
        // 一级动画绘制（结构动画的总体走势）
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void init(Bitmap lastBitmap, Bitmap currentBitmap, List<Bitmap> bitmapList, int width, int height) {
        super.init(lastBitmap, currentBitmap, bitmapList, width, height);
        // 初始化结构主层绘制
        firstAction.init(bitmapList.get(0), width, height);
        // Portrait screens use scale 3 with vertical centre 0.75, while square and landscape
        // screens use scale 2 with 0.6; for example, 1080x1920 gives 3 and 0.75.
        float scale = 2f;
        if (width < height) {
            scale = 3f;
        } else {
            scale = 2f;
        }
        float centerPosition = 0;
        if (width < height) {
            centerPosition = 0.75f;
        } else {
            centerPosition = 0.6f;
        }
        firstAction.adjustScaling(width, height, bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(), 0, centerPosition, scale, scale);
        // The first layer's stay motion is set here rather than in the constructor, because
        // StayActionFit needs the screen width and height that only init receives.
        firstAction.setStayAction(new StayActionFit(2500, width, height, 0, 1f));


        // The second layer is scaled harder, 5 in portrait and 3 otherwise, and is centred at
        // (-0.7, 1.4).
        if (width < height) {
            scale = 5f;
        } else {
            scale = 3f;
        }
        //初始化副层绘制
        secondAction.init(bitmapList.get(1), width, height);
        secondAction.adjustScaling(width, height, bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(), -0.7f, 1.4f, scale, scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
