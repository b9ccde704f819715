/*
 * Lays out three images. mainPanel covers the surface and moves in and out like the layer. A
 * bottom strip slides in after a delay and holds still on exit. topPanel sits on a quad from
 * adjustScaling that grows and shrinks during the stay phase. init computes that quad and its
 * per-frame step once, drawWiget shifts it by the step on stay frames, forward then back, and
 * onDestroy releases the layer before the panels.
 */
package app.transition11;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class ScrollingPanelAction extends ActionLayer{
    /**
     * Integer arithmetic: 30 FPS gives 15 frames and 25 FPS gives 12.
     */
    private int stepFrames;
    private ActionLayer mainPanel;
    private ActionLayer bottomPanel;
    /**
     * vertexStep is the per-frame change of each of currentVertex's eight coordinates. init
     * replaces both.
     */
    private float[] vertexStep;
    private float[] currentVertex;
    private ActionLayer topPanel;
    public ScrollingPanelAction(int duration, boolean isNoZaxis) {
        super(duration, 1200, 2500, 1200);
        this.vertexStep = new float[8];
        // Number of frames in half a second
        this.stepFrames= AppConfig.FPS *500/1000;
        this.currentVertex = new float[8];
        this.stayAction=new StayAction(2500,true,3,0.1f,1);
        ActionBuilder builder=new ActionBuilder(1200).withBoundsCopy(0,-2,0,0).withOrientation(AnimateInfo.ORIENTATION.TOP);
        this.enterAnimation=new MoveAnimation(builder);
        builder=new ActionBuilder(1200).withBoundsCopy(0,0,2,0).withOrientation(AnimateInfo.ORIENTATION.LEFT);
        this.outAnimation=new MoveAnimation(builder);
        this.isNoZaxis=isNoZaxis;
        this.mainPanel=new ActionLayer(duration,1200,2500,1200,true);
        builder=new ActionBuilder(1200).withBoundsCopy(0,-2,0,0).withOrientation(AnimateInfo.ORIENTATION.TOP);
        this.mainPanel.setEnterAnimation(new MoveAnimation(builder));
        builder=new ActionBuilder(1200).withBoundsCopy(0,0,2,0).withOrientation(AnimateInfo.ORIENTATION.LEFT);
        this.mainPanel.setOutAnimation(new MoveAnimation(builder));
        this.mainPanel.setZView(0);

        // Lasts 1200 ms less than the action; its 1700 ms entry is the 500 ms wait plus the 1200 ms move.
        this.bottomPanel=new ActionLayer(duration-1200,1700,2500,1200,true);
        builder=new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0,-1,0,0).withDelay(500).withVisible(true);
        this.bottomPanel.setEnterAnimation(new DelayedMoveAnimation(builder));
        this.bottomPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1,0).build());
        this.bottomPanel.setZView(-0f);

        // topPanel has zero stay time and speed-0 enter and exit, so its placement comes from the
        // vertices set in init and drawWiget.
        this.topPanel=new ActionLayer(duration,1200,0,1200,true);
        this.topPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0,1,0,0).build());
        this.topPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1,0).build());
        this.topPanel.setZView(-0f);
    }

    private void stepForward(){
        for(int i=0;i<this.currentVertex.length;i++) {
            this.currentVertex[i] = this.currentVertex[i] + this.vertexStep[i];
        }
    }

    private void stepBackward(){
        for(int i=0;i<this.currentVertex.length;i++) {
            this.currentVertex[i] = this.currentVertex[i] - this.vertexStep[i];
        }
    }

    private float[] computeStep(float[] origin){
        float[] temp=new float[8];
        float[] result=new float[8];
        // With the corner order top-left, bottom-left, top-right, bottom-right, each corner moves
        // 0.02 outward on both axes, so the quad grows by 0.02 on every side.
        temp[0]=origin[0]-0.02f;
        temp[1]=origin[1]+0.02f;
        temp[2]=origin[2]-0.02f;
        temp[3]=origin[3]-0.02f;
        temp[4]=origin[4]+0.02f;
        temp[5]=origin[5]+0.02f;
        temp[6]=origin[6]+0.02f;
        temp[7]=origin[7]-0.02f;
        for(int i=0;i<result.length;i++) {
            // Only the ±0.02 difference matters, spread over stepFrames frames. At 15 frames each
            // coordinate moves about 0.00133 per frame.
            result[i] = (temp[i] - origin[i]) / this.stepFrames;
        }
        return  result;
    }
    @Override
    public void drawFrame() {
        super.drawFrame();
    }

    @Override
    public void drawWiget() {
        // During the stay phase the top panel pulses out and back three times
        if(getStatus()==ActionStatus.STAY){
            // Six windows of stepFrames frames, counted from stayCount, alternate grow and shrink.
            // After the sixth the quad is back at its init value, up to float rounding, and stays
            // there.
            if(this.frameIndex<this.stayCount+this.stepFrames){
                stepForward();
            }else if(this.frameIndex>=this.stayCount+this.stepFrames&& this.frameIndex<this.stayCount+this.stepFrames*2){
                stepBackward();
            }else if(this.frameIndex>=this.stayCount+this.stepFrames*2&& this.frameIndex<this.stayCount+this.stepFrames*3){
                stepForward();
            }else if(this.frameIndex>=this.stayCount+this.stepFrames*3&& this.frameIndex<this.stayCount+this.stepFrames*4){
                stepBackward();
            }else if(this.frameIndex>=this.stayCount+this.stepFrames*4&& this.frameIndex<this.stayCount+this.stepFrames*5){
                stepForward();
            }else if(this.frameIndex>=this.stayCount+this.stepFrames*5&& this.frameIndex<this.stayCount+this.stepFrames*6){
                stepBackward();
            }
            // The same currentVertex array, changed in place, is passed on every stay frame.
            this.topPanel.setVertex(this.currentVertex);
        }
        this.mainPanel.drawFrame();
        this.bottomPanel.drawFrame();
        this.topPanel.drawFrame();
    }
    @Override
    public void init(Bitmap inputTexture, Bitmap outputTexture, List<Bitmap> outputTextures, int width, int height) {
        super.init(inputTexture, outputTexture, outputTextures, width, height);
        this.mainPanel.init(outputTextures.get(0),width,height);
        // pos is overwritten with the quad spanning -1 to 1 on both axes before mainPanel uses it.
        this.pos=new float[]{-1f,1f,-1f,-1f,1f,1f,1f,-1f};
        this.mainPanel.setVertex(this.pos);
        // outputTextures must hold at least three bitmaps.
        this.bottomPanel.init(outputTextures.get(1),width,height);
        float[] vertex;
        // Each bottom strip runs along y -1 and ends at x 1. Portrait starts at x -0.7 and is 0.2
        // high, square starts at -0.1 and is 0.2 high, and landscape starts at 0.1 and is 0.3
        // high.
        if(width<height){
            vertex=new float[]{-0.7f, -0.8f, -0.7f, -1f, 1f, -0.8f, 1f, -1f};
        }else if(width==height){
            vertex=new float[]{-0.1f,-0.8f,-0.1f,-1f,1f,-0.8f,1f,-1f};
        }else {
            vertex=new float[]{0.1f, -0.7f, 0.1f, -1f, 1f, -0.7f, 1f, -1f};
        }

        this.bottomPanel.setVertex(vertex);
        float mulDegree=2f;
        if(width<height){
            mulDegree=3f;
        }
        this.topPanel.init(outputTextures.get(2),width,height);
        // The quad is fitted to half the surface height and the bitmap's own size,
        // bottom-oriented, with factor 3 in portrait and 2 otherwise. The step is derived from it
        // right away, so both start from the same quad.
        this.currentVertex=this.topPanel.adjustScaling( width,height/2,outputTextures.get(2).getWidth(),outputTextures.get(2).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, mulDegree);
        this.vertexStep=computeStep(this.currentVertex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.bottomPanel.onDestroy();
        this.topPanel.onDestroy();
        this.mainPanel.onDestroy();
    }
}
