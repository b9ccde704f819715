/*
 * Draws the same four-layer overlay and STAY-phase pulse as the shake effect, but builds the
 * sublayers in the constructor and leaves initWidget empty, so init can bind bitmaps as soon as
 * the object exists. Bitmap index 1 goes to the fixed top strip, 0 to the bottom strip, 2 to the
 * full-screen layer and 3 to the centre layer, so textures1 needs at least four entries. During
 * STAY, drawWiget moves the centre quad's corners 0.02 outward and back three times, then draws
 * all four layers. onDestroy releases the parent and then each sublayer.
 */
package effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class SwingTransition extends ActionLayer {

    private float[] currentVertices=new float[8];
    private ActionLayer topLayer;
    private ActionLayer centerLayer;
    private ActionLayer upperLayer;
    private ActionLayer lowerLayer;
    /**
     * Frames per move segment, fixed when the object is built; integer arithmetic gives 15 at a
     * frameRate of 30.
     */
    private int stepFrames=AppConfig.frameRate*500/1000; //每段顶点移动持续的帧数
    private float[] vertexStep=new float[8];

    public SwingTransition(int totalTime,boolean inNoZaxis) {
        // The phase arguments 1200 + (totalTime - 2400) + 1200 sum to totalTime.
        super(totalTime,1200,totalTime-2400,1200);


        // Compared with the shake overlay, the second and third arguments here are true and 3.0f
        // instead of false and 1.0f.
        this.stayAction=new StayAction(stayTime,true,3.0f,0.1f,1.0f);

        this.isNoZaxis=inNoZaxis;

        // Each sublayer gets the same 1200, stayTime, 1200 arguments that the parent passed to
        // super.
        topLayer=new ActionLayer(totalTime,1200,stayTime,1200,true);
        topLayer.setEnterAnimation(new ActionBuilder(1200).
                withAnchor(0,0.8f)
                .withKeepAspect(true)
                .withVisible(true)
                .build());
        topLayer.setZView(0);

        centerLayer=new ActionLayer(totalTime,1200,stayTime,1200,true);
        centerLayer.setEnterAnimation(new ActionBuilder(1200).
                withAnchor(0,1.0f)
                .withKeepAspect(true)
                .withVisible(true)
                .build());
        centerLayer.setZView(0);

        upperLayer=new ActionLayer(totalTime,1200,stayTime,1200,true);
        upperLayer.setEnterAnimation(new ActionBuilder(1200).
                withBoundsCopy(0,1,0,0)
                .withKeepAspect(true)
                .withVisible(true)
                .build());
        upperLayer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0,0,0,1)
                .withKeepAspect(true)
                .withVisible(true)
                .build());
        upperLayer.setZView(0);

        lowerLayer=new ActionLayer(totalTime,1200,stayTime,1200,true);
        lowerLayer.setEnterAnimation(new ActionBuilder(1200).
                withBoundsCopy(0,-1,0,0)
                .withKeepAspect(true)
                .withVisible(true)
                .build());
        lowerLayer.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0,0,0,-1)
                .withKeepAspect(true)
                .withVisible(true)
                .build());
        lowerLayer.setZView(0);
    }


    /**
     * One frame of outward movement; stepFrames calls add up to 0.02 per coordinate.
     */
    private void advanceVertices(){
        for(int i=0;i<currentVertices.length;i++){
            currentVertices[i]=currentVertices[i]+vertexStep[i];
        }
    }

    /**
     * Reverses one advanceVertices call exactly, because it subtracts the same step array.
     */
    private void retreatVertices(){
        for(int i=0;i<currentVertices.length;i++){
            currentVertices[i]=currentVertices[i]-vertexStep[i];
        }
    }

    private float[] computeVertexStep(float[] inVertices){
        float[] temp=new float[8];


        // Every target lies 0.02 outward from its corner, so each step entry is ±0.02/stepFrames
        // whatever the input positions; at 15 frames that is about ±0.00133.
        float[] compute={inVertices[0]-0.02f,inVertices[1]+0.02f,
                        inVertices[2]-0.02f,inVertices[3]-0.02f,
                        inVertices[4]+0.02f,inVertices[5]+0.02f,
                        inVertices[6]+0.02f,inVertices[7]-0.02f};

        for(int i=0;i<temp.length;i++){
            float difference=compute[i]-inVertices[i];
            temp[i]=difference/stepFrames;
        }
        return temp;
    }



    @Override
    public void drawWiget() {
        if(getStatus()==ActionStatus.STAY){
            int i = frameIndex;
            // Segment k, for k from 1 to 6, ends at stayCount + k*stepFrames. Odd segments grow
            // the quad and even ones shrink it, so after the sixth segment the corners are back at
            // their start and stay there.
            int endIndex = stepFrames + this.stayCount;
            if (i < endIndex) {
                advanceVertices();
            } else if (frameIndex < (stepFrames * 2) + this.stayCount) {
                retreatVertices();
            } else if (frameIndex < (stepFrames * 3) + this.stayCount) {
                advanceVertices();
            } else if (frameIndex < (stepFrames * 4) + this.stayCount) {
                retreatVertices();
            } else if (frameIndex < (stepFrames * 5) + this.stayCount) {
                advanceVertices();
            } else if (frameIndex < (stepFrames * 6) + this.stayCount) {
                retreatVertices();
            }
            this.centerLayer.setVertex(currentVertices);
        }


        upperLayer.drawFrame();
        lowerLayer.drawFrame();
        topLayer.drawFrame();
        centerLayer.drawFrame();
    }

    /**
     * Nothing is built here, since the constructor already creates all four sublayers.
     */
    @Override
    public void initWidget() {

    }




    @Override
    public void init(Bitmap preBitmap, Bitmap backBitmap,
                     List<Bitmap> textures1, int viewWith, int viewHeight) {
        super.init(preBitmap,backBitmap,textures1,viewWith,viewHeight);
        //放到上面部，位置是完全固定死的
        upperLayer.init(textures1.get(1),viewWith,viewHeight);
        pos= new float[]{-1, 1,
                -1, 0.8f,
                1, 1,
                1, 0.8f};
        upperLayer.setVertex(pos);


        //放到下面部，位置是完全固定死的
        lowerLayer.init(textures1.get(0),viewWith,viewHeight);
        pos= new float[]{-1, -0.8f,
                -1, -1,
                1, -0.8f,
                1, -1};
        lowerLayer.setVertex(pos);


        //铺满整个画面
        topLayer.init(textures1.get(2),viewWith,viewHeight);
        topLayer.setVertex(new float[]{-1, 1,
                -1, -1,
                1, 1,
                1, -1});


        //中间层，位置随视图宽高比变化
        int bitmapIndex=3;

        float scale;
        float leftTopX;
        float leftTopY;


        // The scale is 5 for every aspect. Square views take the landscape x offset 0.7 and
        // portrait views 0.1, and y is -0.8 in both branches.
        if (viewWith>=viewHeight){
            scale=5;
            leftTopX=0.7f;
            leftTopY=-0.8f;
        }else {
            scale=5;
            leftTopX=0.1f;
            leftTopY=-0.8f;
        }
        this.centerLayer.init(textures1.get(bitmapIndex),viewWith,viewHeight);
        // The corners returned here are the starting quad for the pulse, and vertexStep is derived
        // from them on the next line.
        this.currentVertices= this.centerLayer.
                adjustScaling(viewWith,viewHeight, textures1.get(bitmapIndex).getWidth(),
                        textures1.get(bitmapIndex).getHeight(), leftTopX, leftTopY,scale,scale);
        this.vertexStep=computeVertexStep(currentVertices);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the parent first, then the four sublayers built in the constructor.
        topLayer.onDestroy();
        centerLayer.onDestroy();
        upperLayer.onDestroy();
        lowerLayer.onDestroy();
    }
}
