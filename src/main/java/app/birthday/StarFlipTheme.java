/*
 * Builds a layout of five image sub-layers plus a star particle overlay, on the base class's
 * enter, stay and out timeline. initWidget creates the sub-layers and their enter animations. init
 * then sizes and places each one from scanBitmaps entries 0 to 5. drawWiget paints them every
 * frame and holds back the stars while the status is ENTER. The root enters by turning about the
 * reversed Y axis from 270 to 360. Each piece's scale and position depend on whether the surface
 * is portrait, square or landscape.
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

public class StarFlipTheme extends ActionLayer {

    private ActionLayer imageLayer0;
    private ActionLayer imageLayer1;
    private ActionLayer imageLayer2;
    private ActionLayer imageLayer3;
    private ActionLayer imageLayer4;

    private BDSixteenStarDrawer starDrawer;
    /**
     * The 1200, 3000 and 1200 passed up equal the lengths of the enter builder, the StayAction and
     * the out builder set below. StarParticleSystem(0) is shared with StarSpinTheme, while
     * StarSlideTheme uses 1.
     */
    public StarFlipTheme(int totalTime) {
        super(totalTime, 1200, 3000, 1200, true);
        this.stayAction = new StayAction(3000, true, 2, 0.1f, 1.0f);
        this.stayAction.setStartOffset(0.0f);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(1f, 0f, 0f, 0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE,270,360).withVisible(true).build();
        this.outAnimation = new ActionBuilder(1200).withVisible(true).build();
        starDrawer = new BDSixteenStarDrawer(new StarParticleSystem(0));
    }

    /**
     * Draws layers 2, 3 and 4 first, then 0 and 1. Stars appear only once the status has left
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
     * scanBitmaps needs at least six entries: index n goes to imageLayer n, and index 5 goes to
     * the star drawer. The sub-layers come from initWidget, so it must have run first or these
     * calls hit null.
     */
    @Override
    public void init(Bitmap image, Bitmap target, List<Bitmap> scanBitmaps, int mSurfaceWidth, int mSurfaceHeight) {
        super.init(image, target, scanBitmaps, mSurfaceWidth, mSurfaceHeight);
        imageLayer0.init(scanBitmaps.get(0), mSurfaceWidth, mSurfaceHeight);
        // Each x,y pair spans the full width from x -1 to 1, with y from -1.0 to -0.7. This makes
        // a strip 0.3 of the 2-unit height.
        pos = new float[]{
                -1.0f, -0.7f,        //第1个点
                -1.0f, -1.0f,      //第2个点
                1.0f, -0.7f,          //第3个点
                1.0f, -1.0f,         //第4个点
        };

        imageLayer0.setVertex(pos);

        float bg1ScaleX, bg1ScaleY;

        // Same as width > height: 1920x1080 takes 1.8, while 1080x1920 and 1080x1080 take 1.5.
        if (mSurfaceWidth >= mSurfaceHeight && mSurfaceWidth != mSurfaceHeight) {
            bg1ScaleX = 1.8f;
            bg1ScaleY = 1.8f;
        } else {
            bg1ScaleX = 1.5f;
            bg1ScaleY = 1.5f;
        }

        // The three cases give 0.9 for portrait, 0.85 for square and 0.78 for landscape, so
        // 1920x1080 puts layer 1 at (0, 0.78).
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

        // Layer 2 is scaled 8 on portrait and 7 otherwise, and sits on the left at x -0.8.
        float bg4ScaleX, bg4ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg4ScaleX = bg4ScaleY = 8;
        } else {
            bg4ScaleX = bg4ScaleY = 7;
        }

        float bg4PosX = -0.8f;
        float bg4PosY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg4PosY = -0.88f;
        } else {
            bg4PosY = -0.85f;
        }
        imageLayer2.init(scanBitmaps.get(2), mSurfaceWidth, mSurfaceHeight);
        imageLayer2.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(2).getWidth(), scanBitmaps.get(2).getHeight(), bg4PosX, bg4PosY, bg4ScaleX, bg4ScaleY);

        // Layers 3 and 4 share the 5 / 4 scale table and sit on the right, at x 0.65–0.77 and at
        // 0.85.
        float bg5ScaleX, bg5ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg5ScaleX = bg5ScaleY = 5;
        } else {
            bg5ScaleX = bg5ScaleY = 4;
        }

        float bg5PosX;
        float bg5PosY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg5PosX = 0.65f;
            bg5PosY = -0.7f;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg5PosX = 0.7f;
            bg5PosY = -0.7f;
        } else {
            bg5PosX = 0.77f;
            bg5PosY = -0.65f;
        }
        imageLayer3.init(scanBitmaps.get(3), mSurfaceWidth, mSurfaceHeight);
        imageLayer3.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(3).getWidth(), scanBitmaps.get(3).getHeight(), bg5PosX, bg5PosY, bg5ScaleX, bg5ScaleY);

        float bg6ScaleX, bg6ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg6ScaleX = bg6ScaleY = 5;
        } else {
            bg6ScaleX = bg6ScaleY = 4;
        }

        // Portrait and square share -0.65; only landscape lifts the layer to -0.6.
        float bg6PosX = 0.85f;
        float bg6PosY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg6PosY = -0.65f;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg6PosY = -0.65f;
        } else {
            bg6PosY = -0.6f;
        }
        imageLayer4.init(scanBitmaps.get(4), mSurfaceWidth, mSurfaceHeight);
        imageLayer4.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(4).getWidth(), scanBitmaps.get(4).getHeight(), bg6PosX, bg6PosY, bg6ScaleX, bg6ScaleY);

        starDrawer.init(scanBitmaps.get(5));
    }

    /**
     * Layers 0–2 use 1200/3000/1200 and layers 3–4 use 2200/2000/1200. Both sum to 5400, so the
     * longer first phase is offset by a shorter middle one.
     */
    @Override
    public void initWidget() {
        imageLayer0 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer0.setZView(-0.0f);

        imageLayer1 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer1.setZView(-0.0f);
        imageLayer1.setEnterAnimation(new ActionBuilder(1200).withSpeed(-0.0f).withVisible(true).withBoundsCopy(0f,1f,0f,0f).build());

        imageLayer2 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer2.setEnterAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withVisible(true).withBoundsCopy(0f, -1f, 0f, 0f).withSpeed(-0.0f).build());
        imageLayer2.setZView(-0.0f);

        imageLayer3 = new ActionLayer(totalTime, 2200, 2000, 1200, true);
        // The 500 ms delay here and the 1000 ms delay on imageLayer4 bring layers 3 and 4 in after
        // layer 2, one after the other.
        imageLayer3.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withVisible(true).withDelay(500).withBoundsCopy(0f, -1f, 0f, 0f).withSpeed(-0.0f)));
        imageLayer3.setZView(-0.0f);

        imageLayer4 = new ActionLayer(totalTime, 2200, 2000, 1200, true);
        imageLayer4.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withVisible(true).withDelay(1000).withBoundsCopy(0f, -1f, 0f, 0f).withSpeed(-0.0f)));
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
