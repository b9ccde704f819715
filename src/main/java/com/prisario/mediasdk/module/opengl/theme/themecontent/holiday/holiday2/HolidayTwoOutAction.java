/*
 * Shows the current photo through a 2500 ms stay and then a 1200 ms crop-based out animation, with
 * two decoration layers drawn over it. The constructor sets the timing of all three layers, init
 * hands them their bitmaps and geometry, drawWiget draws the first decoration before the second,
 * and onDestroy releases the base layer and then both decorations. init must run before the first
 * draw, because the decorations get their bitmaps only there.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import android.graphics.Bitmap;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

public class HolidayTwoOutAction extends ActionLayer {
    private ActionLayer topDrawer, bottomDrawer;
    
    public HolidayTwoOutAction(int totalTime, boolean noZAxis, int width, int height) {
        // The 1200 and 2500 passed here match the durations given to the StayAction and the out
        // animation below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = noZAxis;
        setZView(0.0f);
        
        topDrawer = new ActionLayer(totalTime, 1200, 2500  , 1200, true);
        topDrawer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, -1.0f, 0f, 0.0f).build());
        topDrawer.setZView(0.0f);
        
        // Same timing as topDrawer except for a 0 in the third argument, where topDrawer passes
        // 2500.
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
        // designBitmaps needs at least two entries, or get(0) and get(1) throw
        // IndexOutOfBoundsException.
        topDrawer.init(designBitmaps.get(0), bitmapW, bitmapH);
        
        // Portrait frames use -0.9 and a scale of 1.5 on both axes; square and landscape frames
        // use -0.85 and 2, so 1280x720 gets -0.85, 2, 2.
        topDrawer .adjustScaling(bitmapW, bitmapH, designBitmaps.get(0).getWidth(),  designBitmaps.get(0).getHeight(),0 , ( bitmapW<bitmapH?-0.9f:-0.85f ),( bitmapW<bitmapH?1.5f:2f ) ,( bitmapW<bitmapH?1.5f:2f ));
        
        bottomDrawer.init(designBitmaps.get(1) , bitmapW, bitmapH);
        // Each array gives four x,y corners spanning x from -1 to 1 and y from 1 down to a lower
        // edge: 0.55 for portrait, 0.5 for square, 0.1 for landscape.
        if(bitmapW<bitmapH){
            // This writes the inherited pos field, which is then handed to bottomDrawer.
            pos = new float[]{-1f,1f,   -1f,0.55f,    1f,1f,     1f,0.55f};
        }else if (bitmapW==bitmapH){
            pos = new float[]{-1f,1f,   -1f,0.5f,    1f,1f,     1f,0.5f};
        }else{
            pos = new float[]{-1f,1f,   -1f,0.1f,    1f,1f,     1f, 0.1f};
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
