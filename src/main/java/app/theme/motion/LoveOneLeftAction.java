/*
 * Renders a theme layer whose enter motion is oriented LEFT with a -2.5 horizontal bound and a
 * top-left crop, and whose exit motion is oriented BOTTOM. Each frame it draws one image child and
 * then a love particle drawer. init gives list index 0 to the image child and the sublist from 1
 * to 2, which is the second bitmap alone, to the drawer, so at least two bitmaps are required.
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

/**
 * 左自动轨道
 */
public class LoveOneLeftAction extends ActionLayer {


    private ActionLayer imageAction;
    /**
     * Drawn after imageAction in drawWiget; its only bitmap input is the single-element sublist
     * from init.
     */
    private LoveOneLoveDrawer loveDrawer;

    /**
     * 构造函数，用于初始化ThemeAction2对象。
     * @param position      位置
     * @param isNoZaxis     是否不使用Z轴
     * @param textureWidth  纹理的宽度
     * @param textureHeight 纹理的高度
     */
    public LoveOneLeftAction(int totalTime, boolean isNoZaxis, int textureWidth, int textureHeight) {
        // The 1200, 2500, 1200 values match the 1200 passed to each ActionBuilder and the 2500
        // passed to StayAction.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(-2.5f, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f,1.1f));
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
        // The image layer gets the same totalTime and 1200/2500/1200 timing as this action so it
        // moves in step with it.
        imageAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The child is visible from the enter step with speed 0 and is placed at z view 0.
        imageAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        imageAction.setZView(0);
        loveDrawer = new LoveOneLoveDrawer();
    }

    /**
     * 绘制方法，用于绘制自定义的widget。
     * 该方法会按顺序绘制imageAction和loveDrawer。
     */
    @Override
    public void drawWiget() {
        imageAction.drawFrame();
        loveDrawer.onDrawFrame();
    }


    /**
     * 初始化方法，接收一个Bitmap对象和一个包含Bitmap对象的列表，以及宽度和高度信息。
     * 根据传入的bitmaps列表设置相应的Bitmap对象，并调用loveDrawer的init方法。
     *
     * @param bitmap 当前主题作用的主要Bitmap对象
     * @param secondBitmap 当前主题作用的次要Bitmap对象
     * @param bitmaps 包含Bitmap对象的列表
     * @param screenWidth 屏幕宽度
     * @param screenHeight 屏幕高度
     */
    @Override
    public void init(Bitmap bitmap, Bitmap secondBitmap, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        super.init(bitmap, secondBitmap, bitmaps, screenWidth, screenHeight);
        imageAction.init(bitmaps.get(0), screenWidth, screenHeight);
        // All three aspect branches assign the same corners, so the image always covers the strip
        // spanning x from -1 to 1 and y from 0.7 to 1, whatever screenWidth and screenHeight are.
        if(screenWidth == screenHeight){
            pos = new float[] {-1f, 1,-1f, 0.7f, 1,1, 1,0.7f};
        }else if(screenWidth < screenHeight){
            pos = new float[] {-1f, 1,-1f, 0.7f, 1,1, 1,0.7f};
        }else{
            pos = new float[] {-1f, 1,-1f, 0.7f, 1,1, 1,0.7f};
        }
        imageAction.setVertex(pos);
        loveDrawer.init(bitmaps.subList(1, 2));
    }

    /**
     * 在组件销毁时执行清理工作。
     */
    @Override
    public void onDestroy() {
        // Base resources are released before the image child's.
        super.onDestroy();
        imageAction.onDestroy();
    }
}
