/*
 * Plays a 1200 ms crop-based enter animation into a 2500 ms stay, with two decoration layers drawn
 * over the photo. The flow matches the out layer: the constructor sets timing, init assigns
 * bitmaps and geometry, drawWiget draws the first decoration then the second, and onDestroy
 * releases all three. The differences are a StayAction built with false and 1.2, an enter rather
 * than out animation, and larger scaling of the first decoration.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import android.graphics.Bitmap;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

public class HolidayTwoStayAction extends ActionLayer {
    private ActionLayer topDrawer, bottomDrawer;
    
    public HolidayTwoStayAction(int totalTime, boolean noZAxis, int width, int height) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = noZAxis;
        setZView(0.0f);
        
        topDrawer = new ActionLayer(totalTime, 1200, 2500  , 1200, true);
        topDrawer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, -1.0f, 0f, 0.0f).build());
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
        
        // Portrait frames use -0.85 and a scale of 2 on both axes; otherwise -0.8 and 3, so a
        // 1080x1080 square gets -0.8, 3, 3.
        topDrawer .adjustScaling(bitmapW, bitmapH, designBitmaps.get(0).getWidth(),  designBitmaps.get(0).getHeight(),0 ,  bitmapW<bitmapH?-0.85f:-0.8f,bitmapW<bitmapH?2f:3f ,bitmapW<bitmapH?2f:3f );

        bottomDrawer.init(designBitmaps.get(1) , bitmapW, bitmapH);
        // The strip spans x from -1 to 1 and y from 1 down to 0.65 for portrait, 0.6 for square
        // and 0.4 for landscape, and is stored in the inherited pos field.
        if(bitmapW<bitmapH){
            pos = new float[]{-1f,1f,-1f,0.65f,   1f,1f,1f,0.65f};
        }else if (bitmapW==bitmapH){
            pos = new float[]{-1f,1f,-1f,0.6f,   1f,1f,1f,0.6f};
        }else {
            pos = new float[]{-1f,1f,-1f,0.4f, 1f,1f,1f,0.4f};
        }
        bottomDrawer.setVertex(pos);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        topDrawer.onDestroy();
        bottomDrawer.onDestroy();
    }
}
