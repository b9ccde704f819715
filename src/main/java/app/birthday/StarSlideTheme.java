/*
 * Builds a variant with a strip at the top, an image beneath it and three images placed below the
 * screen edge, over a star particle overlay. The root uses the four-argument base constructor,
 * sets isNoZaxis, and enters by turning about the Y axis from 270 to 360. initWidget must create
 * the sub-layers before init sizes them from scanBitmaps entries 0 to 5. drawWiget then paints
 * them each frame and shows stars only after the ENTER status. Unlike the other star layouts, the
 * three lower layers are animated through stay actions rather than enter animations.
 */
package app.birthday;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.StarParticleSystem;
import stay.StayAction;

import java.util.List;

public class StarSlideTheme extends ActionLayer {
    private ActionLayer imageLayer0;
    private ActionLayer imageLayer1;
    private ActionLayer imageLayer2;
    private ActionLayer imageLayer3;
    private ActionLayer imageLayer4;

    private BDSixteenStarDrawer starDrawer;

    /**
     * Differs from the flip and spin layouts by passing no zAxis flag, using the non-reversed
     * Y_ANXIS and using StarParticleSystem(1).
     */
    public StarSlideTheme(int totalTime) {
        super(totalTime, 1200, 3000, 1200);
        this.stayAction = new StayAction(3000, true, 2, 0.1f, 1.0f);
        this.stayAction.setStartOffset(0.0f);

        this.enterAnimation = new ActionBuilder(1200).withVisible(true).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS,270,360).build();
        this.isNoZaxis = true;
        this.outAnimation = new ActionBuilder(1200).withVisible(true).build();

        starDrawer = new BDSixteenStarDrawer(new StarParticleSystem(1));
    }

    /**
     * imageLayer0 is drawn last here, after imageLayer1, which is the reverse of the flip and spin
     * layouts.
     */
    @Override
    public void drawWiget() {
        imageLayer2.drawFrame();
        imageLayer3.drawFrame();
        imageLayer4.drawFrame();
        imageLayer1.drawFrame();
        imageLayer0.drawFrame();
        if (getStatus() != ActionStatus.ENTER) {
            starDrawer.onDrawFrame();
        }
    }

    /**
     * scanBitmaps needs six entries, and the mapping is crossed: bitmap 2 goes to imageLayer4, 3
     * to imageLayer2 and 4 to imageLayer3. Index 5 feeds the stars.
     */
    @Override
    public void init(Bitmap image, Bitmap target, List<Bitmap> scanBitmaps, int mSurfaceWidth, int mSurfaceHeight) {
        super.init(image, target, scanBitmaps, mSurfaceWidth, mSurfaceHeight);
        imageLayer0.init(scanBitmaps.get(0), mSurfaceWidth, mSurfaceHeight);
        // A full-width strip from y 0.7 to 1.0, the top counterpart of the flip layout's bottom
        // strip.
        pos = new float[]{
                -1.0f, 1.0f,        //第1个点
                -1.0f, 0.7f,      //第2个点
                1.0f, 1.0f,          //第3个点
                1.0f, 0.7f,         //第4个点
        };

        imageLayer0.setVertex(pos);

        // Scale stays 4 in every orientation; only y varies, so 1080x1920 places layer 1 at (0,
        // 0.75) and 1920x1080 at (0, 0.7).
        float bg1ScaleX = 4;
        float bg1ScaleY = 4;
        float bg1PosX = 0.0f, bg1PosY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg1PosY = 0.75f;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg1PosY = 0.78f;
        } else {
            bg1PosY = 0.7f;
        }
        imageLayer1.init(scanBitmaps.get(1), mSurfaceWidth, mSurfaceHeight);
        imageLayer1.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(1).getWidth(), scanBitmaps.get(1).getHeight(), bg1PosX, bg1PosY, bg1ScaleX, bg1ScaleY);


        // Portrait gives 7, square 5 and landscape 4, so 1080x1920 gives 7. All three lower images
        // use this same table.
        float bg4ScaleX, bg4ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg4ScaleX = bg4ScaleY = 7;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg4ScaleX = bg4ScaleY = 5;
        } else {
            bg4ScaleX = bg4ScaleY = 4;
        }

        // x values of -0.7, -0.6 and 0.7 for imageLayer4, imageLayer2 and imageLayer3 put two
        // images on the left and one on the right, all at y -1.4.
        float bg4PosX = -0.7f;
        float bg4PosY = -1.4f; //其实这个点在屏幕之下
        imageLayer4.init(scanBitmaps.get(2), mSurfaceWidth, mSurfaceHeight);
        imageLayer4.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(2).getWidth(), scanBitmaps.get(2).getHeight(), bg4PosX, bg4PosY, bg4ScaleX, bg4ScaleY);


        float bg3ScaleX, bg3ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg3ScaleX = bg3ScaleY = 7;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg3ScaleX = bg3ScaleY = 5;
        } else {
            bg3ScaleX = bg3ScaleY = 4;
        }

        float bg3PosX = -0.6f;
        float bg3PosY = -1.4f; //其实这个点在屏幕之下
        imageLayer2.init(scanBitmaps.get(3), mSurfaceWidth, mSurfaceHeight);
        imageLayer2.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(3).getWidth(), scanBitmaps.get(3).getHeight(), bg3PosX, bg3PosY, bg3ScaleX, bg3ScaleY);

        float bg2ScaleX, bg2ScaleY;
        if (mSurfaceWidth < mSurfaceHeight) {
            bg2ScaleX = bg2ScaleY = 7;
        } else if (mSurfaceWidth == mSurfaceHeight) {
            bg2ScaleX = bg2ScaleY = 5;
        } else {
            bg2ScaleX = bg2ScaleY = 4;
        }

        float bg2PosX = 0.7f;
        float bg2PosY = -1.4f; //其实这个点在屏幕之下
        imageLayer3.init(scanBitmaps.get(4), mSurfaceWidth, mSurfaceHeight);
        imageLayer3.adjustScaling(mSurfaceWidth, mSurfaceHeight, scanBitmaps.get(4).getWidth(), scanBitmaps.get(4).getHeight(), bg2PosX, bg2PosY, bg2ScaleX, bg2ScaleY);


        starDrawer.init(scanBitmaps.get(5));
    }

    /**
     * imageLayer0 has no animation of its own. imageLayer1 gets an enter animation with bounds (0,
     * 1, 0, 0), the same as in the other two layouts.
     */
    @Override
    public void initWidget() {
        imageLayer0 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer0.setZView(-0.0f);

        imageLayer1 = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        imageLayer1.setZView(-0.0f);
        imageLayer1.setEnterAnimation(new ActionBuilder(1200).withSpeed(-0.0f).withVisible(true).withBoundsCopy(0f, 1f,0f,0f).build());

        // the three lower layers rise from below the screen during the stay phase, one after another
        imageLayer4 = new ActionLayer(totalTime, 500, 2000, 1200, true);
        // The stay builder runs for totalTime and carries bounds (0, 2.5, 0, -1.5), identical
        // across all three lower layers.
        imageLayer4.setStayAction(new ActionBuilder(totalTime).withSpeed(0f).withVisible(true).withBoundsCopy(0f,2.5f, 0f, -1.5f).build());
        imageLayer4.setZView(-0.0f);

        // The second constructor argument steps by 500 from imageLayer4 (500) to imageLayer2
        // (1000) to imageLayer3 (1500). Keep that gap if retiming.
        imageLayer2 = new ActionLayer(totalTime, 1000, 2000, 1200, true);
        imageLayer2.setStayAction(new ActionBuilder(totalTime).withSpeed(0f).withVisible(true).withBoundsCopy(0f,2.5f, 0f, -1.5f).build());
        imageLayer2.setZView(-0.0f);

        imageLayer3 = new ActionLayer(totalTime, 1500, 2000, 1200, true);
        imageLayer3.setStayAction(new ActionBuilder(totalTime).withSpeed(0f).withVisible(true).withBoundsCopy(0f,2.5f, 0f, -1.5f).build());
        imageLayer3.setZView(-0.0f);
    }

    /**
     * Releases the base first, then each sub-layer and the star drawer. The layers are null unless
     * initWidget has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLayer0.onDestroy();
        imageLayer1.onDestroy();
        imageLayer4.onDestroy();
        imageLayer2.onDestroy();
        imageLayer3.onDestroy();
        starDrawer.onDestroy();
    }
}
