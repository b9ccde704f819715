/*
 * Draws a base panel showing the first foreground bitmap at the inherited position, plus three
 * layers that each show the second bitmap and sit at z -2.5. init places those three layers and
 * precomputes a per-frame step for every corner coordinate. While the status is STAY, drawWiget
 * moves their corners out and back three times, then draws all four panels. initWidget creates the
 * panels, so it must run before init, drawWiget or onDestroy use them.
 */
package app.theme.shake;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class FourPanelAction extends ActionLayer {
    /**
     * Frames in half a second, using integer division: at a FRAME_RATE of 30 this is 500 * 30 /
     * 1000 = 15, and it is the length of each advance or retreat phase.
     */
    private int duration = 500 * AppConfig.FRAME_RATE /1000;
    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;
    private ActionLayer fourthPanel;
    private float[] secondVertices = new float[8];
    private float[] thirdVertices = new float[8];
    private float[] fourthVertices = new float[8];
    private float[] secondSteps = new float[8];
    private float[] thirdSteps = new float[8];
    private float[] fourthSteps = new float[8];
    public FourPanelAction(int totalTime, boolean isNoZaxis){
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);

    }

    /**
     * Moves all three layers by one step. retreat is its exact inverse, so a matched pair of calls
     * cancels out.
     */
    private void advance(){
        for(int i = 0; i< 8; ++i){
            fourthVertices[i] += fourthSteps[i];
            secondVertices[i] += secondSteps[i];
            thirdVertices[i] += thirdSteps[i];
        }
    }

    private void retreat(){
        for(int i = 0; i< 8; ++i){
            fourthVertices[i] -= fourthSteps[i];
            secondVertices[i] -= secondSteps[i];
            thirdVertices[i] -= thirdSteps[i];
        }
    }

    /**
     * Spreads a 0.02 move of every coordinate evenly over duration frames. Coordinates 0, 2, 3 and
     * 7 go down and coordinates 1, 4, 5 and 6 go up. With duration 15, each step is 0.02 / 15,
     * about 0.0013.
     */
    private float[] computeStep(float[] src){
        float[] steps = new float[8];
        float offset = 0.02f;
        float[] dest = new float[]{
                src[0] - offset, src[1] + offset, src[2] - offset, src[3] - offset,
                src[4] + offset, src[5] + offset, src[6] + offset, src[7] - offset
        };
        for(int i = 0; i < 8; ++i){
            steps[i] = (dest[i] - src[i]) / duration;
        }
        return steps;
    }

    @Override
    public void drawWiget() {
        // Frame indexes below stayCount + duration advance, the next duration frames retreat, and
        // this alternates through six phases. Each retreat undoes the advance before it, so from
        // stayCount + 6 * duration on (stayCount + 90 when duration is 15) the layers rest where
        // init put them. This balance holds only if drawWiget runs once per frame index.
        if(getStatus() == ActionStatus.STAY){
            if(frameIndex < stayCount + duration){
                advance();
            }
            else if(frameIndex < stayCount + duration * 2){
                retreat();
            }
            else if(frameIndex < stayCount + duration * 3){
                advance();
            }
            else if(frameIndex < stayCount + duration * 4){
                retreat();
            }
            else if(frameIndex < stayCount + duration * 5){
                advance();
            }
            else if(frameIndex < stayCount + duration * 6){
                retreat();
            }
            // Only the STAY status pushes the arrays to the layers; other statuses leave the
            // layers with their last vertices.
            secondPanel.setVertex(secondVertices);
            thirdPanel.setVertex(thirdVertices);
            fourthPanel.setVertex(fourthVertices);
        }
        firstPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
        fourthPanel.drawFrame();
    }

    @Override
    public void init(Bitmap backgroundBitmap, Bitmap inputFg, List<Bitmap> fgStack, int bgW, int bgH) {
        super.init(backgroundBitmap, inputFg, fgStack, bgW, bgH);
        firstPanel.init(fgStack.get(0), bgW, bgH);
        firstPanel.setVertex(pos);
        float b = 0.85f;
        float scalex = 0,scaley = 0;

        // Portrait and square backgrounds (bgW <= bgH) scale the layers by 6, landscape ones by 4.
        if (bgW <= bgH) {
            //垂直
            //图片宽缩放
            scalex = scaley = 6;
        } else {
            //水平
            //图片宽缩放
            scalex = scaley = 4;
        }

        // All three layers show fgStack.get(1) and differ only in the fifth adjustScaling argument
        // (0, 0.5, -0.5), so fgStack must hold at least two bitmaps. Each result replaces the
        // matching field array.
        secondPanel.init(fgStack.get(1), bgW, bgH);
        secondVertices = secondPanel.adjustScaling(bgW, bgH, fgStack.get(1).getWidth(), fgStack.get(1).getHeight(), 0, b, scalex, scaley);
        secondSteps = computeStep(secondVertices);

        thirdPanel.init(fgStack.get(1), bgW, bgH);
        thirdVertices = thirdPanel.adjustScaling(bgW, bgH, fgStack.get(1).getWidth(), fgStack.get(1).getHeight(), 0.5f, b, scalex, scaley);
        thirdSteps = computeStep(thirdVertices);

        fourthPanel.init(fgStack.get(1), bgW, bgH);
        fourthVertices = fourthPanel.adjustScaling(bgW, bgH, fgStack.get(1).getWidth(), fgStack.get(1).getHeight(), -0.5f, b, scalex, scaley);
        fourthSteps = computeStep(fourthVertices);
    }

    @Override
    public void initWidget() {
        // Only the base panel uses the five-argument constructor and a last timing value of 1200;
        // the other three pass 0.
        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPanel.setZView(0);
        secondPanel = new ActionLayer(totalTime, 1200, 2500, 0);
        secondPanel.setZView(-2.5f);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());

        thirdPanel = new ActionLayer(totalTime, 1200, 2500, 0);
        thirdPanel.setZView(-2.5f);
        thirdPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());

        fourthPanel = new ActionLayer(totalTime, 1200, 2500, 0);
        fourthPanel.setZView(-2.5f);
        fourthPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
        fourthPanel.onDestroy();
    }
}
