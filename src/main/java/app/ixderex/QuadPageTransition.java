/*
 * Builds a composite layer from a base layer and four child page layers, each with its own enter
 * and out animation. The constructor sets all timings and animations, and init then gives list
 * bitmaps 0 to 3 to the children and sizes each one by the view's shape. drawWiget draws the
 * children in field order, and onDestroy releases the base layer and every child. init must run
 * before any drawing.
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
 * 四个图层的模板
 */
public class QuadPageTransition extends ActionLayer {
    private ActionLayer firstPageAction;
    private ActionLayer secondPageAction;
    private ActionLayer thirdPageAction;
    private ActionLayer fourthPageAction;

    public QuadPageTransition(int duration, boolean noZAxis, int widthView, int heightView) {
        // The 1200 and 2500 here match the 1200 of the enter and out builders and the 2500 of the
        // stay action below.
        super(duration, 1200,
                2500,
                1200);

        stayAction = new StayAction(2500,
                false,
                1.0f,
                0.1f,
                1.10f);
        // Same rightward entry as the first page, but only the container adds a 1.10 scale.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).
                setTranslation(2, 0, 0, 0.0f).setOrientation(ORIENTATION.RIGHT).setScale(1.10f, 1.10f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, 0f, 2f).setOrientation(ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;

        firstPageAction = new ActionLayer(duration,
                1200,
                2500,
                1200, true);
        firstPageAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).
                setTranslation(2, 0, 0, 0.0f).setOrientation(ORIENTATION.RIGHT)));
        firstPageAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).
                setTranslation(0, 0, 0f, 2f).setOrientation(ORIENTATION.BOTTOM)));
        // Uses the same shape rule that init applies to w and h: square gives -0.85, portrait
        // (width less than height) gives -0.75, and landscape keeps -0.8. For example, 1080 by
        // 1920 gives -0.75.
        float zView = -0.8f;
        firstPageAction.setZView(0f);
        if (widthView == heightView) {
            zView = -0.85f;
        } else if (widthView < heightView) {
            zView = -0.75f;
        }

        secondPageAction = new ActionLayer(duration,
                1200,
                2500,
                1200, true);
        secondPageAction.setZView(0f);
        secondPageAction.setEnterAnimation(new ActionBuilder(1200).setIndependent(true).
                setOffset(0).setScale(0.01f, 1f).build());
        // The range ends at zView, which matches the z that init passes to adjustScaling when init
        // gets the same width and height as this constructor.
        secondPageAction.getEnterAnimation().withRange(true, 0f, zView);

        // These two layers run 1200 shorter than the others, and 1700 equals their 1200 enter plus
        // its 500 delay.
        int staryTransDuration = duration - 1200;
        thirdPageAction = new ActionLayer(staryTransDuration,
                1700,
                0,
                1200, true);
        thirdPageAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).
                setOrientation(ORIENTATION.TOP).setTranslation(0, -1f, 0, 0f).setDelay(500).setIndependent(true)));
        thirdPageAction.setZView(0f);
        // The third and fourth page layers share timing and animations: a delayed move in from the
        // top, then a fade from alpha 1 to 0.
        thirdPageAction.setOutAnimation(new ActionBuilder(1200).setOffset(0).setIndependent(true).setAlpha(1.f, 0f).build());

        fourthPageAction = new ActionLayer(staryTransDuration,
                1700,
                0,
                1200, true);
        fourthPageAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).
                setOrientation(ORIENTATION.TOP).setTranslation(0, -1f, 0, 0f).setDelay(500).setIndependent(true)));
        fourthPageAction.setZView(0f);
        fourthPageAction.setOutAnimation(new ActionBuilder(1200).setOffset(0).setIndependent(true).setAlpha(1.f, 0f).build());
    }

    @Override
    public void drawWiget() {
        firstPageAction.drawFrame();
        secondPageAction.drawFrame();
        thirdPageAction.drawFrame();
        fourthPageAction.drawFrame();
    }

    @Override
    public void init(Bitmap mp, Bitmap lastHole, List<Bitmap> list, int w, int h) {
        super.init(mp, lastHole, list, w, h);
        // list needs at least four bitmaps, and entries 0 to 3 go to the first through fourth page
        // layers.
        firstPageAction.init(list.get(0), w, h);
        firstPageAction.setVertex(pos);

        float r0 = 1.3f;
        float r1 = 1.3f;
        float zView = -0.8f;

        // For example, 1280 by 720 gives ratios 3 and zView -0.8, while 720 by 1280 gives ratios 1
        // and zView -0.75.
        if (w == h) {
            r0 = 1.3f;
            r1 = 1.3f;
            zView = -0.85f;
        } else if (w < h) {
            //竖屏
            r0 = 1.0f;
            r1 = 1.0f;
            zView = -0.75f;
        } else {
            r0 = 3;
            r1 = 3;
        }
        secondPageAction.init(list.get(1), w, h);
        // Zero and zView fill the slots that the later page layers fill with x and y.
        secondPageAction.adjustScaling(w, h, list.get(1).getWidth(), list.get(1).getHeight(), 0, zView, r0, r1);

        // The defaults here are the landscape values. Square sets ratios 10 and y 0.8, and
        // portrait moves x to 0.88 and y to 0.89.
        r0 = 5;
        r1 = 5;
        float x = 0.93f;
        float y = 0.6f;
        if (w == h) {
            r0 = 10;
            r1 = 10;
            y = 0.8f;
        } else if (w < h) {
            x = 0.88f;
            y = 0.89f;
        }
        thirdPageAction.init(list.get(2), w, h);
        thirdPageAction.adjustScaling(w, h, list.get(2).getWidth(), list.get(2).getHeight(), x, y, r0, r1);

        // The same shape cases with the fourth page's own values: landscape 0.75 and 0.85, square
        // y 0.9 with ratios 10, portrait 0.68 and 0.94.
        r0 = 5;
        r1 = 5;
        x = 0.75f;
        y = 0.85f;
        if (w == h) {
            r0 = 10;
            r1 = 10;
            y = 0.9f;
        } else if (w < h) {
            x = 0.68f;
            y = 0.94f;
        }
        fourthPageAction.init(list.get(3), w, h);
        fourthPageAction.adjustScaling(w, h, list.get(3).getWidth(), list.get(3).getHeight(), x, y, r0, r1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        secondPageAction.onDestroy();
        thirdPageAction.onDestroy();
        fourthPageAction.onDestroy();
        firstPageAction.onDestroy();
    }
}
