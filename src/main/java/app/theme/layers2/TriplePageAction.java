/*
 * Builds a three-image composite. The layer itself slides in with top-oriented bounds and out with
 * left-oriented bounds, and three child panels, each fed one bitmap from the list, are drawn
 * inside it. The first panel repeats the layer's movement. The second and third have zero-speed
 * entries and sit in small fixed boxes, placed by whether the surface is square, portrait or
 * landscape. The constructor sets the animations, init assigns bitmaps and vertices, drawWiget
 * draws the panels and onDestroy releases them.
 */
package app.theme.layers2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class TriplePageAction extends ActionLayer{
    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;
    public TriplePageAction(int duration, boolean isNoZaxis, int surfaceWidth,int surfaceHeight){
        // The layer and all three panels get the same 1200/2500/1200 timing, so their phases are
        // timed alike.
        super(duration, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 3, 0.1f, 1);
        ActionBuilder builder=new ActionBuilder(1200).withBoundsCopy(0,2,0,0).withOrientation(AnimateInfo.ORIENTATION.TOP);
        this.enterAnimation = new MoveAnimation(builder);
        // Unlike firstPanel's matching exit, the layer's own exit also crops with a factor of 1.1
        // on both axes.
        builder=new ActionBuilder(1200).withBoundsCopy(0,0,-2,0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f,1.1f);
        this.outAnimation = new MoveAnimation(builder);
        this.isNoZaxis=isNoZaxis;
        firstPanel=new ActionLayer(duration,1200,2500,1200,true);
        builder=new ActionBuilder(1200).withBoundsCopy(0,2,0,0).withOrientation(AnimateInfo.ORIENTATION.TOP);
        firstPanel.setEnterAnimation(new MoveAnimation(builder));
        builder=new ActionBuilder(1200).withBoundsCopy(0,0,-2,0).withOrientation(AnimateInfo.ORIENTATION.LEFT);
        firstPanel.setOutAnimation(new MoveAnimation(builder));
        firstPanel.setZView(0f);

        secondPanel=new ActionLayer(duration,1200,2500,1200,true);
        secondPanel.setZView(0f);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withBoundsCopy(-1f,0,0,0).build());

        thirdPanel=new ActionLayer(duration,1200,2500,1200,true);
        thirdPanel.setZView(0f);
        thirdPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withBoundsCopy(2f,0,0,0).build());
    }
    @Override
    public void drawWiget() {
        firstPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmapList, int surfaceWidth, int surfaceHeight) {
        super.init(bitmap, bitmap2, bitmapList, surfaceWidth, surfaceHeight);
        // bitmapList must hold at least three bitmaps, at indexes 0 to 2, or get throws
        // IndexOutOfBoundsException.
        this.firstPanel.init(bitmapList.get(0),surfaceWidth,surfaceHeight);
        // firstPanel takes the pos left by super.init, before pos is reused as scratch below.
        this.firstPanel.setVertex(this.pos);
        this.secondPanel.init(bitmapList.get(1),surfaceWidth,surfaceHeight);
        // Each quad is four x,y corners: top-left, bottom-left, top-right, bottom-right. For a
        // square surface this gives a box 0.14 wide and 0.13 high, centred on x 0.
        if(surfaceWidth==surfaceHeight) {
            this.pos = new float[]{-0.07f, 0.78f, -0.07f, 0.65f, 0.07f, 0.78f, 0.07f, 0.65f};
        }else if(surfaceWidth<surfaceHeight){
            this.pos = new float[]{0.65f, 0.86f, 0.65f, 0.76f, 0.79f, 0.86f, 0.79f, 0.76f};
        }else{
            this.pos=new float[]{-0.05f,0.7f,-0.05f,0.55f,0.05f,0.7f,0.05f,0.55f};
        }
        this.secondPanel.setVertex(this.pos);
        this.thirdPanel.init(bitmapList.get(2),surfaceWidth,surfaceHeight);
        // Because pos is reused, after init it holds the third panel's quad. In portrait that quad
        // is a strip from x -0.9 to -0.1, between y -0.9 and -0.85.
        if(surfaceWidth==surfaceHeight){
            this.pos=new float[]{-0.4f,0.88f,-0.4f,0.8f,0.4f,0.88f,0.4f,0.8f};
        }else if(surfaceWidth<surfaceHeight){
            this.pos=new float[]{-0.9f,-0.85f,-0.9f,-0.9f,-0.1f,-0.85f,-0.1f,-0.9f};
        }else{
            this.pos=new float[]{-0.25f,0.84f,-0.25f,0.74f,0.25f,0.84f,0.25f,0.74f};
        }
        this.thirdPanel.setVertex(this.pos);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.firstPanel.onDestroy();
        this.secondPanel.onDestroy();
        this.thirdPanel.onDestroy();
    }
}
