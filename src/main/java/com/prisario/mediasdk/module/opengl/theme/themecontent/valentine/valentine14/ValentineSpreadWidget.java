/*
 * Drives one four-layer sticker widget with the same lifecycle as its siblings. The constructor
 * configures the parent's stay and enter actions and builds four child layers with fixed timing.
 * init feeds stickers 0 to 3 to those children, scaling layerTwo and layerThree against half the
 * frame along its long side and placing layerFour in a band near y = -1. drawWiget draws the four
 * children each frame, and onDestroy frees the parent and then the children. Portrait versus
 * non-portrait decides ranges and speeds, and the constructor and init each recompute the same
 * ranges.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ValentineSpreadWidget extends ActionLayer {

    /**
     * The four children exist from construction on, but none has a bitmap until init runs.
     */
    private ActionLayer layerOne;
    private ActionLayer layerTwo;
    private ActionLayer layerThree;
    private ActionLayer layerFour;

    public ValentineSpreadWidget(int duration, boolean noZaxis, int videoWidth, int vediaoHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        // The parent's own enter animation, unlike the children's, sets no range.
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true)
                .withSpeed(0f).build();

        isNoZaxis = noZaxis;
        setZView(0);
        layerOne = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerOne.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).build());
        layerOne.setZView(0);


        // Portrait gives 0.7 to 0.8; any other frame, square included, gives 0.8 to 0.7. The
        // defaults only echo the portrait branch.
        float layerTowoRotationStar = 0.7f;
        float layerTowoRotationEnd = 0.8f;
        if (videoWidth < vediaoHeight) {
            layerTowoRotationStar = 0.7f;
            layerTowoRotationEnd = 0.8f;
        } else {
            layerTowoRotationStar = 0.8f;
            layerTowoRotationEnd = 0.7f;
        }

        layerTwo = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerTwo.setZView(0);
        layerTwo.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1.0f).build());
        // init hands these same two values to adjustScaling, so they must stay in step with the
        // copy there.
        layerTwo.getEnterAnimation().withRange(true, layerTowoRotationStar, layerTowoRotationEnd);

        // The end is -0.8 in portrait, making the range -0.8 to -0.8, and -0.7 otherwise.
        float layerThreeRotationEnd = -0.7f;

        if (videoWidth < vediaoHeight) {
            layerThreeRotationEnd = -0.8f;
        } else {
            layerThreeRotationEnd = -0.7f;
        }
        layerThree = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerThree.setZView(0);
        layerThree.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1.0f).build());
        layerThree.getEnterAnimation().withRange(true, -0.8f, layerThreeRotationEnd);
        layerFour = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerFour.setZView(0);
        // layerFour gets its vertices later, from init's aspect-dependent arrays.
        layerFour.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(2.0f, 0.0f, 0.0f, 0f).build());
    }

    @Override
    public void drawWiget() {
        layerOne.drawFrame();
        layerTwo.drawFrame();
        layerThree.drawFrame();
        layerFour.drawFrame();
    }

    @Override
    public void init(Bitmap video, Bitmap mask, List<Bitmap> stickers, int videoWidth, int vediaoHeight) {
        super.init(video, mask, stickers, videoWidth, vediaoHeight);
        // Reads sticker indexes 0 to 3 in order, so the list must hold four bitmaps or get throws.
        layerOne.init(stickers.get(0), videoWidth, vediaoHeight);
        layerOne.setVertex(pos);

        // Example: 1080x1920 gives 1 by 2 tiles and a 1080x960 scaling size with speeds 3 and 6.
        // 1920x1080 gives 2 by 1, 960x1080, and speeds 6 and 3. The doubled speed always follows
        // the frame's long axis.
        int layerTwoCountH = videoWidth < vediaoHeight ? 1 : 2;
        int layerTwoCountV = videoWidth < vediaoHeight ? 2 : 1;
        float speedX = videoWidth < vediaoHeight ? 3.0f : 6.0f;
        float speedY = videoWidth < vediaoHeight ? 6.0f : 3.0f;
        float layerTowoRotationStar = 0.7f;

        float layerTowoRotationEnd = 0.8f;
        if (videoWidth < vediaoHeight) {
            layerTowoRotationStar = 0.7f;
            layerTowoRotationEnd = 0.8f;
        } else {
            layerTowoRotationStar = 0.8f;
            layerTowoRotationEnd = 0.7f;
        }

        layerTwo.init(stickers.get(1), videoWidth, vediaoHeight);

        layerTwo.adjustScaling(videoWidth / layerTwoCountH, vediaoHeight / layerTwoCountV, stickers.get(1).getWidth(), stickers.get(1).getHeight(),
                layerTowoRotationStar, layerTowoRotationEnd,
                speedX, speedY);

        float layerThreeRotationEnd = -0.7f;
        // Same halved tile as layerTwo, with speeds raised to 5 and 10.
        float speedThreeX = videoWidth < vediaoHeight ? 5.0f : 10.0f;
        float speedThreeY = videoWidth < vediaoHeight ? 10.0f : 5.0f;
        if (videoWidth < vediaoHeight) {
            layerThreeRotationEnd = -0.8f;
        } else {
            layerThreeRotationEnd = -0.7f;
        }
        layerThree.init(stickers.get(2), videoWidth, vediaoHeight);

        layerThree.adjustScaling(videoWidth / layerTwoCountH, vediaoHeight / layerTwoCountV, stickers.get(2).getWidth(), stickers.get(2).getHeight(), -0.8f, layerThreeRotationEnd, speedThreeX, speedThreeY);

        layerFour.init(stickers.get(3), videoWidth, vediaoHeight);
        // The branch is always taken, so layerFourPos is never null at setVertex. Portrait uses x
        // -0.4 to 1.0 and y -0.8 to -0.95. Square raises the top to -0.75. Landscape uses x 0.0 to
        // 1.0 and top -0.7.
        float[] layerFourPos = null;
        if (videoWidth < vediaoHeight) {
            layerFourPos = new float[]{
                    -0.4f, -0.8f, -0.4f, -0.95f,
                    1.0f, -0.8f, 1.0f, -0.95f
            };
        } else if (videoWidth == vediaoHeight) {
            layerFourPos = new float[]{
                    -0.4f, -0.75f, -0.4f, -0.95f,
                    1.0f, -0.75f, 1.0f, -0.95f
            };
        } else {
            layerFourPos = new float[]{
                    0.0f, -0.7f, 0.0f, -0.95f,
                    1.0f, -0.7f, 1.0f, -0.95f
            };
        }

        layerFour.setVertex(layerFourPos);
    }

    @Override
    public void onDestroy() {
        // Parent first, then children in the same order they are drawn.
        super.onDestroy();
        layerOne.onDestroy();
        layerTwo.onDestroy();
        layerThree.onDestroy();
        layerFour.onDestroy();
    }
}
