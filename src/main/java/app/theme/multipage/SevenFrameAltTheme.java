/*
 * Builds a full-screen slide from seven child ActionLayer instances, each carrying one picture
 * from the bitmap list. The constructor creates every child and sets its enter animation. init
 * binds a bitmap to each child and places and scales it with numbers chosen by whether the screen
 * is portrait, square or landscape. drawWiget paints the children in order from frame0 to frame6.
 * Because the children exist from construction, init can run straight after the constructor, and
 * onDestroy releases this layer and then each child.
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

public class SevenFrameAltTheme extends ActionLayer {

    /**
     * frame0 to frame2 are built with the full duration, while frame3 to frame6 get duration minus
     * 1200 and a 500 delay on their enter builders.
     */
    private ActionLayer frame0;
    private ActionLayer frame1;
    private ActionLayer frame2;
    private ActionLayer frame3;
    private ActionLayer frame4;
    private ActionLayer frame5;
    private ActionLayer frame6;

    public SevenFrameAltTheme(int duration, boolean isNoZaxis, int index, int size) {
        // The same 1200, 2500, 1200 numbers are written again as literals for frame0 to frame2, so
        // changing them here alone leaves the children's arguments as they were.
        super(duration, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 4f,0.1f,1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        // frame0's enter builder has speed 0 and no bounds copy, and in init its geometry comes
        // from an explicit vertex array rather than adjustScaling.
        frame0 = new ActionLayer(duration, 1200, 2500, 1200, true);
        frame0.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        frame0.setZView(0f);

        frame1 = new ActionLayer(duration, 1200, 2500, 1200, true);
        // frame1 and frame2 mirror each other: bounds copy x is -1 here and 1 for frame2, and in
        // init anchor x is -0.8 versus 0.8.
        frame1.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1f,1f,0f,0f).withVisible(true).build());
        frame1.setZView(0f);

        frame2 = new ActionLayer(duration, 1200, 2500, 1200, true);
        frame2.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1f,1f,0f,0f).withVisible(true).build());
        frame2.setZView(0f);

        // For frames 3 to 6 the second argument, 1700, equals the 1200 builder value plus the 500
        // delay. A duration under 1200 makes the first argument negative.
        frame3 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        // Only frame3 wraps its builder, unbuilt, in a DelayedMoveAnimation with TOP orientation;
        // every other child receives the result of build().
        frame3.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0f,-1f,0f,0f).withDelay(500).withVisible(true)));
        frame3.setZView(0f);

        frame4 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        // frame4 and frame5 receive identical enter builders, so only the placement set in init
        // tells them apart.
        frame4.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,0f,0f,0f).withDelay(500).withVisible(true).build());
        frame4.setZView(0f);

        frame5 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        frame5.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,0f,0f,0f).withDelay(500).withVisible(true).build());
        frame5.setZView(0f);

        frame6 = new ActionLayer(duration-1200, 1700, 0, 1200, true);
        // frame6 is the only child whose enter builder sets an anchor, at (0, 1), instead of a
        // bounds copy.
        frame6.setEnterAnimation(new ActionBuilder(1200).withAnchor(0f,1f).withDelay(500).withVisible(true).build());
        frame6.setZView(0f);
    }

    @Override
    public void drawWiget() {
        // Every child has Z view 0, so in the shown code this call order is the only thing that
        // orders the children against each other.
        frame0.drawFrame();
        frame1.drawFrame();
        frame2.drawFrame();
        frame3.drawFrame();
        frame4.drawFrame();
        frame5.drawFrame();
        frame6.drawFrame();
    }


    @Override
    public void init(Bitmap maskBitmap, Bitmap maskLandscapeBitmap, List<Bitmap> mBitmapList, int screenWidth, int screenHeight) {
        // The parent is initialised first with the masks and the whole list. The children then
        // read indices 0 to 5, so a list with fewer than six bitmaps makes List.get throw
        // IndexOutOfBoundsException.
        super.init(maskBitmap, maskLandscapeBitmap, mBitmapList, screenWidth, screenHeight);

        frame0.init(mBitmapList.get(0), screenWidth, screenHeight);
        float[] vert = null;
        // Four x,y pairs mark a band spanning x from -1 to 1 and y from 1 down to a lower edge.
        // That edge is 0.8 for portrait and landscape and 0.82 for square; for example, a
        // 1080x1920 screen takes this first branch and gets 0.8.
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

        // Both ternary arms give 3, so frame1 has scale 3 for every shape. Only anchorY1 varies:
        // 0.83 for a 1080x1920 screen, and 0.8 for a square or 1920x1080 screen.
        float scaleX1 = screenWidth == screenHeight ? 3 : 3;
        float scaleY1 = screenWidth == screenHeight ? 3 : 3;
        float anchorY1 = screenWidth == screenHeight ? 0.8f : (screenWidth < screenHeight ? 0.83f : 0.8f);
        frame1.init(mBitmapList.get(1), screenWidth, screenHeight);
        // adjustScaling takes the screen size, the bitmap's own pixel size, anchor x and y, then
        // scale x and y. The bitmap passed to init and the one measured here must therefore be the
        // same list entry.
        frame1.adjustScaling(screenWidth, screenHeight, mBitmapList.get(1).getWidth(), mBitmapList.get(1).getHeight(), -0.8f, anchorY1  ,scaleX1, scaleY1);

        float scaleX2 = screenWidth == screenHeight ? 3 : 3;
        float scaleY2 = screenWidth == screenHeight ? 3 : 3;
        float anchorY2 = screenWidth == screenHeight ? 0.8f : (screenWidth < screenHeight ? 0.84f : 0.8f);
        frame2.init(mBitmapList.get(2), screenWidth, screenHeight);
        frame2.adjustScaling(screenWidth, screenHeight, mBitmapList.get(2).getWidth(), mBitmapList.get(2).getHeight(), 0.8f, anchorY2  ,scaleX2, scaleY2);

        // For frames 3 to 6, equality is tested first, then portrait, with landscape last. For
        // frame3, a 1920x1080 screen gives scale 4 and anchor (-0.5, 0.7), while 1080x1920 gives
        // scale 3 and anchor (0, 0.8).
        float scaleX3 = screenWidth == screenHeight ? 4 :
                (screenWidth < screenHeight ? 3 : 4);
        float scaleY3 = screenWidth == screenHeight ? 4 :
                (screenWidth < screenHeight ? 3 : 4);
        float anchorX3 = screenWidth == screenHeight ? 0.0f : (screenWidth < screenHeight ? 0.0f : -0.5f);
        float anchorY3 = screenWidth == screenHeight ? 0.75f : (screenWidth < screenHeight ? 0.8f : 0.7f);
        frame3.init(mBitmapList.get(3), screenWidth, screenHeight);
        frame3.adjustScaling(screenWidth, screenHeight, mBitmapList.get(3).getWidth(), mBitmapList.get(3).getHeight(), anchorX3, anchorY3  ,scaleX3, scaleY3);

        // Landscape takes the larger scale, 10 instead of 8, and moves the anchor from (-0.7,
        // -0.8) to (-0.8, -0.7).
        float scaleX4 = screenWidth == screenHeight ? 8 :
                (screenWidth < screenHeight ? 8 : 10);
        float scaleY4 = screenWidth == screenHeight ? 8 :
                (screenWidth < screenHeight ? 8 : 10);
        float anchorX4 = screenWidth == screenHeight ? -0.7f : (screenWidth < screenHeight ? -0.7f : -0.8f);
        float anchorY4 = screenWidth == screenHeight ? -0.8f : (screenWidth < screenHeight ? -0.8f : -0.7f);
        frame4.init(mBitmapList.get(4), screenWidth, screenHeight);
        frame4.adjustScaling(screenWidth, screenHeight, mBitmapList.get(4).getWidth(), mBitmapList.get(4).getHeight(), anchorX4, anchorY4  ,scaleX4, scaleY4);

        // frame5 takes scale 12, or 15 in landscape, and sits lowest of the children with anchor y
        // -0.9, or -0.85 in landscape. It both measures and draws list entry 4, the same entry as
        // frame4.
        float scaleX5 = screenWidth == screenHeight ? 12 :
                (screenWidth < screenHeight ? 12 : 15);
        float scaleY5 = screenWidth == screenHeight ? 12 :
                (screenWidth < screenHeight ? 12 : 15);
        float anchorX5 = screenWidth == screenHeight ? 0.0f : (screenWidth < screenHeight ? 0.0f : -0.5f);
        float anchorY5 = screenWidth == screenHeight ? -0.9f : (screenWidth < screenHeight ? -0.9f : -0.85f);
        frame5.init(mBitmapList.get(4), screenWidth, screenHeight);
        frame5.adjustScaling(screenWidth, screenHeight, mBitmapList.get(4).getWidth(), mBitmapList.get(4).getHeight(), anchorX5, anchorY5  ,scaleX5, scaleY5);

        float scaleX6 = screenWidth == screenHeight ? 8 :
                (screenWidth < screenHeight ? 8 : 10);
        float scaleY6 = screenWidth == screenHeight ? 8 :
                (screenWidth < screenHeight ? 8 : 10);
        float anchorX6 = screenWidth == screenHeight ? 0.7f : (screenWidth < screenHeight ? 0.7f : 0.8f);
        // anchorY6 is -0.6 in every branch, so only scale and anchor x vary; landscape gives 10
        // and 0.8.
        float anchorY6 = screenWidth == screenHeight ? -0.6f : (screenWidth < screenHeight ? -0.6f : -0.6f);
        // Index 5 is the highest index read in init and sets the six-bitmap minimum.
        frame6.init(mBitmapList.get(5), screenWidth, screenHeight);
        frame6.adjustScaling(screenWidth, screenHeight, mBitmapList.get(5).getWidth(), mBitmapList.get(5).getHeight(), anchorX6, anchorY6  ,scaleX6, scaleY6);
    }

    @Override
    public void onDestroy() {
        // The parent is released before the children. A frame added to this class also needs
        // matching lines in init, drawWiget and here.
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
