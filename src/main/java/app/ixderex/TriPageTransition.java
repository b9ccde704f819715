/*
 * Builds a composite layer from a base layer and three child page layers. The constructor fixes
 * their timings and animations. init gives list bitmaps 0 to 2 to the children and places the
 * second and third by whether the view is square. drawWiget draws the children in field order, and
 * onDestroy releases the base layer and every child.
 */
package app.ixderex;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import stay.StayAction;

/**
 * 三个图层的模板
 */
public class TriPageTransition extends ActionLayer {

    private ActionLayer firstPageAction;
    private ActionLayer secondPageAction;
    private ActionLayer thirdPageAction;

    public TriPageTransition(int duration, boolean noZAxis, int w, int h) {
        // 1200 matches the enter and out builders, and 2500 matches the stay action.
        super(duration, 1200,
                2500,
                1200);

        stayAction = new StayAction(2500,
                true,
                3.00f,
                0.1f,
                1.00f);
        // The container and the first page both enter from the top and leave to the left; only the
        // container's exit adds a 1.1 scale.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).
                setTranslation(0, 2.00f, 0, 0.0f).setOrientation(ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, -2f, 0).setOrientation(ORIENTATION.LEFT).setScale(1.1f, 1.1f));
        this.isNoZaxis = noZAxis;

        firstPageAction = new ActionLayer(duration,
                1200,
                2500,
                1200, true);
        firstPageAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).
                setTranslation(0,
                        2.00f,
                        0,
                        0.0f).setOrientation(ORIENTATION.TOP)));
        firstPageAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, -2f, 0).setOrientation(ORIENTATION.LEFT)));
        firstPageAction.setZView(0f);

        // Runs 1200 shorter than the others; 1700 matches the 1200 enter plus its 500 delay.
        int staryTransDuration = duration - 1200;
        secondPageAction = new ActionLayer(staryTransDuration,
                1700,
                0,
                1200, true);
        secondPageAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).
                setOrientation(ORIENTATION.TOP).setTranslation(0, -1f, 0, 0f).setDelay(500).setIndependent(true)));
        secondPageAction.setZView(0f);
        // The second and third page layers share this setup: a delayed entry from the top, then a
        // fade from alpha 1 to 0.
        secondPageAction.setOutAnimation(new ActionBuilder(1200).setOffset(0).setIndependent(true).setAlpha(1f, 0f).build());

        thirdPageAction = new ActionLayer(staryTransDuration,
                1700,
                0,
                1200, true);
        thirdPageAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).
                setOrientation(ORIENTATION.TOP).setTranslation(0, -1f, 0, 0f).setDelay(500).setIndependent(true)));
        thirdPageAction.setZView(0f);
        thirdPageAction.setOutAnimation(new ActionBuilder(1200).setOffset(0).setIndependent(true).setAlpha(1f, 0f).build());

    }


    @Override
    public void drawWiget() {
        firstPageAction.drawFrame();
        secondPageAction.drawFrame();
        thirdPageAction.drawFrame();


    }

    @Override
    public void init(Bitmap mp, Bitmap lastHole, List<Bitmap> list, int w, int h) {
        super.init(mp, lastHole, list, w, h);
        // list needs at least three bitmaps, one for each page layer in field order.
        firstPageAction.init(list.get(0), w, h);
        firstPageAction.setVertex(pos);
        // Both branches overwrite the starting r0, r1 and x. Only square views differ, so portrait
        // and landscape both use ratios 5 and x 0.8.
        float zView = -0.9f;
        float r0 = 8;
        float r1 = 8;
        float x = 0f;
        if (w == h) {
            r0 = 8f;
            r1 = 8.0f;
            x = 0.9f;

        } else {
            r0 = 5.0f;
            r1 = 5.0f;
            x = 0.8f;
        }
        secondPageAction.init(list.get(1), w, h);
        secondPageAction.adjustScaling(w, h, list.get(1).getWidth(), list.get(1).getHeight(), x, zView, r0, r1);

        // The third page uses z -0.8, against the second page's -0.9. For example, 1080 by 1080
        // gives ratios 8 and x 0.95; any other size gives ratios 5 and x 0.9.
        zView = -0.8f;
        if (w == h) {
            r0 = 8f;
            r1 = 8.0f;
            x = 0.95f;

        } else {
            r0 = 5.0f;
            r1 = 5.0f;
            x = 0.9f;
        }
        thirdPageAction.init(list.get(2), w, h);
        thirdPageAction.adjustScaling(w, h, list.get(2).getWidth(), list.get(2).getHeight(), x, zView, r0, r1);
    }

    @Override
    public void onDestroy() {
        // Releases the base layer first, then each child layer.
        super.onDestroy();
        secondPageAction.onDestroy();
        thirdPageAction.onDestroy();
        firstPageAction.onDestroy();
    }
}
