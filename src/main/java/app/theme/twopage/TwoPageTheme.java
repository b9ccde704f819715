/*
 * Shows two pictures as a page pair. One child layer is placed from the left-bottom and one from
 * the right-top, each through adjustScalingWithOrientation with the same 0f and 0.8f arguments.
 * The children are created in initWidget from the inherited totalTime, not in the constructor.
 * initWidget must therefore run before init, drawWiget or onDestroy use them.
 */
package app.theme.twopage;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class TwoPageTheme extends com.prisario.mediasdk.module.opengl.theme.action.ActionLayer {

    private com.prisario.mediasdk.module.opengl.theme.action.ActionLayer leftFrame;
    private com.prisario.mediasdk.module.opengl.theme.action.ActionLayer rightFrame;

    public TwoPageTheme(int duration, boolean isNoZaxis) {
        super(duration, 1200, 2500, 1200);
        this.stayAction = new stay.StayAction(2500, true, 3f,0.1f,1f);
        // The whole page enters with a bounds copy of (0, 2) oriented TOP and leaves with (0, 0,
        // -2, 0) oriented RIGHT plus a 1.1 top-left crop. Both are wrapped in MoveAnimation
        // instead of being built.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f,2f,0f,0f).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f,0f,-2f,0f)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT).withCropTopLeft(1.1f,1.1f));
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        leftFrame.drawFrame();
        rightFrame.drawFrame();
    }


    @Override
    public void init(Bitmap maskBitmap, Bitmap maskLandscapeBitmap, List<Bitmap> mBitmapList, int screenWidth, int screenHeight) {
        super.init(maskBitmap, maskLandscapeBitmap, mBitmapList, screenWidth, screenHeight);

        // At least two bitmaps are needed: index 0 goes to the left frame and index 1 to the
        // right.
        leftFrame.init(mBitmapList.get(0), screenWidth, screenHeight);
        leftFrame.adjustScalingWithOrientation(screenWidth, screenHeight, mBitmapList.get(0).getWidth(), mBitmapList.get(0).getHeight(), AnimateInfo.ORIENTATION.LEFT_BOTTOM, 0f, 0.8f);

        rightFrame.init(mBitmapList.get(1), screenWidth, screenHeight);
        rightFrame.adjustScalingWithOrientation(screenWidth, screenHeight, mBitmapList.get(1).getWidth(), mBitmapList.get(1).getHeight(), AnimateInfo.ORIENTATION.RIGHT_TOP, 0f, 0.8f);
    }

    @Override
    public void initWidget() {
        // Both children take totalTime as their duration. Their enter and exit builders are the
        // same except for the start point: (-1, 1) for the left frame and (1, -1) for the right.
        leftFrame = new com.prisario.mediasdk.module.opengl.theme.action.ActionLayer(totalTime, 1200, 0, 1200, true);
        leftFrame.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f,1f).withVisible(true).withStartX(-1).withStartY(1).build());
        leftFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f,0f).withVisible(true).build());

        rightFrame = new com.prisario.mediasdk.module.opengl.theme.action.ActionLayer(totalTime, 1200, 0, 1200, true);
        rightFrame.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f,1f).withVisible(true).withStartX(1).withStartY(-1).build());
        rightFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f,0f).withVisible(true).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftFrame.onDestroy();
        rightFrame.onDestroy();
    }
}
