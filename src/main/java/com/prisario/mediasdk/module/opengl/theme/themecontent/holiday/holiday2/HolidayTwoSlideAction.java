/*
 * Same three-layer setup as the other holiday-two layers, but with a slower stay factor of 2.0 and
 * no out animation assigned. Both decorations are placed with explicit vertex quads chosen by
 * aspect ratio rather than by adjustScaling. The first decoration is a narrow strip centred across
 * the top. The second decoration is a full-width strip along the bottom.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import android.graphics.Bitmap;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

public class HolidayTwoSlideAction extends ActionLayer {
    private ActionLayer topDrawer, bottomDrawer;
    
    public HolidayTwoSlideAction(int totalTime, boolean noZAxis, int width, int height) {
        super(totalTime, 1200, 2500, 1200);
        // The 2.0 in the third argument differs from the 1.0 used by the out and stay layers.
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1f);
        this.isNoZaxis = noZAxis;
        setZView(0.0f);
        topDrawer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The bounds offset here is +1.0, whereas the out and stay layers pass -1.0 in the same
        // position.
        topDrawer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 1.0f, 0f, 0.0f).build());
        topDrawer.setZView(0.0f);
        bottomDrawer = new ActionLayer(totalTime, 1200, 0  , 1200, true);
        bottomDrawer.setZView(0.0f);
        bottomDrawer.setEnterAnimation(
                new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withAnchor(0, 1.0f).build());
    }
    
    @Override
    public void drawWiget() {
        topDrawer.drawFrame();
        bottomDrawer.drawFrame();
    }
    
    @Override
    public void init(Bitmap currentBitmap, Bitmap nextBitmap, List<Bitmap> designBitmaps, int bitmapW, int bitmapH) {
        super.init(currentBitmap, nextBitmap, designBitmaps, bitmapW, bitmapH);
        topDrawer.init(designBitmaps.get(0), bitmapW, bitmapH);
        // local vertex arrays only; the inherited pos is left untouched here
        float[] topVertices;
        // The top strip always runs from y 1 down to 0.75 or 0.7, and it narrows as the frame
        // widens. Its half-width is 0.8 for portrait, 0.7 for square and 0.4 for landscape, so a
        // 1920x1080 frame gets x from -0.4 to 0.4.
        if(bitmapW<bitmapH){
            topVertices = new float[]{-0.8f, 1f, -0.8f, 0.75f,   0.8f, 1f, 0.8f, 0.75f};
        }else if (bitmapW==bitmapH){
            topVertices= new float[]{-0.7f, 1f, -0.7f, 0.7f,   0.7f, 1f, 0.7f, 0.7f};
        }else {
            topVertices= new float[]{-0.4f, 1f, -0.4f, 0.7f,   0.4f, 1f, 0.4f, 0.7f};
        }
        topDrawer.setVertex(topVertices);
        bottomDrawer.init(designBitmaps.get(1) , bitmapW, bitmapH);
        float[] bottomVertices;
        // The bottom strip always ends at y -1. Its top edge is -0.65 for portrait and -0.4 for
        // both square and landscape, so the square and landscape branches give the same quad.
        if(bitmapW<bitmapH){
            bottomVertices= new float[]{-1f,-0.65f,     -1f,-1f,   1f,-0.65f,     1f,-1f };
        }else if (bitmapW==bitmapH){
            bottomVertices= new float[]{-1f,-0.4f,     -1f,-1f,   1f,-0.4f,     1f,-1f };
        }else { 
            bottomVertices= new float[]{-1f,-0.4f,     -1f,-1f,   1f,-0.4f,     1f,-1f };
        }
        bottomDrawer.setVertex(bottomVertices);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        topDrawer.onDestroy();
        bottomDrawer.onDestroy();
    }
}
