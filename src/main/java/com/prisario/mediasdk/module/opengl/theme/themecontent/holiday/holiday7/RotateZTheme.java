/*
 * Builds a transition layer that enters with a Y-axis turn, holds with a Z rotation and leaves
 * spinning about Z. It draws a back panel, two side panels and a star sparkle effect. init scales
 * each panel from an overlay (0 back, 1 left, 2 right, 3 sparkle) and keeps the side panels'
 * vertex arrays. During the stay phase, drawWiget nudges those vertices out and back three times
 * using per-frame steps from computeDiff, then pushes them into the panels before drawing.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;

import java.util.List;

import config.AppConfig;
import app.particles.basic.SpreadParticleEffect;
import animation.SpringAnimation;

/**
 * 绕z轴旋转动画
 */

public class RotateZTheme extends ActionLayer {

    private ActionLayer backPanel;
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;
    /**
     * Coordinates returned by adjustScaling in init; they are changed in place on each stay frame
     * and sent back with setVertex.
     */
    private float[] leftVertices = new float[8];
    private float[] rightVertices = new float[8];
    /**
     * With FRAME_RATE 30 this is 30*500/1000 = 15; integer division truncates, so 25 gives 12.
     */
    private int moveStep = AppConfig.FRAME_RATE*500/1000; //500 ms对应的帧数
    /**
     * Per-frame offsets from computeDiff, added or subtracted moveStep times per swing.
     */
    private float[] stepLeft = new float[8];
    private float[] stepRight = new float[8];
    private BDSixteenStarDrawer  sparkleDrawer;

    public RotateZTheme(int totalTime,int width,int height) {
        super(totalTime, 1200, 1800, 1200);
        stayAction =  new SpringAnimation(1800, STAY.ROTATE_Z,width,height);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(2,0f,0f,0f).withRotationRange(ROTATION.Y_ANXIS_RE,0,360).build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f,0f,-2f,2f).withRotationRange(ROTATION.Z_ANXIS,0,360).withSize(width,height).build();
        sparkleDrawer = new BDSixteenStarDrawer( new SpreadParticleEffect(3500));

    }

    @Override
    public void initWidget() {

        // The back panel holds 3000 ms at depth 0 while the side panels sit deeper at -2.5.
        backPanel = new ActionLayer(totalTime, 1200, 3000, 1200,true);
        backPanel.setZView(0);
        backPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0,1f,0,0).build());
        backPanel.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0,0,0,1).withVisible(true).withSpeed(0).build());

        leftPanel = new ActionLayer(totalTime, 1200, 3000, 1200);
        leftPanel.setZView(-2.5f);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(-1f,0f,0f,0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(1f,0,0f,2).withSpeed(-2.5f).build());

        rightPanel = new ActionLayer(totalTime, 1200, 3000, 1200);
        rightPanel.setZView(-2.5f);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(1f,0f,0f,0).build());
        rightPanel.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(1f,0,0f,0).withSpeed(-2.5f).build());

    }

    @Override
    public void drawWiget() {
        // Six windows of moveStep frames after enterEndFrame alternate forward and back, so after
        // 6*moveStep frames the vertices are back where they began, and later stay frames leave
        // them unchanged.
        if(getStatus()== ActionStatus.STAY){
            // 停留期间两侧面板的顶点来回伸缩三次
            if(frameIndex<enterEndFrame+moveStep){
                stepForward();
            }else if(frameIndex<enterEndFrame+moveStep*2){
                stepBackForward();
            }else if(frameIndex<enterEndFrame+moveStep*3){
                stepForward();
            }else if(frameIndex<enterEndFrame+moveStep*4){
                stepBackForward();
            }else if(frameIndex<enterEndFrame+moveStep*5){
                stepForward();
            }else if(frameIndex<enterEndFrame+moveStep*6){
                stepBackForward();
            }

           // Vertices are pushed on every stay frame, including after the six windows end.
           leftPanel.setVertex(leftVertices);
           rightPanel.setVertex(rightVertices);
        }
        backPanel.drawFrame();
        leftPanel.drawFrame();
        rightPanel.drawFrame();
        sparkleDrawer.onDrawFrame();

    }

    @Override
    public void init(Bitmap bitmap, Bitmap secondBitmap, List<Bitmap> overlays, int surfaceWidth, int surfaceHeight) {
        super.init(bitmap, secondBitmap, overlays, surfaceWidth, surfaceHeight);
        // Only width greater than height takes the larger values; a square surface gets the
        // portrait ones.
        float scaleX = surfaceWidth>surfaceHeight?2f:1.5f;
        float scaleY = surfaceWidth>surfaceHeight?2f:1.5f;
        float minX = surfaceWidth>surfaceHeight?0.4f:0.1f;
        float maxX = surfaceWidth>surfaceHeight?0.7f:0.8f;
        backPanel.init(overlays.get(0),surfaceWidth,surfaceHeight);
        backPanel.adjustScaling(surfaceWidth,surfaceHeight,overlays.get(0).getWidth(),overlays.get(0).getHeight(),minX,maxX,scaleX,scaleY);

        float min1 = surfaceWidth>surfaceHeight?-0.9f:-0.85f;
        float max1 = surfaceWidth>surfaceHeight?0.8f:0.85f;
        leftPanel.init(overlays.get(1),surfaceWidth,surfaceHeight);
        leftVertices = leftPanel.adjustScaling(surfaceWidth,surfaceHeight,overlays.get(1).getWidth(),overlays.get(1).getHeight(),
                min1,max1,8.f,8.f);

        // Here the test is width < height, so a square surface takes the landscape-side values,
        // unlike the checks above.
        float max2 = surfaceWidth<surfaceHeight?0.8f:0.85f;
        float min2 = surfaceWidth<surfaceHeight?-0.8f:-0.7f;
        rightPanel.init(overlays.get(2),surfaceWidth,surfaceHeight);
        rightVertices = rightPanel.adjustScaling(surfaceWidth,surfaceHeight,overlays.get(2).getWidth(),overlays.get(2).getHeight(),
                max2,min2,4,4);

        // Steps are computed from the starting vertices, so this must follow adjustScaling.
        stepLeft = computeDiff(leftVertices);
        stepRight = computeDiff(rightVertices);

        sparkleDrawer.init(overlays.get(3));

    }

    // 每帧顶点的偏移量
    private float[] computeDiff(float[] leftVertices) {
        // Targets shift every value by 0.02: indices 0, 2, 3 and 7 go down, and 1, 4, 5 and 6 go
        // up. Each step is that shift over moveStep with its sign, e.g. 0.02/15 ≈ 0.00133.
        float[] step = new float[8];
        float[] end = new float[8];
        float boundsOffset = 2f/100f;
        end[0] = leftVertices[0] - boundsOffset;
        end[1] = leftVertices[1] + boundsOffset;
        end[2] = leftVertices[2] - boundsOffset;
        end[3] = leftVertices[3] - boundsOffset;
        end[4] = leftVertices[4] + boundsOffset;
        end[5] = leftVertices[5] + boundsOffset;
        end[6] = leftVertices[6] + boundsOffset;
        end[7] = leftVertices[7] - boundsOffset;
        for(int i =0;i<8;i++){
            // Dividing by moveStep means moveStep calls to stepForward move each value to its
            // target.
            step[i]=(end[i]-leftVertices[i])/moveStep;
        }
        return step;
    }

    /**
     * Moves both side panels' vertices one step toward the computeDiff targets; stepBackForward
     * undoes exactly one such step.
     */
    private void stepForward() {

        for(int i =0;i<leftVertices.length;i++){
            leftVertices[i]=leftVertices[i]+stepLeft[i];
        }

        for(int i =0;i<rightVertices.length;i++){
            rightVertices[i]=rightVertices[i]+stepRight[i];
        }
    }



    /**
     * One step back toward the starting vertices, the exact reverse of stepForward.
     */
    private void stepBackForward() {

        for(int i =0;i<leftVertices.length;i++){
            leftVertices[i]=leftVertices[i]-stepLeft[i];
        }

        for(int i =0;i<rightVertices.length;i++){
            rightVertices[i]= rightVertices[i]-stepRight[i];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backPanel.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
        sparkleDrawer.onDestroy();
    }

}
