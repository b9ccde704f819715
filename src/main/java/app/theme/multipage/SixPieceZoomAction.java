/*
 * Builds a layer whose base has its own crop enter animation and stay action, with six child
 * pieces whose enter animations start after a 500 delay. The constructor creates the children, and
 * init places and scales each one by output aspect. drawWiget draws the children in declaration
 * order, and onDestroy releases the base and then each child. init reads overlay indices 0 through
 * 3, with bottom, center and corner all taking index 3.
 */
package app.theme.multipage;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SixPieceZoomAction extends ActionLayer
{

    /**
     * Bottom, center and corner are all initialised from the same bitmap, overlay 3.
     */
    private ActionLayer leftPiece,rightPiece,topPiece,bottomPiece,centerPiece,cornerPiece;

    public SixPieceZoomAction(int duration, boolean isNoZaxis)
    {
        // The last base-constructor argument is 1200 here, where the drop and five-piece layers
        // pass 0.
        super(duration,1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        this.setZView(0);
        // Every child runs for duration - 1200, and its 1700 argument is the 1200 enter length
        // plus the 500 delay.
        leftPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        leftPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,1,0,0).withDelay(500).withVisible(true).build());
        leftPiece.setZView(0);

        rightPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        rightPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1,1,0,0).withDelay(500).withVisible(true).build());
        rightPiece.setZView(0);

        topPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        // As in the drop layer, only the top piece enters by withAnchor(0, 1).
        topPiece.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withDelay(500).withVisible(true).build());
        topPiece.setZView(0);

        bottomPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        // Bottom, center and corner share withBoundsCopy(-1,0,0,0) and differ only in the scaling
        // that init gives them.
        bottomPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,0,0,0).withDelay(500).withVisible(true).build());

        bottomPiece.setZView(0);

        centerPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        centerPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,0,0,0).withDelay(500).withVisible(true).build());

        centerPiece.setZView(0);


        cornerPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        cornerPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,0,0,0).withDelay(500).withVisible(true).build());

        cornerPiece.setZView(0);

    }

    @Override
    public void drawWiget() {
        // All z views are 0, so this order alone decides which child is drawn over which.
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
        // In each ternary the first value is for a square output, the second for width < height
        // and the third for width > height. The left and right zooms are 3 on every branch.
        float leftPieceZoomInX = mWidth == mHeight ? 3 : 3f;
        float leftPieceZoomInY = mWidth == mHeight ? 3 : 3f;
        float leftPieceTranslateY = mWidth == mHeight ? 0.8f : mWidth < mHeight ? 0.83f : 0.80f;
        leftPiece.init(overlays.get(0),mWidth, mHeight);
        // Left and right sit at opposite x offsets, -0.8 and 0.8, and share a y of 0.8, 0.83 or
        // 0.80.
        leftPiece.adjustScaling(mWidth, mHeight, overlays.get(0).getWidth(), overlays.get(0).getHeight(), -0.8f, leftPieceTranslateY, leftPieceZoomInX, leftPieceZoomInY);

        float rightPieceZoomInX = mWidth == mHeight ? 3 : 3f;
        float rightPieceZoomInY = mWidth == mHeight ? 3 : 3f;
        float rightPieceTranslateY = mWidth == mHeight ? 0.8f : mWidth < mHeight ? 0.83f : 0.80f;
        rightPiece.init(overlays.get(1),mWidth, mHeight);
        rightPiece.adjustScaling(mWidth, mHeight, overlays.get(1).getWidth(), overlays.get(1).getHeight(), 0.8f, rightPieceTranslateY, rightPieceZoomInX, rightPieceZoomInY);

        // The top piece has zoom 10 and a fixed offset of (-0.6, 0.6) for any aspect.
        float topPieceZoomInX = mWidth == mHeight ? 10 : 10;
        float topPieceZoomInY = mWidth == mHeight ? 10 : 10;
        topPiece.init(overlays.get(2),mWidth, mHeight);
        topPiece.adjustScaling(mWidth, mHeight, overlays.get(2).getWidth(), overlays.get(2).getHeight(), -0.6f, 0.6f, topPieceZoomInX, topPieceZoomInY);

        // Only a wide output changes the bottom piece, to zoom 10 instead of 8 and offset (-0.8,
        // -0.7) instead of (-0.7, -0.8); a 1920x1080 output takes this third branch.
        float bottomPieceZoomInX = mWidth == mHeight ? 8 : mWidth < mHeight ? 8 : 10;
        float bottomPieceZoomInY = mWidth == mHeight ? 8 : mWidth < mHeight ? 8 : 10;
        float bottomPieceTranslateX = mWidth == mHeight ? -0.7f : mWidth < mHeight ? -0.7f : -0.8f;
        float bottomPieceTranslateY = mWidth == mHeight ? -0.8f : mWidth < mHeight ? -0.8f : -0.7f;
        bottomPiece.init(overlays.get(3),mWidth, mHeight);
        bottomPiece.adjustScaling(mWidth, mHeight, overlays.get(3).getWidth(), overlays.get(3).getHeight(), bottomPieceTranslateX, bottomPieceTranslateY, bottomPieceZoomInX, bottomPieceZoomInY);

        // Center zoom rises to 15 for a wide output, with the offset moving to (-0.5, -0.85);
        // square and tall outputs share zoom 12 at (0, -0.9).
        float centerPieceZoomInX = mWidth == mHeight ? 12 : mWidth < mHeight ? 12 : 15;
        float centerPieceZoomInY = mWidth == mHeight ? 12 : mWidth < mHeight ? 12 : 15;
        float centerPieceTranslateX = mWidth == mHeight ? 0 : mWidth < mHeight ? 0 : -0.5f;
        float centerPieceTranslateY = mWidth == mHeight ? -0.9f : mWidth < mHeight ? -0.9f : -0.85f;
        centerPiece.init(overlays.get(3),mWidth, mHeight);
        centerPiece.adjustScaling(mWidth, mHeight, overlays.get(3).getWidth(), overlays.get(3).getHeight(), centerPieceTranslateX, centerPieceTranslateY, centerPieceZoomInX, centerPieceZoomInY);

        // The corner piece takes zoom 8 or 10, like the bottom piece, on the opposite side at x
        // 0.7 or 0.8, with y fixed at -0.6.
        float cornerPieceZoomInX = mWidth == mHeight ? 8 : mWidth < mHeight ? 8 : 10;
        float cornerPieceZoomInY = mWidth == mHeight ? 8 : mWidth < mHeight ? 8 : 10;
        float cornerPieceTranslateX = mWidth == mHeight ? 0.7f : mWidth < mHeight ? 0.7f : 0.8f;
        float cornerPieceTranslateY = -0.6f;
        cornerPiece.init(overlays.get(3),mWidth, mHeight);
        cornerPiece.adjustScaling(mWidth, mHeight, overlays.get(3).getWidth(), overlays.get(3).getHeight(), cornerPieceTranslateX, cornerPieceTranslateY, cornerPieceZoomInX, cornerPieceZoomInY);

    }

    @Override
    public void onDestroy() {
        // The base is released before the children, and each child field gets its own onDestroy
        // call.
        super.onDestroy();
        leftPiece.onDestroy();
        rightPiece.onDestroy();
        topPiece.onDestroy();
        bottomPiece.onDestroy();
        centerPiece.onDestroy();
        cornerPiece.onDestroy();
    }
}
