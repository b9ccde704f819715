/*
 * Three-image transition: a full-frame first layer plus two enlarged layers placed at x -0.7 and
 * 0.7, both at y -1.4. Those two share one bounds copy and a speed of -2. The second applies it
 * during its long stay and the third during its long out phase. Both sit at z -2 while the first
 * stays at 0. drawWiget draws the three in order with no per-frame vertex changes.
 */
package app.theme.photo;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ThreeLayerTransition extends ActionLayer {

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer; //切出动画


    public ThreeLayerTransition(int totalTime, boolean noZAxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 4.0f, 0.1f, 1.0f);
        isNoZaxis = noZAxis;
        setZView(0);
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setZView(0);

        // Enters in 500 ms, then stays for the rest of totalTime; a totalTime under 500 gives a
        // negative stay.
        secondLayer = new ActionLayer(totalTime, 500, (totalTime - 500), 0);
        secondLayer
                .setStayAction(new ActionBuilder(totalTime - 500).withSpeed(-2f).withBoundsCopy(0, 2.5f, 0, -1.5f)
                        .build());
        secondLayer.setZView(-2);

        //切出动画
        thirdLayer = new ActionLayer(totalTime, 800, 0, totalTime-800);
        thirdLayer.setOutAnimation(
                new ActionBuilder(totalTime - 800).withBoundsCopy(0, 2.5f, 0, -1.5f).withSpeed(-2f)
                        .build());
        thirdLayer.setZView(-2);

    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    @Override
    public void init(Bitmap oringBitmap1, Bitmap oringBitmap2, List<Bitmap> splits, int viewWidth, int viewHeight) {
        super.init(oringBitmap1, oringBitmap2, splits, viewWidth, viewHeight);

        // splits must hold at least three bitmaps.
        firstLayer.init(splits.get(0), viewWidth, viewHeight);
        firstLayer.setVertex(pos);

        float magni;
        // Portrait views scale by 5; square and landscape views scale by 3.
        magni = viewWidth < viewHeight ? 5 : 3;
        secondLayer.init(splits.get(1), viewWidth, viewHeight);
        secondLayer.adjustScaling(viewWidth, viewHeight, splits.get(1).getWidth(), splits.get(1).getHeight(), -0.7f, -1.4f, magni,
                magni);

        thirdLayer.init(splits.get(2), viewWidth, viewHeight);
        thirdLayer
                .adjustScaling(viewWidth, viewHeight, splits.get(2).getWidth(), splits.get(2).getHeight(), 0.7f, -1.4f, magni,
                        magni);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
    }

}
