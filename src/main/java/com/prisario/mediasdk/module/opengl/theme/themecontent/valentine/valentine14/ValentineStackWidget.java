/*
 * Composes a four-layer sticker widget in which layerTwo turns through a negative range,
 * layerThree through a positive one, and layerFour sits in a band near y = 1. The constructor
 * replaces only the parent's stay action and builds each child's enter animation. init then binds
 * stickers 0 to 3, scales the middle two against half the frame along its long axis, and picks
 * layerFour's vertices by portrait, square or landscape. drawWiget and onDestroy walk the children
 * in the same fixed order. The constructor and init must get the same dimensions, because each
 * recomputes the rotation ranges.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ValentineStackWidget extends ActionLayer {

    /**
     * These children are built in the constructor and need init before they have bitmaps or
     * vertices.
     */
    private ActionLayer layerOne;
    private ActionLayer layerTwo;
    private ActionLayer layerThree;
    private ActionLayer layerFour;

    public ValentineStackWidget(int duration, boolean noZaxis, int videoWidth, int vediaoHeight) {
        super(duration, 1200, 2500, 1200);
        // The parent gets no enter animation in this constructor; only its stay action is
        // replaced.
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);

        isNoZaxis = noZaxis;
        setZView(0);
        layerOne = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerOne.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).build());
        layerOne.setZView(0);


        // Portrait runs -0.7 to -0.8, and any other frame runs -0.8 to -0.7. The initial values
        // are always overwritten by the branch.
        float layerTowoRotationStar = -0.7f;
        float layerTowoRotationEnd = -0.8f;
        if (videoWidth < vediaoHeight) {
            layerTowoRotationStar = -0.7f;
            layerTowoRotationEnd = -0.8f;
        } else {
            layerTowoRotationStar = -0.8f;
            layerTowoRotationEnd = -0.7f;
        }

        layerTwo = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerTwo.setZView(0);
        layerTwo.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1.0f).build());
        // The same pair goes to adjustScaling in init; change both together.
        layerTwo.getEnterAnimation().withRange(true, layerTowoRotationStar, layerTowoRotationEnd);

        // This mirrors layerTwo's range with the sign flipped: 0.7 to 0.8 in portrait, 0.8 to 0.7
        // otherwise.
        float layerThreeRotationStar = 0.7f;
        float layerThreeRotationEnd = 0.8f;

        if (videoWidth < vediaoHeight) {
            layerThreeRotationStar = 0.7f;
            layerThreeRotationEnd = 0.8f;
        } else {
            layerThreeRotationStar = 0.8f;
            layerThreeRotationEnd = 0.7f;
        }
        layerThree = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerThree.setZView(0);
        layerThree.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1.0f).build());
        layerThree.getEnterAnimation().withRange(true, layerThreeRotationStar, layerThreeRotationEnd);
        layerFour = new ActionLayer(duration, 1200, 2500, 1200, true);
        layerFour.setZView(0);
        // The bounds copy takes -2.0 here, and the vertices from init sit near y = 1.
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

        // stickers must supply indexes 0 to 3; a shorter list makes get throw
        // IndexOutOfBoundsException. layerOne then reuses the inherited pos array after
        // super.init.
        layerOne.init(stickers.get(0), videoWidth, vediaoHeight);
        layerOne.setVertex(pos);

        // For a 720x1280 frame, 1 by 2 tiles give adjustScaling 720x640 with speeds 3/6. A
        // 1280x720 frame gives 640x720 with 6/3. A 1080x1080 square counts as non-portrait and
        // gives 540x1080.
        int layerTwoCountH = videoWidth < vediaoHeight ? 1 : 2;
        int layerTwoCountV = videoWidth < vediaoHeight ? 2 : 1;
        float speedX = videoWidth < vediaoHeight ? 3.0f : 6.0f;
        float speedY = videoWidth < vediaoHeight ? 6.0f : 3.0f;
        float layerTowoRotationStar = -0.7f;

        float layerTowoRotationEnd = -0.8f;
        if (videoWidth < vediaoHeight) {
            layerTowoRotationStar = -0.7f;
            layerTowoRotationEnd = -0.8f;
        } else {
            layerTowoRotationStar = -0.8f;
            layerTowoRotationEnd = -0.7f;
        }

        layerTwo.init(stickers.get(1), videoWidth, vediaoHeight);

        layerTwo.adjustScaling(videoWidth / layerTwoCountH, vediaoHeight / layerTwoCountV, stickers.get(1).getWidth(), stickers.get(1).getHeight(),
                layerTowoRotationStar, layerTowoRotationEnd,
                speedX, speedY);

        float layerThreeRotationStar = 0.7f;
        // layerThree keeps layerTwo's tile size but uses speeds 5/10 or 10/5.
        float speedThreeX = videoWidth < vediaoHeight ? 5.0f : 10.0f;
        float speedThreeY = videoWidth < vediaoHeight ? 10.0f : 5.0f;
        float layerThreeRotationEnd = 0.8f;
        if (videoWidth < vediaoHeight) {
            layerThreeRotationStar = 0.7f;
            layerThreeRotationEnd = 0.8f;
        } else {
            layerThreeRotationStar = 0.8f;
            layerThreeRotationEnd = 0.7f;
        }
        layerThree.init(stickers.get(2), videoWidth, vediaoHeight);

        layerThree.adjustScaling(videoWidth / layerTwoCountH, vediaoHeight / layerTwoCountV, stickers.get(2).getWidth(), stickers.get(2).getHeight(),
                layerThreeRotationStar, layerThreeRotationEnd,
                speedThreeX, speedThreeY);

        layerFour.init(stickers.get(3), videoWidth, vediaoHeight);
        // Four x,y pairs. The band's top stays at y 0.95 and its lower edge is 0.8, 0.75 or 0.7
        // for portrait, square and landscape. x runs from -1.0 to 0.4, or to 0.0 in landscape.
        float[] layerFourPos = null;
        if (videoWidth < vediaoHeight) {
            layerFourPos = new float[]{
                    -1.0f, 0.95f, -1.0f, 0.8f,
                    0.4f, 0.95f, 0.4f, 0.8f
            };
        } else if (videoWidth == vediaoHeight) {
            layerFourPos = new float[]{
                    -1.0f, 0.95f, -1.0f, 0.75f,
                    0.4f, 0.95f, 0.4f, 0.75f
            };
        } else {
            layerFourPos = new float[]{
                    -1.0f, 0.95f, -1.0f, 0.7f,
                    0.0f, 0.95f, 0.0f, 0.7f
            };
        }

        layerFour.setVertex(layerFourPos);
    }

    @Override
    public void onDestroy() {
        // Children are private to this widget, so they are released only here, after the parent.
        super.onDestroy();
        layerOne.onDestroy();
        layerTwo.onDestroy();
        layerThree.onDestroy();
        layerFour.onDestroy();
    }
}
