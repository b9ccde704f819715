/*
 * Builds a birthday scene from four image layers and a star particle drawer. Asset indices 0 to 3
 * go to the layers and index 4 goes to the stars, so the list needs at least five bitmaps.
 * initWidget creates the child layers, and init dereferences them, so init only works after
 * initWidget has run. Each frame, drawWiget paints the layers and, outside the ENTER status, the
 * stars; onDestroy releases every child.
 */
package app.birthday;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.StarParticleSystem;

import stay.StayAction;

import java.util.List;

public class BirthdayStarburstAction extends ActionLayer {
    private ActionLayer backdrop;
    private ActionLayer leftLayer;
    private ActionLayer topLayer;
    private ActionLayer bottomLayer;
    private BDSixteenStarDrawer starDrawer;

    public BirthdayStarburstAction(int totalTime) {
        // The 1200, 3000 and 1200 figures line up with the enter builder, the StayAction and the
        // out builder set below, so change them together.
        super(totalTime, 1200, 3000, 1200, true);
        stayAction = new StayAction(3000, true, 2.0f, 0.1f, 1.0f);
        stayAction.setStartOffset(0);
        // The enter spin runs from 270 to 360 on ROTATION.Y_ANXIS_RE, the last quarter of a turn.
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(1, 0, 0, 0).withRotationRange(ROTATION.Y_ANXIS_RE, 270, 360).withVisible(true).build();
        outAnimation = new ActionBuilder(1200).withVisible(true).build();
        starDrawer = new BDSixteenStarDrawer(new StarParticleSystem(0));
    }


    @Override
    public void drawWiget() {
        // Reordering these calls changes which layer lands last; leftLayer is currently painted
        // after the backdrop.
        topLayer.drawFrame();
        bottomLayer.drawFrame();
        backdrop.drawFrame();
        leftLayer.drawFrame();
        // Stars are drawn in every status except ENTER, so they stay hidden while the spin-in
        // runs.
        if (getStatus() != ActionStatus.ENTER) {
            starDrawer.onDrawFrame();
        }
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> assetBitmap, int width, int height) {
        super.init(bitmap1, bitmap2, assetBitmap, width, height);
        backdrop.init(assetBitmap.get(0), width, height);
        // Replaces the inherited pos with corners spanning x -1 to 1 and y -1 to -0.7, a band
        // along the bottom edge; anything reading pos afterwards sees this band.
        pos = new float[]{-1, -0.7f, -1, -1, 1, -0.7f, 1, -1};
        backdrop.setVertex(pos);

        float scale = 1.5f;
        // The test is true only when width > height. Traced: 1920x1080 gives scale 1.8 and scaleY
        // 0.78, 1080x1920 gives 1.5 and 0.9, and a square gives 1.5 and 0.85.
        if (width >= height && width != height) {
            scale = 1.8f;
        }
        float scaleY = 0.9f;
        if (width < height) {
            scaleY = 0.9f;
        } else if (width == height) {
            scaleY = 0.85f;
        } else {
            scaleY = 0.78f;
        }
        leftLayer.init(assetBitmap.get(1), width, height);
        leftLayer.adjustScaling(width, height, assetBitmap.get(1).getWidth(), assetBitmap.get(1).getHeight(), 0, scaleY, scale, scale);

        // topLayer values for scale2, scaleX and scaleY2: portrait 5, 0.5, -0.88; square 4, 0.6,
        // -0.75; landscape 4, 0.75, -0.65.
        float scale2;
        if (width < height) {
            scale2 = 5f;
        } else {
            scale2 = 4;
        }
        float scaleX = 0.6f;
        if (width < height) {
            scaleX = 0.5f;
        } else if (width == height) {
            scaleX = 0.6f;
        } else {
            scaleX = 0.75f;
        }
        float scaleY2 = 0.75f;
        if (width < height) {
            scaleY2 = -0.88f;
        } else if (width == height) {
            scaleY2 = -0.75f;
        } else {
            scaleY2 = -0.65f;
        }
        topLayer.init(assetBitmap.get(2), width, height);
        topLayer.adjustScaling(width, height, assetBitmap.get(2).getWidth(), assetBitmap.get(2).getHeight(), scaleX, scaleY2, scale2, scale2);
        float scale3;
        if (width < height) {
            scale3 = 5f;
        } else {
            scale3 = 4;
        }
        // bottomLayer: scale3 is 5 in portrait, else 4; scaleY3 is -0.4 in landscape, else -0.7;
        // scaleX3 is 0.75 in portrait, else 0.85. For 1920x1080 this gives 4, 0.85, -0.4.
        float scaleY3 = -0.7f;
        if (width < height) {
            scaleY3 = -0.7f;
        } else if (width == height) {
            scaleY3 = -0.7f;
        } else {
            scaleY3 = -0.4f;
        }
        float scaleX3 = 0.85f;
        if (width < height) {
            scaleX3 = 0.75f;
        }
        bottomLayer.init(assetBitmap.get(3), width, height);
        bottomLayer.adjustScaling(width, height, assetBitmap.get(3).getWidth(), assetBitmap.get(3).getHeight(), scaleX3, scaleY3, scale3, scale3);
        // A list shorter than five throws here, after the four layers are already initialised.
        starDrawer.init(assetBitmap.get(4));
    }

    @Override
    public void initWidget() {
        backdrop = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        backdrop.setZView(-0f);

        leftLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        leftLayer.setZView(-0f);
        leftLayer.setEnterAnimation(new ActionBuilder(1200).withSpeed(-0f).withVisible(true).withBoundsCopy(0, 1, 0, 0).build());

        // A 2200 enter plus a 2000 stay plus 1200 keeps the same 5400 total as 1200 + 3000 + 1200.
        // The move delays, 1000 here and 1500 below, stagger topLayer and bottomLayer.
        topLayer = new ActionLayer(totalTime, 2200, 2000, 1200, true);
        topLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(ORIENTATION.TOP).withDelay(1000).withBoundsCopy(0, -1, 0, 0).withSpeed(-0f)));
        topLayer.setZView(-0f);
        bottomLayer = new ActionLayer(totalTime, 2200, 2000, 1200, true);
        bottomLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(ORIENTATION.TOP).withDelay(1500).withBoundsCopy(0, -1, 0, 0).withSpeed(-0f)));
        bottomLayer.setZView(-0f);
    }


    @Override
    public void onDestroy() {
        // Every child field is dereferenced, so initWidget must have set them.
        super.onDestroy();
        backdrop.onDestroy();
        leftLayer.onDestroy();
        topLayer.onDestroy();
        bottomLayer.onDestroy();
        starDrawer.onDestroy();
    }

}
