/*
 * Builds a two-image slide. The layer and mainPanel enter with left-oriented bounds and exit with
 * matching bounds, and bottomPanel moves in after a 500 ms delay and holds still on exit.
 * mainPanel is made in the constructor but bottomPanel only in initWidget. initWidget must
 * therefore run before init or drawWiget, since both dereference bottomPanel.
 */
package app.transition11;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class DualPanelAction extends ActionLayer{
    private ActionLayer mainPanel;
    private ActionLayer bottomPanel;
    public DualPanelAction(int duration,boolean isNoZaxis) {
        super(duration, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2, 0.1f, 1);
        ActionBuilder builder=new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT);
        this.enterAnimation = new MoveAnimation(builder);
        builder=new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT);
        this.outAnimation = new MoveAnimation(builder);
        this.isNoZaxis=isNoZaxis;
        this.mainPanel=new ActionLayer(duration,1200,2500,1200,true);
        builder=new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT);
        this.mainPanel.setEnterAnimation(new MoveAnimation(builder));
        builder=new ActionBuilder(1200).withBoundsCopy(0,0,2,0).withOrientation(AnimateInfo.ORIENTATION.LEFT);
        this.mainPanel.setOutAnimation(new MoveAnimation(builder));
        this.mainPanel.setZView(0);
    }
    @Override
    public void drawWiget() {
       this.mainPanel.drawFrame();
       this.bottomPanel.drawFrame();
    }
    @Override
    public void init(Bitmap inputTexture, Bitmap outputTexture, List<Bitmap> outputTextures, int width, int height) {
        super.init(inputTexture, outputTexture, outputTextures, width, height);
        this.mainPanel.init(outputTextures.get(0),width,height);
        // mainPanel uses the pos set by super.init.
        this.mainPanel.setVertex(this.pos);
        // outputTextures must hold at least two bitmaps.
        this.bottomPanel.init(outputTextures.get(1),width,height);
        float[] vertex;
        // Each quad is a strip along the top edge starting at x -1. Portrait is 0.2 high and ends
        // at x 0.7, square is 0.2 high and ends at x 0.1, and landscape is 0.3 high and ends at x
        // -0.1.
        if(width<height){
            vertex=new float[]{-1f, 1f, -1f, 0.8f, 0.7f, 1f, 0.7f, 0.8f};
        }else if(width==height){
            vertex=new float[]{-1f,1f,-1f,0.8f,0.1f,1f,0.1f,0.8f};
        }else{
            vertex=new float[]{-1f, 1f, -1f, 0.7f, -0.1f, 1f, -0.1f, 0.7f};
        }

        this.bottomPanel.setVertex(vertex);
    }
    @Override
    public void initWidget() {
            // The panel lasts this.totalTime minus 1200, using totalTime as it stands when
            // initWidget runs. The 1700 entry phase covers the 500 ms delay plus the 1200 ms move.
            this.bottomPanel=new ActionLayer(this.totalTime-1200,1700,2500,1200,true);
            ActionBuilder builder=new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                    .withBoundsCopy(0,1,0,0).withDelay(500).withVisible(true);
            this.bottomPanel.setEnterAnimation(new DelayedMoveAnimation(builder));
            this.bottomPanel.setZView(0);
            // The zero-speed exit keeps the panel in place and visible through its exit phase.
            this.bottomPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0
            ).withVisible(true).withAnchor(1,0).build());
    }
}
