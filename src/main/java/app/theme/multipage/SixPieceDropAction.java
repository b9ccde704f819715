/*
 * Builds a layer whose base has its own enter animation made with withCropTopLeft, followed by six
 * child pieces whose enter animations start after a 500 delay. The constructor sets the base's
 * stay action and enter animation and then creates each child. One child, the bottom piece, passes
 * an unbuilt ActionBuilder to a DelayedMoveAnimation instead of calling build. init places and
 * scales each child by comparing output width and height, drawWiget draws the six children in
 * declaration order, and onDestroy releases the base and then each child. init reads overlay
 * indices 0 to 4, so the list needs at least five bitmaps.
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

public class SixPieceDropAction extends ActionLayer
{

    /**
     * Six child layers; center and corner are both initialised from overlay 4.
     */
    private ActionLayer leftPiece,rightPiece,topPiece,bottomPiece,centerPiece,cornerPiece;

    public SixPieceDropAction(int duration, boolean isNoZaxis)
    {
        super(duration,1200, 2500, 0);
        stayAction = new StayAction(2500, false, 1, 0.1f, 1.1f);
        // Unlike FivePieceAction, the base layer is given its own enter animation here, built with
        // withCropTopLeft(1.1f, 1.1f).
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        this.setZView(0);
        // Every child runs for duration - 1200, and its 1700 argument equals the 1200 enter length
        // plus the 500 delay; for example, duration 5000 gives 3800.
        leftPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        leftPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,1,0,0).withDelay(500).withVisible(true).build());
        leftPiece.setZView(0);

        rightPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        rightPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1,1,0,0).withDelay(500).withVisible(true).build());
        rightPiece.setZView(0);


        topPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        // The top piece is the only child positioned with withAnchor(0, 1) rather than
        // withBoundsCopy.
        topPiece.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withDelay(500).withVisible(true).build());
        topPiece.setZView(0);

        bottomPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        // the unbuilt builder is handed over to the delayed move animation
        bottomPiece.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0,-1,0,0).withDelay(500).withVisible(true)));
        bottomPiece.setZView(0);

        // Bottom, center and corner share withBoundsCopy(0,-1,0,0); only the bottom piece also
        // sets ORIENTATION.TOP and goes through DelayedMoveAnimation.
        centerPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        centerPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0,-1,0,0).withDelay(500).withVisible(true).build());
        centerPiece.setZView(0);


        cornerPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        cornerPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0,-1,0,0).withDelay(500).withVisible(true).build());
        cornerPiece.setZView(0);

    }

    @Override
    public void drawWiget() {
        // With every z view at 0, the pieces are drawn in this order: left, right, top, bottom,
        // center, corner.
        leftPiece.drawFrame();
        rightPiece.drawFrame();
        topPiece.drawFrame();
        bottomPiece.drawFrame();
        centerPiece.drawFrame();
        cornerPiece.drawFrame();
    }


    @Override
    public void init(Bitmap source, Bitmap blur, List<Bitmap> overlays, int mWidth, int mHeight) {
        super.init(source, blur, overlays, mWidth, mHeight);
        // Each ternary picks a value by aspect: the first for a square output, the second when
        // width < height and the third when width > height. The left zoom is 3 in all three cases.
        float leftPieceZoomInX = mWidth == mHeight ? 3 : 3f;
        float leftPieceZoomInY = mWidth == mHeight ? 3 : 3f;
        // The left piece's x is -0.85 for a square output, -0.75 for a tall one and -0.92 for a
        // wide one; a 1080x1920 output gives x -0.75 and y 0.83.
        float leftPieceTranslateX = mWidth == mHeight ? -0.85f : mWidth < mHeight ? -0.75f : -0.92f;
        float leftPieceTranslateY = mWidth == mHeight ? 0.8f : mWidth < mHeight ? 0.83f : 0.80f;
        leftPiece.init(overlays.get(0),mWidth, mHeight);
        leftPiece.adjustScaling(mWidth, mHeight, overlays.get(0).getWidth(), overlays.get(0).getHeight(), leftPieceTranslateX, leftPieceTranslateY, leftPieceZoomInX, leftPieceZoomInY);

        float rightPieceZoomInX = mWidth == mHeight ? 3 : 3f;
        float rightPieceZoomInY = mWidth == mHeight ? 3 : 3f;
        // The right piece takes the opposite side on x (0.8, 0.73, 0.88) and shares the left
        // piece's y values.
        float rightPieceTranslateX = mWidth == mHeight ? 0.8f : mWidth < mHeight ? 0.73f : 0.88f;
        float rightPieceTranslateY = mWidth == mHeight ? 0.8f : mWidth < mHeight ? 0.83f : 0.80f;
        rightPiece.init(overlays.get(1),mWidth, mHeight);
        rightPiece.adjustScaling(mWidth, mHeight, overlays.get(1).getWidth(), overlays.get(1).getHeight(), rightPieceTranslateX, rightPieceTranslateY, rightPieceZoomInX, rightPieceZoomInY);

        // Only the top piece zooms less on a tall output, 1.5 against 2. It also sits lower there,
        // at -0.85, against -0.8 for square and -0.65 for wide.
        float topPieceZoomInX = mWidth == mHeight ? 2 : mWidth < mHeight ? 1.5f : 2f;
        float topPieceZoomInY = mWidth == mHeight ? 2 : mWidth < mHeight ? 1.5f : 2f;
        float topPieceTranslateX = 0;
        float topPieceTranslateY = mWidth == mHeight ? -0.8f : mWidth < mHeight ? -0.85f : -0.65f;
        topPiece.init(overlays.get(2),mWidth, mHeight);
        topPiece.adjustScaling(mWidth, mHeight, overlays.get(2).getWidth(), overlays.get(2).getHeight(), topPieceTranslateX, topPieceTranslateY, topPieceZoomInX, topPieceZoomInY);

        // Bottom, center and corner all pass zoom 2 for a tall output and 0 for a square or wide
        // one, with x always 0.
        float bottomPieceZoomInX = mWidth == mHeight ? 0 : mWidth < mHeight ? 2 : 0;
        float bottomPieceZoomInY = mWidth == mHeight ? 0 : mWidth < mHeight ? 2 : 0;
        float bottomPieceTranslateX = 0;
        // Bottom and corner change y only for a tall output, to -0.7 and -0.65; square and wide
        // outputs use -0.6 and -0.55.
        float bottomPieceTranslateY = mWidth == mHeight ? -0.6f : mWidth < mHeight ? -0.7f : -0.6f;
        bottomPiece.init(overlays.get(3),mWidth, mHeight);
        bottomPiece.adjustScaling(mWidth, mHeight, overlays.get(3).getWidth(), overlays.get(3).getHeight(), bottomPieceTranslateX, bottomPieceTranslateY, bottomPieceZoomInX, bottomPieceZoomInY);

        float centerPieceZoomInX = mWidth == mHeight ? 0 : mWidth <mHeight ? 2 : 0;
        float centerPieceZoomInY = mWidth == mHeight ? 0 : mWidth < mHeight ? 2 : 0;
        float centerPieceTranslateX = 0;
        // Center y is -0.75 on every branch.
        float centerPieceTranslateY = mWidth == mHeight ? -0.75f : mWidth < mHeight ? -0.75f : -0.75f;
        centerPiece.init(overlays.get(4),mWidth, mHeight);
        centerPiece.adjustScaling(mWidth, mHeight, overlays.get(4).getWidth(), overlays.get(4).getHeight(), centerPieceTranslateX, centerPieceTranslateY, centerPieceZoomInX, centerPieceZoomInY);

        float cornerPieceZoomInX = mWidth == mHeight ? 0 : mWidth < mHeight ? 2 : 0;
        float cornerPieceZoomInY = mWidth == mHeight ? 0 : mWidth < mHeight ? 2 : 0;
        float cornerPieceTranslateX = 0;
        float cornerPieceTranslateY = mWidth == mHeight ? -0.55f : mWidth < mHeight ? -0.65f : -0.55f;
        // Overlay 4 is read again here, so the corner piece is initialised from the same bitmap as
        // the center piece.
        cornerPiece.init(overlays.get(4),mWidth, mHeight);
        cornerPiece.adjustScaling(mWidth, mHeight, overlays.get(4).getWidth(), overlays.get(4).getHeight(), cornerPieceTranslateX, cornerPieceTranslateY, cornerPieceZoomInX, cornerPieceZoomInY);

    }

    @Override
    public void onDestroy() {
        // The base is released first, then each of the six children in the same order they are
        // drawn.
        super.onDestroy();
        leftPiece.onDestroy();
        rightPiece.onDestroy();
        topPiece.onDestroy();
        bottomPiece.onDestroy();
        centerPiece.onDestroy();
        cornerPiece.onDestroy();
    }
}
