/*
 * Composes a greeting slide from four image layers plus a flower particle cluster. The constructor
 * sets up one rotating layer and three decorative layers, each with its own enter animation. init
 * gives bitmaps 0 to 3 to those layers and places them with offsets and scales that depend on
 * orientation. Every remaining bitmap goes to the flower drawer. Each frame, drawWiget draws the
 * rotating and top layers; the left and right layers and the delayed flowers appear only once this
 * layer has left its ENTER status. onDestroy releases the drawer and all four layers.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.flowercluster.FlowClusterDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.flowercluster.FlowerClusterThree;

import java.util.List;

import stay.StayAction;
import app.resources3.ResourceIds3;

public class FlowerGreetingAction extends ActionLayer {

    private FlowClusterDrawer flowDrawer;
    private ActionLayer rotateAction;
    private float frameCount;
    /**
     * Number of non-ENTER frames to wait before the flower cluster starts drawing.
     */
    private float delayFrames=15;
    private ActionLayer topAction,leftAction,rightAction;
    public FlowerGreetingAction(int contentDuration, boolean isNoZaxis) {
        super( contentDuration, 1200, 3000, 1200 );
        stayAction=new StayAction(3000,true,2f,0.1f,1);
        enterAnimation=new ActionBuilder(1200)
                .setBounds(0,0,0,0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS,270f,360f).withVisible(true)
                .build();
        this.isNoZaxis=isNoZaxis;
        // Uses the same timing values as this layer and the same Y-axis 270 to 360 degree enter
        // rotation, so the image turns in step with the parent.
        rotateAction=new ActionLayer(contentDuration,1200,3000,1200,isNoZaxis);
        rotateAction.setEnterAnimation(new ActionBuilder(1200)
                .setBounds(0,0,0,0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS ,270f,360f).withVisible(true).build());
        leftAction=new ActionLayer(contentDuration,600,3000,1200,true);
        leftAction.setEnterAnimation(new ActionBuilder(600).withAnchor(0,1).withKeepAspect(true).withVisible(true).build());
        rightAction=new ActionLayer(contentDuration,600,3000,1200,true);
        rightAction.setEnterAnimation(new ActionBuilder(600).setBounds(0,0.3f,0,0).withKeepAspect(true).withVisible(true).build());
        topAction=new ActionLayer(contentDuration,1200,3000,1200,true);
        topAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).setBounds(0,1,0,0).build());
        flowDrawer =new FlowClusterDrawer(new FlowerClusterThree());
        frameCount=0;
    }

    @Override
    public void drawWiget() {

        rotateAction.drawFrame();
        topAction.drawFrame();
        if (getStatus()!= ActionStatus.ENTER){
            // frameCount is only set to 0 in the constructor, so the delay runs once. Flowers
            // start on the 15th frame after the layer first leaves ENTER and keep drawing from
            // then on.
            frameCount++;
            leftAction.drawFrame();
            rightAction.drawFrame();
            if (frameCount>=delayFrames){
                flowDrawer.onDrawFrame();
            }
        }
    }

    @Override
    public void init(Bitmap cache, Bitmap blurBac, List<Bitmap> bitmaps, int width, int height) {
        // Needs at least four bitmaps: indexes 0 to 3 feed the layers, and subList(4, size) takes
        // the rest, which may be empty.
        super.init( cache,width, height);
        rotateAction.init(bitmaps.get(0),width,height);
        // Gives the rotating layer this layer's inherited pos vertices, so both use one placement.
        rotateAction.setVertex(pos);
        leftAction.init(bitmaps.get(1),width,height);
        // Landscape (width > height) uses scale 2 and x offsets -0.80 and -0.7. Portrait and
        // square use 3 and -0.75 and -0.8, so 1080x1920 gives scale 3.
        float leftTopScale=width>height?2:3;
       float leftTopXOne= width>height?-0.80f:-0.75f;
       float leftTopXTwo=width>height?-0.7f:-0.8f;
        leftAction.adjustScaling(width,height,bitmaps.get(1).getWidth(),bitmaps.get(1).getHeight(),
                leftTopXOne,leftTopXTwo,leftTopScale,leftTopScale);

        rightAction.init(bitmaps.get(2),width,height);
        // This test is width < height, so a square surface takes the landscape values here (scale
        // 4, offsets 0.80 and 0.8), while the left layer treats it as portrait.
        float rightScale=width<height?3:4;
        rightAction.adjustScaling(width,height,bitmaps.get(2).getWidth(),bitmaps.get(2).getHeight(),
                width<height?0.75f:0.80f,width<height?0.85f:0.8f,rightScale,rightScale);
        topAction.init(bitmaps.get(3),width,height);
        // Landscape gives the top layer scale 3 and x offsets -0.10 and 0.8; portrait or square
        // gives 2 and -0.30 and 0.85.
        float topScale=width>height?3:2;
        float topXOne=width>height?-0.10f:-0.30f;
        float topXTwo=width>height?0.8f:0.85f;
        topAction.adjustScaling(width,height,bitmaps.get(3).getWidth(),bitmaps.get(3).getHeight(),
                topXOne,topXTwo,topScale,topScale);
        flowDrawer.init(bitmaps.subList(4,bitmaps.size()),ResourceIds3.resourceLowerY1,ResourceIds3.resourceLowerX1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flowDrawer!=null){
            flowDrawer.onDestroy();
        }
        leftAction.onDestroy();
        topAction.onDestroy();
        rightAction.onDestroy();
        rotateAction.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();

    }
}
