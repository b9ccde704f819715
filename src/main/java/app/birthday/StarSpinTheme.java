/*
 * Builds a layout of five image sub-layers plus a star particle overlay, with the same timeline,
 * enter rotation and draw order as StarFlipTheme. The z-axis flag is passed through from the
 * caller. initWidget creates the sub-layers, init places them from scanBitmaps entries 0 to 5, and
 * drawWiget paints them each frame, holding stars back during ENTER. Compared with the flip
 * layout, the left and right groups swap: the large 8 / 7 image goes to the right, and the two 5 /
 * 4 images move left and enter late.
 */
package app.birthday;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.StarParticleSystem;
import stay.StayAction;

import java.util.List;

public class StarSpinTheme extends ActionLayer {
    private ActionLayer imageLayer0;
    private ActionLayer imageLayer1;
    private ActionLayer imageLayer2;
    private ActionLayer imageLayer3;
    private ActionLayer imageLayer4;

    private BDSixteenStarDrawer starDrawer;
    /**
     * zAxis goes straight to the base constructor, and ActionThemeRenderer passes true. The 1200,
     * 3000 and 1200 equal the enter builder, StayAction and out builder lengths.
     */
    public StarSpinTheme(int totalTime, boolean zAxis) {
        super(totalTime, 1200, 3000, 1200, zAxis);
        this.stayAction = new StayAction(3000, true, 2, 0.1f, 1.0f);
        this.stayAction.setStartOffset(0.0f);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(1f, 0f, 0f, 0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE,270,360).withVisible(true).build();
        this.outAnimation = new ActionBuilder(1200).withVisible(true).build();

        starDrawer = new BDSixteenStarDrawer(new StarParticleSystem(0));
    }

    /**
     * Layers 2, 3 and 4 are drawn first, then 0 and 1. Stars appear only once the status has left
     * ENTER.
     */
    @Override
    public void drawWiget() {
        imageLayer2.drawFrame();
        imageLayer3.drawFrame();
        imageLayer4.drawFrame();
        imageLayer0.drawFrame();
        imageLayer1.drawFrame();
        if (getStatus() != ActionStatus.ENTER) {
            starDrawer.onDrawFrame();
        }
    }

    /**
     * scanBitmaps needs at least six entries: index n goes to imageLayer n and index 5 to the
     * stars. initWidget must have run first or the sub-layers are null.
     */
    @Override
    public void init(Bitmap image, Bitmap target, List<Bitmap> scanBitmaps, int mSurfaceWidth, int mSurfaceHeight) {
        super.init(image, target, scanBitmaps, mSurfaceWidth, mSurfaceHeight);
        imageLayer0.init(scanBitmaps.get(0), mSurfaceWidth, mSurfaceHeight);
        // A full-width strip from y -1.0 to -0.7, identical to the flip layout.
        pos = new float[]{
                -1.0f, -0.7f,        //第1个点
                -1.0f, -1.0f,      //第2个点
                1.0f, -0.7f,          //第3个点
                1.0f, -1.0f,         //第4个点
        };

        imageLayer0.setVertex(pos);

        float bg1ScaleX, bg1ScaleY;

        // Same as width > height: landscape takes 1.8, while portrait and square take 1.5.
        if (mSurfaceWidth >= mSurfaceHeight && mSurfaceWidth != mSurfaceHeight) {
            bg1ScaleX = 1.8f;
            bg1ScaleY = 1.8f;
        } else {
            bg1ScaleX = 1.5f;
            bg1ScaleY = 1.5f;
        }

        float bg1PosX = 0.0f, bg1PosY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg1PosY = 0.9f;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg1PosY = 0.85f;
        } else {
            bg1PosY = 0.78f;
        }
        imageLayer1.init(scanBitmaps.get(1), mSurfaceWidth, mSurfaceHeight);
        imageLayer1.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(1).getWidth(), scanBitmaps.get(1).getHeight(), bg1PosX, bg1PosY, bg1ScaleX, bg1ScaleY);

        // Layers 2 and 3 both use 5 on portrait and 4 otherwise, and sit on the left.
        float bg4ScaleX, bg4ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg4ScaleX = bg4ScaleY = 5;
        } else {
            bg4ScaleX = bg4ScaleY = 4;
        }

        float bg4PosX = -0.85f;
        float bg4PosY = -0.7f;
        imageLayer2.init(scanBitmaps.get(2), mSurfaceWidth, mSurfaceHeight);
        imageLayer2.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(2).getWidth(), scanBitmaps.get(2).getHeight(), bg4PosX, bg4PosY, bg4ScaleX, bg4ScaleY);

        float bg5ScaleX, bg5ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg5ScaleX = bg5ScaleY = 5;
        } else {
            bg5ScaleX = bg5ScaleY = 4;
        }

        // y is fixed at -0.65 while x moves left as the surface widens: -0.65 for portrait, -0.7
        // for square, -0.75 for landscape.
        float bg5PosX;
        float bg5PosY = -0.65f;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg5PosX = -0.65f;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg5PosX = -0.7f;
        } else {
            bg5PosX = -0.75f;
        }
        imageLayer3.init(scanBitmaps.get(3), mSurfaceWidth, mSurfaceHeight);
        imageLayer3.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(3).getWidth(), scanBitmaps.get(3).getHeight(), bg5PosX, bg5PosY, bg5ScaleX, bg5ScaleY);

        float bg6ScaleX, bg6ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg6ScaleX = bg6ScaleY = 8;
        } else {
            bg6ScaleX = bg6ScaleY = 7;
        }

        // Layer 4 is the large one on the right, so 1080x1920 places it at (0.8, -0.68) with scale
        // 8.
        float bg6PosX = 0.8f;
        float bg6PosY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg6PosY = -0.68f;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg6PosY = -0.62f;
        } else {
            bg6PosY = -0.60f;
        }
        imageLayer4.init(scanBitmaps.get(4), mSurfaceWidth, mSurfaceHeight);
        imageLayer4.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(4).getWidth(), scanBitmaps.get(4).getHeight(), bg6PosX, bg6PosY, bg6ScaleX, bg6ScaleY);

        starDrawer.init(scanBitmaps.get(5));
    }

    /**
     * imageLayer1 enters with bounds (0, 1, 0, 0) and imageLayer4 with (0, -1, 0, 0) and no delay.
     * Neither has a delayed start.
     */
    @Override
    public void initWidget() {
        imageLayer0 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer0.setZView(-0.0f);

        imageLayer1 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer1.setZView(-0.0f);
        imageLayer1.setEnterAnimation(new ActionBuilder(1200).withSpeed(-0.0f).withVisible(true).withBoundsCopy(0f,1f,0f,0f).build());

        // Layers 2 and 3 use 2200/2000/1200, which sums to the same 5400 as 1200/3000/1200. Their
        // delays of 1000 and 1500 ms stagger them, and unlike imageLayer4 they do not set
        // withVisible(true).
        imageLayer2 = new ActionLayer(totalTime, 2200, 2000, 1200, true);
        imageLayer2.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withDelay(1000).withBoundsCopy(0f, -1f, 0f, 0f).withSpeed(-0.0f)));
        imageLayer2.setZView(-0.0f);

        imageLayer3 = new ActionLayer(totalTime, 2200, 2000, 1200, true);
        imageLayer3.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withDelay(1500).withBoundsCopy(0f, -1f, 0f, 0f).withSpeed(-0.0f)));
        imageLayer3.setZView(-0.0f);

        imageLayer4 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer4.setEnterAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withVisible(true).withBoundsCopy(0f, -1f, 0f, 0f).withSpeed(-0.0f).build());
        imageLayer4.setZView(-0.0f);
    }

    /**
     * Releases the base first, then every sub-layer and the star drawer. The layers are null
     * unless initWidget has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLayer0.onDestroy();
        imageLayer1.onDestroy();
        imageLayer2.onDestroy();
        imageLayer3.onDestroy();
        imageLayer4.onDestroy();
        starDrawer.onDestroy();
    }
}
