/*
 * Pairs a front panel holding the first foreground bitmap with a layer holding the second bitmap
 * at z -2.5, and shifts that layer's corners out and back while the status is STAY. The
 * constructor builds both panels and gives this action a crop enter animation with speed 0. init
 * places the second layer by background shape. drawWiget steps its corners and then draws the
 * pair.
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

public class TwoPanelSlideAction extends ActionLayer {
    /**
     * Frames in 500 ms, using integer division: for example, 500 * 30 / 1000 = 15.
     */
    private int duration = 500 * AppConfig.FRAME_RATE /1000;
    private float[] vertices = new float[8];
    private float[] steps = new float[8];
    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    public TwoPanelSlideAction(int totalTime, boolean isNoZaxis){
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).withSpeed(0).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPanel.setZView(0);
        secondPanel = new ActionLayer(totalTime, 1200, 2500, 1200);
        secondPanel.setZView(-2.5f);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());
    }

    /**
     * advance and retreat add or subtract one step per coordinate, so equal numbers of each leave
     * the vertices where they started.
     */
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
     * Each increment is (target - start) / duration, with the target 0.02 away from the start. At
     * duration 15, a coordinate moves about 0.0013 per frame and reaches 0.02 after 15 calls.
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
        // so on for six phases. From stayCount + 6 * duration on, the layer is at rest. Other
        // statuses leave the layer's vertices untouched.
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

        // Portrait uses scale 4 with t 0, square uses scale 5 with t 0.1, and landscape uses scale
        // 4 with t 0.1. b is 0.8 except for landscape, where it is 0.7.
        if (bgW < bgH) {
            //垂直
            //图片宽缩放
            scalex = scaley = 4;
            //上下
            t = 0;
            b = 0.8f;
        } else if (bgW == bgH) {
            //正方形
            //图片宽缩放
            scalex = scaley = 5;
            t = 0.1f;
            b = 0.8f;
        } else {
            //水平
            //图片宽缩放
            scalex = scaley = 4;
            t = 0.1f;
            b = 0.7f;
        }

        vertices = secondPanel.adjustScaling(bgW, bgH, fgStack.get(1).getWidth(), fgStack.get(1).getHeight(), t, b, scalex, scaley);
        steps = computeStep(vertices);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
    }
}
