/*
 * Composes a theme layer that moves its own image in from the right, holds it with a stay motion
 * and moves it out toward the bottom, while three child layers draw foreground bitmaps over it.
 * initWidget builds the three children, init then sizes each child to its own foreground bitmap,
 * drawWiget draws them every frame and onDestroy releases them after the parent. The children must
 * exist before init, drawWiget or onDestroy runs, because each of these dereferences all three
 * without a null check.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class BirthdayBurstTheme extends ActionLayer {

    private ActionLayer firstAction;
    private ActionLayer secondAction;
    private ActionLayer thirdAction;

    public BirthdayBurstTheme(int totalMS, boolean isNoZaxis) {
        super(totalMS, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT).withCropTopLeft(1.1f, 1.1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        // The third child is drawn before the first and second, so on every frame those two are
        // drawn after it.
        thirdAction.drawFrame();
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void init(Bitmap originBitmap, Bitmap blurBitmap, List<Bitmap> fgBitmaps, int width, int height) {
        super.init(originBitmap, blurBitmap, fgBitmaps, width, height);
        // Portrait surfaces give the first child a scale of 8, and every other shape gives 6
        // because the square and landscape branches both yield 6; for example, 720x1280 uses 8,
        // while 1280x720 and 1080x1080 use 6. fgBitmaps must hold at least three bitmaps or the
        // get calls below throw.
        float scal = width < height ? 8.f : height == width ? 6 : 6;
        firstAction.init(fgBitmaps.get(0), width, height);
        firstAction.adjustScaling(width, height, fgBitmaps.get(0).getWidth(), fgBitmaps.get(0).getHeight(), 0.6f, -1.4f,
                scal, scal);
        // The second and third children use 6 on portrait, 4 on square and 5 on landscape
        // surfaces, so 1280x720 gives 5 and 1080x1080 gives 4.
        scal = width < height ? 6f : height == width ? 4 : 5;
        secondAction.init(fgBitmaps.get(1), width, height);
        secondAction.adjustScaling(width, height, fgBitmaps.get(1).getWidth(), fgBitmaps.get(1).getHeight(), 0.8f, -1.4f,
                scal, scal);
        scal = width < height ? 6f : height == width ? 4 : 5;
        thirdAction.init(fgBitmaps.get(2), width, height);
        thirdAction.adjustScaling(width, height, fgBitmaps.get(2).getWidth(), fgBitmaps.get(2).getHeight(), -0.7f, -1.4f,
                scal, scal);
    }

    @Override
    public void initWidget() {
        // The three children share the same stay motion over the whole totalTime and differ only
        // in the second constructor argument passed here: 0, 400 and 1500.
        firstAction = new ActionLayer(totalTime, 0, 2000, 1200, true);
        firstAction.setStayAction(new ActionBuilder(totalTime)
                .withSpeed(0)
                .withVisible(true)
                .withBoundsCopy(0, 2.5f, 0, -1.5f)
                .build());
        firstAction.setZView(-0.f);

        secondAction = new ActionLayer(totalTime, 400, 2000, 1200, true);
        secondAction.setStayAction(new ActionBuilder(totalTime)
                .withSpeed(0)
                .withVisible(true)
                .withBoundsCopy(0, 2.5f, 0, -1.5f)
                .build());
        secondAction.setZView(-0.f);

        thirdAction = new ActionLayer(totalTime, 1500, 2000, 1200, true);
        thirdAction.setStayAction(new ActionBuilder(totalTime)
                .withSpeed(0)
                .withVisible(true)
                .withBoundsCopy(0, 2.5f, 0, -1.5f)
                .build());
        thirdAction.setZView(-0.f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
    }
}
