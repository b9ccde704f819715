/*
 * Renders a theme layer whose enter motion is oriented RIGHT with a top-left crop and whose exit
 * motion is oriented BOTTOM. Each frame it draws two image children and then a love particle
 * drawer. init binds list index 0 to firstAction, index 1 to secondAction and the sublist from 2
 * to 3 to the drawer, so the list must hold at least three bitmaps. The corner positions of both
 * children depend on whether the frame is square, portrait or landscape.
 */
package app.theme.motion;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.love.love1.particle.LoveOneLoveDrawer;

import java.util.List;

import stay.StayAction;

public class LoveOneDualAction extends ActionLayer {


    private ActionLayer firstAction, secondAction;
    /**
     * The particle drawer is created in the constructor, fed only the third bitmap in init and
     * drawn last in drawWiget.
     */
    private LoveOneLoveDrawer loveDrawer;

    /**
     * 构造函数，用于初始化ThemeAction2对象。
     */
    public LoveOneDualAction(int totalTime, boolean isNoZaxis, int textureWidth, int textureHeight) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(2f, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT).withCropTopLeft(1.1f,1.1f));
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
        firstAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        firstAction.setZView(0);

        secondAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        secondAction.setZView(0);
        loveDrawer = new LoveOneLoveDrawer();
    }

    /**
     * 重写基类方法，实现组件的绘制
     */
    @Override
    public void drawWiget() {
        firstAction.drawFrame();
        secondAction.drawFrame();
        loveDrawer.onDrawFrame();
    }




    /**
     * @param bitmap 当前主题作用的bitmap
     * @param bitmaps 当前轨道上的所有bitmap,因为比如有些轨道一次性可能作用多个bitmap,所以需要获取全部bitmap
     * @param screenWidth 网格视频的宽度
     * @param screenHeight 网格视频的高度
     */
    @Override
    public void init(Bitmap bitmap, Bitmap secondBitmap, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        super.init(bitmap, secondBitmap, bitmaps, screenWidth, screenHeight);
        firstAction.init(bitmaps.get(0), screenWidth, screenHeight);
        if(screenWidth == screenHeight){
            // In square and landscape frames every corner of firstAction is set to 0,0; only
            // portrait gets the strip spanning x from -1 to 1 and y from 0.7 to 1.
            pos = new float[] {-0, 0,-0, 0, 0,0, 0,0};
        }else if(screenWidth < screenHeight){
            pos = new float[] {-1f, 1,-1f, 0.7f, 1,1, 1,0.7f};
        }else{
            pos = new float[] {-0, 0,-0, 0, 0,0, 0,0};
        }
        firstAction.setVertex(pos);
        secondAction.init(bitmaps.get(1), screenWidth, screenHeight);

        // pos is reassigned to a new array here, not modified in place, so the array already
        // passed to firstAction.setVertex stays unchanged. Square and portrait span x from -0.55
        // to 0.55, while landscape spans only -0.3 to 0.3. Portrait also sits higher, at y 0.93 to
        // 0.98, against 0.8 to 0.9 for the other two.
        if(screenWidth == screenHeight){
            pos = new float[] {-0.55f, 0.9f,-0.55f, 0.8f, 0.55f, 0.9f, 0.55f, 0.8f};
        }else if(screenWidth < screenHeight){
            pos = new float[] {-0.55f, 0.98f,-0.55f, 0.93f, 0.55f, 0.98f, 0.55f, 0.93f};
        }else{
            pos = new float[] {-0.3f, 0.9f,-0.3f, 0.8f, 0.3f, 0.9f, 0.3f, 0.8f};
        }
        secondAction.setVertex(pos);
        loveDrawer.init(bitmaps.subList(2, 3));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
