/*
 * Builds a seven-picture slide from child ActionLayer instances created in the constructor, which
 * also gives the slide a top-left crop exit. init binds list bitmaps to the children and places
 * each one with scale and anchor values picked by portrait, square or landscape shape. drawWiget
 * paints frame0 and frame3 before frame1, frame2 and the rest. onDestroy releases this layer and
 * then every child. Only bitmap indices 0 to 4 are read.
 */
package app.theme.multipage;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SevenFrameTheme extends ActionLayer {

    private ActionLayer frame0;
    private ActionLayer frame1;
    private ActionLayer frame2;
    private ActionLayer frame3;
    private ActionLayer frame4;
    private ActionLayer frame5;
    private ActionLayer frame6;

    public SevenFrameTheme(int duration, boolean isNoZaxis, int index, int size) {
        super(duration, 1200, 2500, 1200);
        // The stay value here is 1f, against 4f in SevenFrameAltTheme.
        this.stayAction = new StayAction(2500, true, 1f,0.1f,1f);
        // The exit builder crops from the top-left by 1.1 on both axes and stays visible. The same
        // 1200 value is used by every enter builder in this class.
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f,1.1f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        frame0 = new ActionLayer(duration, 1200, 2500, 1200, true);
        frame0.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        frame0.setZView(0f);

        frame1 = new ActionLayer(duration, 1200, 2500, 1200, true);
        frame1.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1f,1f,0f,0f).withVisible(true).build());
        frame1.setZView(0f);

        frame2 = new ActionLayer(duration, 1200, 2500, 1200, true);
        frame2.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1f,1f,0f,0f).withVisible(true).build());
        frame2.setZView(0f);

        // The second argument, 1700, is the 1200 builder value plus the 500 delay. A duration
        // below 1200 makes the first argument negative.
        frame3 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        // frame3 alone is wrapped, unbuilt, in a DelayedMoveAnimation that enters from TOP with a
        // bounds copy of (0, -1).
        frame3.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0f,-1f,0f,0f).withDelay(500).withVisible(true)));
        frame3.setZView(0f);

        frame4 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        // frame4, frame5 and frame6 share the same enter builder, anchored at (0, 1) with a 500
        // delay, so their look differs only through init.
        frame4.setEnterAnimation(new ActionBuilder(1200).withAnchor(0f,1f).withDelay(500).withVisible(true).build());
        frame4.setZView(0f);

        frame5 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        frame5.setEnterAnimation(new ActionBuilder(1200).withAnchor(0f,1f).withDelay(500).withVisible(true).build());
        frame5.setZView(0f);

        frame6 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        frame6.setEnterAnimation(new ActionBuilder(1200).withAnchor(0f,1f).withDelay(500).withVisible(true).build());
        frame6.setZView(0f);
    }

    @Override
    public void drawWiget() {
        // frame3 is drawn second, before frame1 and frame2. All children have Z view 0, so this
        // order is the only ordering the shown code gives them.
        frame0.drawFrame();
        frame3.drawFrame();
        frame1.drawFrame();
        frame2.drawFrame();
        frame4.drawFrame();
        frame5.drawFrame();
        frame6.drawFrame();
    }


    @Override
    public void init(Bitmap maskBitmap, Bitmap maskLandscapeBitmap, List<Bitmap> mBitmapList, int screenWidth, int screenHeight) {
        // The children read indices 0 to 4, so at least five bitmaps are needed or List.get throws
        // IndexOutOfBoundsException.
        super.init(maskBitmap, maskLandscapeBitmap, mBitmapList, screenWidth, screenHeight);

        frame0.init(mBitmapList.get(0), screenWidth, screenHeight);
        float[] vert = null;
        // The four x,y pairs span x from -1 to 1 and y from 1 down to 0.8, or down to 0.82 when
        // width equals height.
        if(screenWidth < screenHeight){
            vert = new float[] {
                    -1f,1f,        -1f,0.8f,
                    1f,1f,      1f,0.8f
            };
        }else if(screenWidth == screenHeight){
            vert = new float[] {
                    -1f,1f,        -1f,0.82f,
                    1f,1f,      1f,0.82f
            };
        }else {
            vert = new float[] {
                    -1f,1f,        -1f,0.8f,
                    1f,1f,     1f,0.8f
            };
        }
        frame0.setVertex(vert);

        // Every arm gives 3, so frame1 and frame2 change only their anchor y with screen shape:
        // 0.83 and 0.84 in portrait, 0.8 otherwise.
        float scaleX1 = screenWidth == screenHeight ? 3 : 3;
        float scaleY1 = screenWidth == screenHeight ? 3 : 3;
        float anchorY1 = screenWidth == screenHeight ? 0.8f : (screenWidth < screenHeight ? 0.83f : 0.8f);
        frame1.init(mBitmapList.get(1), screenWidth, screenHeight);
        frame1.adjustScaling(screenWidth, screenHeight, mBitmapList.get(1).getWidth(), mBitmapList.get(1).getHeight(), -0.8f, anchorY1  ,scaleX1, scaleY1);

        float scaleX2 = screenWidth == screenHeight ? 3 : 3;
        float scaleY2 = screenWidth == screenHeight ? 3 : 3;
        float anchorY2 = screenWidth == screenHeight ? 0.8f : (screenWidth < screenHeight ? 0.84f : 0.8f);
        frame2.init(mBitmapList.get(2), screenWidth, screenHeight);
        frame2.adjustScaling(screenWidth, screenHeight, mBitmapList.get(2).getWidth(), mBitmapList.get(2).getHeight(), 0.8f, anchorY2  ,scaleX2, scaleY2);

        float scaleX3 = screenWidth == screenHeight ? 4 :
                (screenWidth < screenHeight ? 3 : 4);
        float scaleY3 = screenWidth == screenHeight ? 4 :
                (screenWidth < screenHeight ? 3 : 4);
        // Here frame3's anchor x is positive: 0.6 for square, 0.4 for portrait and 0.6 for
        // landscape. A 1080x1920 screen therefore yields scale 3 at (0.4, 0.8), and a 1920x1080
        // screen yields scale 4 at (0.6, 0.7).
        float anchorX3 = screenWidth == screenHeight ? 0.6f : (screenWidth < screenHeight ? 0.4f : 0.6f);
        float anchorY3 = screenWidth == screenHeight ? 0.75f : (screenWidth < screenHeight ? 0.8f : 0.7f);
        frame3.init(mBitmapList.get(3), screenWidth, screenHeight);
        frame3.adjustScaling(screenWidth, screenHeight, mBitmapList.get(3).getWidth(), mBitmapList.get(3).getHeight(), anchorX3, anchorY3  ,scaleX3, scaleY3);

        float scaleX4 = screenWidth == screenHeight ? 8 :
                (screenWidth < screenHeight ? 8 : 10);
        float scaleY4 = screenWidth == screenHeight ? 8 :
                (screenWidth < screenHeight ? 8 : 10);
        float anchorX4 = screenWidth == screenHeight ? -0.7f : (screenWidth < screenHeight ? -0.7f : -0.8f);
        float anchorY4 = screenWidth == screenHeight ? -0.8f : (screenWidth < screenHeight ? -0.8f : -0.7f);
        frame4.init(mBitmapList.get(4), screenWidth, screenHeight);
        frame4.adjustScaling(screenWidth, screenHeight, mBitmapList.get(4).getWidth(), mBitmapList.get(4).getHeight(), anchorX4, anchorY4  ,scaleX4, scaleY4);

        // frame5 uses scale 9, or 12 in landscape. Its anchor is (-0.6, -0.5) for square, (-0.75,
        // -0.5) for portrait and (-0.75, -0.4) for landscape.
        float scaleX5 = screenWidth == screenHeight ? 9 :
                (screenWidth < screenHeight ? 9 : 12);
        float scaleY5 = screenWidth == screenHeight ? 9 :
                (screenWidth < screenHeight ? 9 : 12);
        float anchorX5 = screenWidth == screenHeight ? -0.6f : (screenWidth < screenHeight ? -0.75f : -0.75f);
        float anchorY5 = screenWidth == screenHeight ? -0.5f : (screenWidth < screenHeight ? -0.5f : -0.4f);
        // frame4, frame5 and frame6 all measure and draw list entry 4, each at its own scale and
        // anchor.
        frame5.init(mBitmapList.get(4), screenWidth, screenHeight);
        frame5.adjustScaling(screenWidth, screenHeight, mBitmapList.get(4).getWidth(), mBitmapList.get(4).getHeight(), anchorX5, anchorY5  ,scaleX5, scaleY5);

        float scaleX6 = screenWidth == screenHeight ? 10 :
                (screenWidth < screenHeight ? 10 : 13);
        float scaleY6 = screenWidth == screenHeight ? 10 :
                (screenWidth < screenHeight ? 10 : 13);
        // frame6's anchor is (0.8, 0.4) for square, (0.7, 0.5) for portrait and (0.8, 0.3) for
        // landscape. Its scale is 10, or 13 in landscape.
        float anchorX6 = screenWidth == screenHeight ? 0.8f : (screenWidth < screenHeight ? 0.7f : 0.8f);
        float anchorY6 = screenWidth == screenHeight ? 0.4f : (screenWidth < screenHeight ? 0.5f : 0.3f);
        frame6.init(mBitmapList.get(4), screenWidth, screenHeight);
        frame6.adjustScaling(screenWidth, screenHeight, mBitmapList.get(4).getWidth(), mBitmapList.get(4).getHeight(), anchorX6, anchorY6  ,scaleX6, scaleY6);
    }

    @Override
    public void onDestroy() {
        // The parent goes first, then each of the seven children. A new frame must be added here
        // as well as in init and drawWiget.
        super.onDestroy();
        frame0.onDestroy();
        frame1.onDestroy();
        frame2.onDestroy();
        frame3.onDestroy();
        frame4.onDestroy();
        frame5.onDestroy();
        frame6.onDestroy();
    }
}
