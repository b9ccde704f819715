/*
 * Animates one sticker widget through a parent layer and four child layers that share its
 * 1200/2500/1200 timing. The constructor sets the parent's stay and exit actions, gives every
 * child an enter animation, and adds rotation ranges for layerTwo and layerThree. init attaches
 * stickers 0 to 3, scales the middle two against half the frame along its long side, and places
 * layerFour in a band near y = -1 on the left. Drawing and destruction run over the children in a
 * fixed order. Both the constructor and init derive the ranges from the dimensions passed to them.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ValentineSwingWidget extends ActionLayer {

    /**
     * The children are owned here, and their bitmaps arrive only in init.
     */
    private ActionLayer layerOne;
    private ActionLayer layerTwo;
    private ActionLayer layerThree;
    private ActionLayer layerFour;

    public ValentineSwingWidget(int duration, boolean noZaxis, int videoWidth, int vediaoHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        // The crop is attached to the parent's exit animation here, not to its enter animation.
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true)
                .build();

        isNoZaxis = noZaxis;
        setZView(0);
        layerOne = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerOne.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).build());
        layerOne.setZView(0);


        // This range crosses zero: -0.7 to 0.8 in portrait, -0.8 to 0.7 for every other frame. The
        // defaults are always replaced by the branch.
        float layerTowoRotationStar = -0.7f;
        float layerTowoRotationEnd = 0.8f;

        if (videoWidth < vediaoHeight) {
            layerTowoRotationStar = -0.7f;
            layerTowoRotationEnd = 0.8f;
        } else {
            layerTowoRotationStar = -0.8f;
            layerTowoRotationEnd = 0.7f;
        }

        layerTwo = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerTwo.setZView(0);
        layerTwo.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1.0f).build());
        // The matching adjustScaling call in init repeats these values, so keep the two in step.
        layerTwo.getEnterAnimation().withRange(true, layerTowoRotationStar, layerTowoRotationEnd);

        // layerThree runs from a fixed 0.8 down to -0.8 in portrait or to -0.7 otherwise.
        float layerThreeRotationEnd = -0.7f;

        if (videoWidth < vediaoHeight) {
            layerThreeRotationEnd = -0.8f;
        } else {
            layerThreeRotationEnd = -0.7f;
        }
        layerThree = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerThree.setZView(0);
        layerThree.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1.0f).build());
        layerThree.getEnterAnimation().withRange(true, 0.8f, layerThreeRotationEnd);
        layerFour = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerFour.setZView(0);
        // Vertices come later from init, once the video aspect is known.
        layerFour.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0f).build());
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
        // Indexes 0 to 3 are read from stickers, so the list needs four bitmaps. layerOne shares
        // the inherited pos vertices, which are read after super.init.
        layerOne.init(stickers.get(0), videoWidth, vediaoHeight);
        layerOne.setVertex(pos);

        // Portrait 1080x1920 gives 1 by 2 tiles, so 1080x960 goes to adjustScaling with speeds
        // 3/6. Landscape 1920x1080 gives 960x1080 with 6/3. Squares fall to the non-portrait side.
        int layerTwoCountH = videoWidth < vediaoHeight ? 1 : 2;
        int layerTwoCountV = videoWidth < vediaoHeight ? 2 : 1;
        float speedX = videoWidth < vediaoHeight ? 3.0f : 6.0f;
        float speedY = videoWidth < vediaoHeight ? 6.0f : 3.0f;
        float layerTowoRotationStar = -0.7f;

        float layerTowoRotationEnd = 0.8f;
        if (videoWidth < vediaoHeight) {
            layerTowoRotationStar = -0.7f;
            layerTowoRotationEnd = 0.8f;
        } else {
            layerTowoRotationStar = -0.8f;
            layerTowoRotationEnd = 0.7f;
        }

        layerTwo.init(stickers.get(1), videoWidth, vediaoHeight);

        layerTwo.adjustScaling(videoWidth / layerTwoCountH, vediaoHeight / layerTwoCountV, stickers.get(1).getWidth(), stickers.get(1).getHeight(),
                layerTowoRotationStar, layerTowoRotationEnd,
                speedX, speedY);

        float layerThreeRotationEnd = -0.7f;
        // layerThree uses layerTwo's tile size with faster speeds, 5/10 or 10/5.
        float speedThreeX = videoWidth < vediaoHeight ? 5.0f : 10.0f;
        float speedThreeY = videoWidth < vediaoHeight ? 10.0f : 5.0f;
        if (videoWidth < vediaoHeight) {
            layerThreeRotationEnd = -0.8f;
        } else {
            layerThreeRotationEnd = -0.7f;
        }

        layerThree.init(stickers.get(2), videoWidth, vediaoHeight);

        layerThree.adjustScaling(videoWidth / layerTwoCountH, vediaoHeight / layerTwoCountV, stickers.get(2).getWidth(), stickers.get(2).getHeight(), 0.8f, layerThreeRotationEnd, speedThreeX, speedThreeY);

        layerFour.init(stickers.get(3), videoWidth, vediaoHeight);
        // One branch always assigns, so setVertex never gets null. Each array is four x,y pairs
        // with y from -0.95 up to -0.8, -0.75 or -0.7. x runs from -1.0 to 0.4 in portrait and
        // square, and from -1.0 to 0.0 in landscape.
        float[] layerFourPos = null;
        if (videoWidth < vediaoHeight) {
            layerFourPos = new float[]{
                    -1.0f, -0.8f, -1.0f, -0.95f,
                    0.4f, -0.8f, 0.4f, -0.95f
            };
        } else if (videoWidth == vediaoHeight) {
            layerFourPos = new float[]{
                    -1.0f, -0.75f, -1.0f, -0.95f,
                    0.4f, -0.75f, 0.4f, -0.95f
            };
        } else {
            layerFourPos = new float[]{
                    -1.0f, -0.7f, -1.0f, -0.95f,
                    0.0f, -0.7f, 0.0f, -0.95f
            };
        }

        layerFour.setVertex(layerFourPos);
    }

    @Override
    public void onDestroy() {
        // Frees the parent, then each child in draw order.
        super.onDestroy();
        layerOne.onDestroy();
        layerTwo.onDestroy();
        layerThree.onDestroy();
        layerFour.onDestroy();
    }
}
