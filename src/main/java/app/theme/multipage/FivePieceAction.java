/*
 * Builds a composite layer that owns five child layers, each fed one bitmap from the overlay list,
 * alongside its own base layer. The constructor creates the children and gives each an enter
 * animation from ActionBuilder; the bottom and center children also get a StayAction2. init then
 * sizes and places every child for the output width and height, drawWiget draws the children in a
 * fixed order, and onDestroy releases the base and then each child. Because init reads
 * overlays.get(0) through get(4), the list must hold at least five bitmaps or an
 * IndexOutOfBoundsException is thrown.
 */
package app.theme.multipage;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction2;
import stay.StayAction;

public class FivePieceAction extends ActionLayer
{

    /**
     * Child layers are created in the constructor and then initialised, drawn and destroyed only
     * through this class; overlay indices 0 to 4 map to left, right, top, bottom and center in
     * that order.
     */
    private ActionLayer leftPiece,rightPiece,topPiece,bottomPiece,centerPiece;
    public FivePieceAction(int duration, boolean isNoZaxis, int centerCanvasMoveDistance, int sideCanvasMoveDistance)
    {
        super(duration,1200, 2500, 0);
        stayAction = new StayAction(2500, true, 3, 0.1f, 1);
        this.isNoZaxis = isNoZaxis;
        this.setZView(0);
        // The left piece is the only child given the full duration and no delay, and its builder
        // sets speed 0; the other four use duration - 1200 and a 500 delay.
        leftPiece = new ActionLayer(duration, 1200, 2500, 1200, true);
        leftPiece.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        leftPiece.setZView(0);


        // For the delayed pieces, the 1700 argument equals the 1200 enter length plus the 500
        // delay; for example, duration 6000 gives 4800 and 1700.
        rightPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        rightPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,1,0,0).withDelay(500).withVisible(true).build());
        rightPiece.setZView(0);

        topPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        topPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1,1,0,0).withDelay(500).withVisible(true).build());
        topPiece.setZView(0);


        bottomPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        bottomPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,0,0,0).withDelay(500).withVisible(true).build());
        // The stay offsets -0.8 and -0.7 are the same values init passes to adjustScaling as this
        // piece's translate x and y.
        bottomPiece.setStayAction(new StayAction2(2500, centerCanvasMoveDistance, sideCanvasMoveDistance, -0.8f, -0.7f));
        bottomPiece.setZView(0);

        centerPiece = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        centerPiece.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1,0,0,0).withDelay(500).withVisible(true).build());
        // Picks the x offset from the two move distances: equal distances give -0.5, a smaller
        // center distance gives -0.4 and a larger one gives -0.6, so center 100 with side 200
        // gives -0.4. These are the same three values init picks for centerPieceTranslateX, though
        // there the choice is made by width versus height.
        float moveCenterPieceX = centerCanvasMoveDistance == sideCanvasMoveDistance ? -0.5f : (centerCanvasMoveDistance < sideCanvasMoveDistance ? -0.4f : -0.6f);
        centerPiece.setStayAction(new StayAction2(2500, centerCanvasMoveDistance, sideCanvasMoveDistance, moveCenterPieceX, -0.5f));
        centerPiece.setZView(0);

    }


    @Override
    public void drawWiget() {
        // Every child has z view 0, so this call order alone decides which piece is drawn after
        // which.
        leftPiece.drawFrame();
        rightPiece.drawFrame();
        topPiece.drawFrame();
        bottomPiece.drawFrame();
        centerPiece.drawFrame();
    }

    @Override
    public void init(Bitmap source, Bitmap blur, List<Bitmap> overlays, int mWidth, int mHeight) {
        super.init(source, blur, overlays, mWidth, mHeight);
        leftPiece.init(overlays.get(0),mWidth, mHeight);
        // top strip: x/y pairs of the four corners
        float[] vertex = mWidth < mHeight ? new float[]{-1.f,1.f ,
                -1.f, 0.8f,
                1.0f,1.f ,
                1.0f, 0.8f,
                } : (
                mWidth == mHeight ? new float[]{-1.f,1.f ,
                        -1.f, 0.82f,
                        1.0f,1.f ,
                        1.0f, 0.82f,
                } : new float[]{-1.f,1.f ,
                        -1.f, 0.8f,
                        1.0f,1.f ,
                        1.0f, 0.8f,
                });
        // The vertex array differs only for a square output, whose strip has its lower edge at
        // 0.82 instead of 0.8. Unlike the other four pieces, this one is not passed through
        // adjustScaling.
        leftPiece.setVertex(vertex);

        // The right piece's zoom is 3 for every aspect, and x is fixed at -0.8. Only y varies: 0.8
        // for a square output, 0.83 when it is taller than wide and 0.80 when wider.
        float rightPieceZoomInX = mWidth == mHeight ? 3 : 3f;
        float rightPieceZoomInY = mWidth == mHeight ? 3 : 3f;
        float rightPieceTranslateY = mWidth == mHeight ? 0.8f : mWidth < mHeight ? 0.83f : 0.80f;
        rightPiece.init(overlays.get(1),mWidth, mHeight);
        rightPiece.adjustScaling(mWidth, mHeight, overlays.get(1).getWidth(), overlays.get(1).getHeight(), -0.8f, rightPieceTranslateY, rightPieceZoomInX, rightPieceZoomInY);

        // The top piece uses the same layout at x 0.8, with y 0.84 instead of 0.83 for a tall
        // output.
        float topPieceZoomInX = mWidth == mHeight ? 3 : 3f;
        float topPieceZoomInY = mWidth == mHeight ? 3 : 3f;
        float topPieceTranslateY = mWidth == mHeight ? 0.8f : mWidth < mHeight ? 0.84f : 0.80f;
        topPiece.init(overlays.get(2),mWidth, mHeight);
        topPiece.adjustScaling(mWidth, mHeight, overlays.get(2).getWidth(), overlays.get(2).getHeight(), 0.8f, topPieceTranslateY, topPieceZoomInX, topPieceZoomInY);

        // Both zoom values are 8 in every case, and the offsets are fixed to match the StayAction2
        // given to this piece in the constructor.
        float bottomPieceZoomInX = mWidth == mHeight ? 8 : 8;
        float bottomPieceZoomInY = mWidth == mHeight ? 8 : 8;
        float bottomPieceTranslateX = -0.8f;
        float bottomPieceTranslateY = -0.7f;
        bottomPiece.init(overlays.get(3),mWidth, mHeight);
        bottomPiece.adjustScaling(mWidth, mHeight, overlays.get(3).getWidth(), overlays.get(3).getHeight(), bottomPieceTranslateX, bottomPieceTranslateY, bottomPieceZoomInX, bottomPieceZoomInY);

        float centerPieceZoomInX = mWidth == mHeight ? 10 : 10;
        float centerPieceZoomInY = mWidth == mHeight ? 10 : 10;
        // For example, a 720x1280 output (width < height) gives -0.4 and a 1280x720 output gives
        // -0.6; zoom is always 10 and y is always -0.5.
        float centerPieceTranslateX = mWidth == mHeight ? -0.5f : mWidth < mHeight ? -0.4f : -0.6f;
        float centerPieceTranslateY = -0.5f;
        centerPiece.init(overlays.get(4),mWidth, mHeight);
        centerPiece.adjustScaling(mWidth, mHeight, overlays.get(4).getWidth(), overlays.get(4).getHeight(), centerPieceTranslateX, centerPieceTranslateY, centerPieceZoomInX, centerPieceZoomInY);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each child is released after the base layer, one call per field, so any piece added
        // later needs its own call here as well as in drawWiget and init.
        leftPiece.onDestroy();
        rightPiece.onDestroy();
        topPiece.onDestroy();
        bottomPiece.onDestroy();
        centerPiece.onDestroy();
    }
}
