/*
 * Variant birthday scene with five image layers and a star particle drawer, fed from asset indices
 * 0 to 4. init and drawWiget dereference the layers that initWidget creates, so initWidget has to
 * run first. init fits each layer to the surface shape, drawWiget paints the layers plus the stars
 * outside ENTER, and onDestroy frees all six children.
 */
package app.birthday;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.StarParticleSystem;

import stay.StayAction;

import java.util.List;

public class BirthdayStarburstVariantAction extends ActionLayer {

    private ActionLayer backdrop;
    private ActionLayer leftLayer;
    private ActionLayer upperLayer;
    private ActionLayer lowerLayer;
    private ActionLayer rightLayer;
    private BDSixteenStarDrawer starDrawer;

    public BirthdayStarburstVariantAction(int totalTime) {
        // Uses the four-argument parent constructor, while every child layer passes an extra true.
        super(totalTime, 1200, 3000, 1200);
        stayAction = new StayAction(3000, true, 2, 0.1f, 1.0f);
        stayAction.setStartOffset(0);

        enterAnimation = new ActionBuilder(1200).withRotationRange(ROTATION.Y_ANXIS, 270, 360).withVisible(true).build();
        isNoZaxis = true;
        outAnimation = new ActionBuilder(1200).withVisible(true).build();
        starDrawer = new BDSixteenStarDrawer(new StarParticleSystem(1));
    }

    @Override
    public void drawWiget() {
        upperLayer.drawFrame();
        lowerLayer.drawFrame();
        rightLayer.drawFrame();
        leftLayer.drawFrame();
        // The backdrop band is painted last here, after leftLayer.
        backdrop.drawFrame();
        if (getStatus() != ActionStatus.ENTER) {
            starDrawer.onDrawFrame();
        }
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> assetBitmap, int width, int height) {
        // Returns before super.init when bitmap1 is invalid or the list is empty, leaving every
        // child layer without a bitmap. A non-empty list with fewer than five entries passes this
        // check and fails on a later get.
        if (ArrayUtils.isInvalidBitmap(bitmap1) || ArrayUtils.isEmpty(assetBitmap)) {
            return;
        }
        super.init(bitmap1, bitmap2, assetBitmap, width, height);
        backdrop.init(assetBitmap.get(0), width, height);
        // Corners span x -1 to 1 and y 0.7 to 1, a band along the top edge, overwriting the
        // inherited pos.
        pos = new float[]{-1, 1, -1, 0.7f, 1, 1, 1, 0.7f};
        backdrop.setVertex(pos);
        // Every branch yields 4, so leftLayer's factor does not vary with shape. scaleY below is
        // 0.66 in portrait, 0.65 for a square and 0.6 in landscape.
        float scale = 4f;
        if (width < height) {
            scale = 4f;
        } else {
            scale = 4;
        }

        float scaleY = 0.65f;
        if (width < height) {
            scaleY = 0.66f;
        } else if (width == height) {
            scaleY = 0.65f;
        } else {
            scaleY = 0.6f;
        }
        leftLayer.init(assetBitmap.get(1), width, height);
        leftLayer.adjustScaling(width, height, assetBitmap.get(1).getWidth(), assetBitmap.get(1).getHeight(), -0.7f, scaleY, scale, scale);
        // upperLayer, lowerLayer and rightLayer share one factor rule: 7 in portrait, 5 for a
        // square, 4 in landscape. The inverted ternary for scale4 gives the same results.
        float scale2 = 0;
        if (width < height) {
            scale2 = 7f;
        } else {
            scale2 = width == height ? 5 : 4;
        }

        float scaleX = 0.8f;
        if (width < height) {
            scaleX = 0.7f;
        }
        upperLayer.init(assetBitmap.get(2), width, height);
        upperLayer.adjustScaling(width, height, assetBitmap.get(2).getWidth(), assetBitmap.get(2).getHeight(), scaleX, -1.4f, scale2, scale2);
        float scale3 = 0;
        if (width < height) {
            scale3 = 7f;
        } else {
            scale3 = width == height ? 5 : 4;
        }

        // lowerLayer and rightLayer take x offsets of equal size and opposite sign, ±0.8 in
        // portrait and ±0.9 otherwise, all at y -1.4. For 1080x1920: upper 0.7, lower -0.8, right
        // 0.8, factor 7.
        float scaleX3 = -0.9f;
        if (width < height) {
            scaleX3 = -0.8f;
        }
        lowerLayer.init(assetBitmap.get(3), width, height);
        lowerLayer.adjustScaling(width, height, assetBitmap.get(3).getWidth(), assetBitmap.get(3).getHeight(), scaleX3, -1.4f, scale3, scale3);
        float scale4 = 0;
        if (width < height) {
            scale4 = 7f;
        } else {
            scale4 = width != height ? 4 : 5;
        }

        float scaleX4 = 0.9f;
        if (width < height) {
            scaleX4 = 0.8f;
        }
        rightLayer.init(assetBitmap.get(3), width, height);
        rightLayer.adjustScaling(width, height, assetBitmap.get(3).getWidth(), assetBitmap.get(3).getHeight(), scaleX4, -1.4f, scale4, scale4);
        starDrawer.init(assetBitmap.get(4));
    }

    @Override
    public void initWidget() {
        backdrop = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        backdrop.setZView(-0f);
        leftLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        leftLayer.setZView(-0f);
        leftLayer.setEnterAnimation(new ActionBuilder(1200).withSpeed(-0f).withVisible(true).withBoundsCopy(0, 1, 0, 0).build());
        // The three moving layers use identical stay builders spanning totalTime. Only their enter
        // lengths (500, 1000 and 2000) differ, which staggers them.
        upperLayer = new ActionLayer(totalTime, 500, 2000, 1200, true);
        upperLayer.setStayAction(new ActionBuilder(totalTime).withSpeed(0).withVisible(true).withBoundsCopy(0, 2.5f, 0, -1.5f).build());
        upperLayer.setZView(-0f);
        lowerLayer = new ActionLayer(totalTime, 1000, 2000, 1200, true);
        lowerLayer.setStayAction(new ActionBuilder(totalTime).withSpeed(0).withVisible(true).withBoundsCopy(0, 2.5f, 0, -1.5f).build());
        lowerLayer.setZView(-0f);
        rightLayer = new ActionLayer(totalTime, 2000, 2000, 1200, true);
        rightLayer.setStayAction(new ActionBuilder(totalTime).withSpeed(0).withVisible(true).withBoundsCopy(0, 2.5f, 0, -1.5f).build());
        rightLayer.setZView(-0f);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        backdrop.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
        upperLayer.onDestroy();
        lowerLayer.onDestroy();
        starDrawer.onDestroy();
    }


}
