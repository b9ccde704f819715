/*
 * Plays a four-layer overlay on top of the base ActionLayer. Two fixed strips at the top and
 * bottom edges share the first bitmap, a full-screen layer shows the second, and a centre layer
 * shows the third, placed according to the view's aspect ratio. initWidget builds the four
 * sublayers, init binds bitmaps and vertex positions to them, and drawWiget draws them each frame.
 * While the layer is in its STAY status, the centre quad's corners move outward and back three
 * times by a fixed per-frame step, giving a pulsing shake. onDestroy releases the parent first,
 * then each sublayer.
 */
package effects;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class ShakeTransition extends ActionLayer {

    private ActionLayer upperLayer;
    private ActionLayer topLayer;
    private ActionLayer centerLayer;
    private ActionLayer lowerLayer;
    /**
     * Corner coordinates of the centre quad as x,y pairs in top-left, bottom-left, top-right,
     * bottom-right order, the order used by the full-screen quad in init. init replaces this array
     * with the one adjustScaling returns, and drawWiget then changes it in place.
     */
    private float[] currentVertices=new float[8];
    /**
     * Integer arithmetic: at a frameRate of 30 this is 30*500/1000 = 15 frames. It is fixed when
     * the object is built, so AppConfig.frameRate must already be set. It also needs a frameRate
     * of at least 2 to be non-zero, because computeVertexStep divides by it.
     */
    private int stepFrames=AppConfig.frameRate*500/1000; //每段顶点移动持续的帧数
    /**
     * Per-frame increment for each coordinate, filled by computeVertexStep at the end of init.
     */
    private float[] vertexStep=new float[8];

    public ShakeTransition(int totalTime,boolean inNoZaxis) {
        // The three phase arguments 1200 + (totalTime - 2400) + 1200 add up to totalTime, so a
        // totalTime below 2400 makes the middle value negative.
        super(totalTime,1200,totalTime-2400,1200);
        this.stayAction=new StayAction(stayTime,false,1.0f,0.1f,1.1f);
        this.isNoZaxis=inNoZaxis;
    }

    /**
     * Adds one vertexStep to every coordinate; stepFrames calls in a row move each corner a total
     * of 0.02 outward.
     */
    private void advanceVertices(){
        for(int i=0;i<currentVertices.length;i++){
            currentVertices[i]=currentVertices[i]+vertexStep[i];
        }
    }

    /**
     * Undoes one advanceVertices call, so equal numbers of the two calls leave the quad where it
     * started.
     */
    private void retreatVertices(){
        for(int i=0;i<currentVertices.length;i++){
            currentVertices[i]=currentVertices[i]-vertexStep[i];
        }
    }

    private float[] computeVertexStep(float[] inVertices){
        float[] temp=new float[8];


        // Target corners pushed 0.02 away from the quad's centre: left corners get x-0.02, right
        // corners x+0.02, top corners y+0.02 and bottom corners y-0.02.
        float[] compute={inVertices[0]-0.02f,inVertices[1]+0.02f,
                inVertices[2]-0.02f,inVertices[3]-0.02f,
                inVertices[4]+0.02f,inVertices[5]+0.02f,
                inVertices[6]+0.02f,inVertices[7]-0.02f};

        // Each target differs from its input by exactly ±0.02, so the result depends only on
        // stepFrames and not on the positions. With 15 frames, every entry is ±0.02/15, about
        // ±0.00133.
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
            // Six stepFrames-long segments after stayCount alternate between growing and shrinking
            // the quad. With stepFrames 15, frames below stayCount+15 grow it, the next 15 shrink
            // it, and so on up to stayCount+90; after that the quad stays unchanged. Any
            // frameIndex below stayCount also falls into this first branch.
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
            // Pushes the changed array to the centre layer on every STAY frame, including frames
            // after the sixth segment.
            this.centerLayer.setVertex(currentVertices);
        }


        // The centre layer is drawn last of the four, after the fixed strips and the full-screen
        // layer.
        upperLayer.drawFrame();
        lowerLayer.drawFrame();
        topLayer.drawFrame();
        centerLayer.drawFrame();
    }

    @Override
    public void initWidget() {
        // The sublayers are created here and not in the constructor. init calls methods on all
        // four right after super.init, so this method must have run by then. Each sublayer gets
        // the same 1200, stayTime, 1200 split as the parent.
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
        // Enter bounds (0,1,0,0) and out bounds (0,0,0,1) mirror each other; lowerLayer uses the
        // same pair with -1.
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

    @Override
    public void init(Bitmap preBitmap, Bitmap backBitmap,
                     List<Bitmap> textures1, int viewWith, int viewHeight) {
        // super.init runs before any sublayer is bound. textures1 must hold at least three
        // bitmaps, at indices 0 to 2.
        super.init(preBitmap,backBitmap,textures1,viewWith,viewHeight);


        //放到上面部，位置是完全固定死的
        upperLayer.init(textures1.get(0),viewWith,viewHeight);
        // Reuses the inherited pos field. The strip spans y from 1 to 0.8 at full width, which is
        // the top tenth of the -1..1 range used by the full-screen quad.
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
        topLayer.init(textures1.get(1),viewWith,viewHeight);
        topLayer.setVertex(new float[]{-1, 1,
                -1, -1,
                1, 1,
                1, -1});


        //中间层，位置和缩放随视图宽高比变化
        int bitmapIndex=2;
        float scale;
        float leftTopX;
        float leftTopY;
        // Portrait views use scale 2, while square and landscape views use 3. Only landscape
        // shifts x to 0.3. leftTopY falls from 0.85 (portrait) to 0.83 (square) to 0.8
        // (landscape).
        if (viewWith < viewHeight) {
            scale = 2.0f;
        } else if (viewWith == viewHeight) {
            scale = 3;

        } else {
            scale = 3;
        }

        if (viewWith < viewHeight) {
            leftTopX = 0;
        } else if (viewWith == viewHeight) {
            leftTopX = 0;

        } else {
            leftTopX = 0.3f;
        }

        if (viewWith < viewHeight) {
            leftTopY = 0.85f;
        } else if (viewWith == viewHeight) {
            leftTopY = 0.83f;

        } else {
            leftTopY = 0.8f;
        }

        this.centerLayer.init(textures1.get(bitmapIndex),viewWith,viewHeight);
        // The corners returned by adjustScaling become the starting quad for the shake, so
        // vertexStep is computed only after this assignment.
        this.currentVertices= this.centerLayer.
                adjustScaling(viewWith,viewHeight, textures1.get(bitmapIndex).getWidth(),
                        textures1.get(bitmapIndex).getHeight(), leftTopX, leftTopY,scale,scale);
        this.vertexStep=computeVertexStep(currentVertices);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sublayers are released after the parent. All four come from initWidget, so this relies
        // on initWidget having run.
        topLayer.onDestroy();
        centerLayer.onDestroy();
        upperLayer.onDestroy();
        lowerLayer.onDestroy();
    }
}
