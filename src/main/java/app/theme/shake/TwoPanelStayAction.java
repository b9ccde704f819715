/*
 * Draws a front panel with the first foreground bitmap and a second-bitmap layer at z -2.5 whose
 * corners flex out and back during STAY. Unlike the constructor-built variants, both panels come
 * from initWidget, which must run before init, drawWiget or onDestroy. The constructor sets no
 * enter or out animation, and the stay phase uses a StayAction with 2.0f as its third value.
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

public class TwoPanelStayAction extends ActionLayer {
    /**
     * Phase length in frames: half a second at AppConfig.FRAME_RATE, truncated by integer
     * division.
     */
    private int duration = 500 * AppConfig.FRAME_RATE /1000;
    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private float[] vertices = new float[8];
    private float[] steps = new float[8];
    public TwoPanelStayAction(int totalTime, boolean isNoZaxis){
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);

    }

    private void advance(){
        for(int i = 0; i< 8; ++i){
            vertices[i] += steps[i];
        }
    }

    private void retreat(){
        for(int i = 0; i< 8; ++i){
            vertices[i] -= steps[i];
        }
    }

    /**
     * Targets a 0.02 shift on every coordinate, down for indices 0, 2, 3 and 7 and up for 1, 4, 5
     * and 6. The shift is divided over duration frames, so one advance phase covers it exactly.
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
        // Six phases of duration frames, measured from stayCount, alternate advance and retreat.
        // Since each retreat reverses the advance before it, the layer ends where init left it
        // once stayCount + 6 * duration is reached.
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
            secondPanel.setVertex(vertices);
        }
        firstPanel.drawFrame();
        secondPanel.drawFrame();
    }

    @Override
    public void init(Bitmap backgroundBitmap, Bitmap inputFg, List<Bitmap> fgStack, int bgW, int bgH) {
        super.init(backgroundBitmap, inputFg, fgStack, bgW, bgH);
        firstPanel.init(fgStack.get(0), bgW, bgH);
        firstPanel.setVertex(pos);
        secondPanel.init(fgStack.get(1), bgW, bgH);
        float t = 0,b = 0;
        float scalex = 0,scaley = 0;

        // Portrait uses scale 4, t -0.5 and b 0.85; square uses scale 5, t -0.6 and b 0.85;
        // landscape uses scale 5, t -0.2 and b 0.8.
        if (bgW < bgH) {
            //垂直
            //图片宽缩放
            scalex = scaley = 4;
            //上下
            t = -0.5f;
            b = 0.85f;
        } else if (bgW == bgH) {
            //正方形
            //图片宽缩放
            scalex = scaley = 5;
            t = -0.6f;
            b = 0.85f;
        } else {
            //水平
            //图片宽缩放
            scalex = scaley = 5;
            t = -0.2f;
            b = 0.8f;
        }

        vertices = secondPanel.adjustScaling(bgW, bgH, fgStack.get(1).getWidth(), fgStack.get(1).getHeight(), t, b, scalex, scaley);
        steps = computeStep(vertices);
    }

    @Override
    public void initWidget() {
        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPanel.setZView(0);
        // The rear layer passes 0 as its last timing value, where the front panel passes 1200.
        secondPanel = new ActionLayer(totalTime, 1200, 2500, 0);
        secondPanel.setZView(-2.5f);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
    }
}
