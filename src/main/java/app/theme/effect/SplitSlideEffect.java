/*
 * Slides the main image in from the left and out to the right, with a 1200 entry, 2500 stay and
 * 1200 exit. Two extra layers built from the first two bitmaps of the list are drawn as bands near
 * the top and bottom. initWidget creates both layers, and init, drawWiget and onDestroy use them
 * directly, so initWidget has to run first.
 */
package app.theme.effect;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

/**
 * 动画 切换效果
 * 从左侧进场, 向右离场, 上下各叠加一个图层
 */
public class SplitSlideEffect extends ActionLayer {
    private ActionLayer rightFrame;
    private ActionLayer leftFrame;

    public SplitSlideEffect(int duration, boolean isNoZaxis) {
        super(duration,1200,2500,1200);
        stayAction = new StayAction(2500, true, 2f, 0.1f, 1.0f);
        // Entry starts offset by -2 in x, a full clip-space width to the left; exit moves by +2 in
        // x.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)
        );
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)

        );
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        leftFrame.drawFrame();
        rightFrame.drawFrame();
    }

    @Override
    public void init(Bitmap preBitmap, Bitmap currentBitmap, List<Bitmap> bitmapList, int surfaceWidth, int surfaceHeight) {
        super.init(preBitmap, currentBitmap, bitmapList, surfaceWidth, surfaceHeight);
        // bitmapList must hold at least two bitmaps: index 0 feeds leftFrame and index 1 feeds
        // rightFrame.
        leftFrame.init(bitmapList.get(0), surfaceWidth, surfaceHeight);
        float[] vertexLeft;
        // Each array holds four x,y corners: top-left, bottom-left, top-right, bottom-right. The
        // top band is ±0.75 wide in portrait and ±0.5 otherwise.
        vertexLeft = surfaceWidth < surfaceHeight ? new float[]{-0.75f, 0.90f, -0.75f, 0.75f, 0.75f, 0.90f, 0.75f, 0.75f} :
                new float[]{-0.5f, 0.95f, -0.5f, 0.65f, 0.5f, 0.95f, 0.5f, 0.65f};
         // A square surface first takes the landscape branch and is then overridden to ±0.75 wide
         // at y 0.7..0.95.
         if (surfaceWidth == surfaceHeight) {
            vertexLeft = new float[]{-0.75f, 0.95f, -0.75f, 0.7f, 0.75f, 0.95f, 0.75f, 0.7f};
        }
        leftFrame.setVertex(vertexLeft);
        rightFrame.init(bitmapList.get(1), surfaceWidth, surfaceHeight);

        float[] vertexRight;
        // The bottom band spans the full width at y -1..-0.8 in portrait; landscape and square use
        // ±0.6 at y -1..-0.75.
        vertexRight = surfaceWidth < surfaceHeight ? new float[]{-1f, -0.8f, -1f, -1.0f, 1f, -0.8f, 1f, -1.0f} :
                new float[]{-0.6f, -0.75f, -0.6f, -1f, 0.6f, -0.75f, 0.6f, -1f};
        rightFrame.setVertex(vertexRight);
    }

    @Override
    public void initWidget() {
        // leftFrame lasts the whole action, and rightFrame lasts 1200 less. Their entries start at
        // y offsets of 1 and -1.
        leftFrame = new ActionLayer(totalTime, 1200,0,1200, true);
        leftFrame.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0,1,0,0).withVisible(true).build());
        leftFrame.setZView(0);
        leftFrame.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0f).build());
        rightFrame = new ActionLayer(totalTime - 1200, 1200,0,1200, true);
        rightFrame.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0,-1,0,0).build());
        rightFrame.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0f).build());
        rightFrame.setZView(-0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftFrame.onDestroy();
        rightFrame.onDestroy();
    }
}
