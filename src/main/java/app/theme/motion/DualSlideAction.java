/*
 * Renders a theme layer whose own enter motion is oriented TOP and whose exit motion is oriented
 * LEFT. It also draws two child layers built with the same totalTime and 1200, 2500, 1200 timing
 * values, so they move in step with it. The constructor builds the children, init binds the first
 * two bitmaps of the list to them and places them, drawWiget draws them each frame, and onDestroy
 * releases this layer before both children. init reads indices 0 and 1 of the list, so it needs at
 * least two bitmaps.
 */
package app.theme.motion;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class DualSlideAction extends ActionLayer {

    /**
     * Child layers are created in the constructor but get their textures and geometry only in
     * init: firstAction holds bitmap 0 and secondAction holds bitmap 1.
     */
    private ActionLayer firstAction, secondAction;

    /**
     * ThemeAction2的构造函数
     * @param totalTime 总时长（毫秒）
     * @param isNoZaxis 是否不是z轴
     * @param textWidth 文本宽度
     * @param textHeight 文本高度
     */
    public DualSlideAction(int totalTime, boolean isNoZaxis, int textWidth, int textHeight) {
        // 调用父类的构造函数进行初始化
        super(totalTime, 1200, 2500, 1200);

        // 初始化停留动作对象
        stayAction = new StayAction(2500, true, 3, 0.1f, 1f);

        // 初始化进入动画对象
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 2f, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));

        // 初始化退出动画对象
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, -2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));


        // 设置是否不是z轴
        this.isNoZaxis = isNoZaxis;

        // 初始化第一个动作对象
        firstAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The enter step is built visible with speed 0, and the z view is 0; secondAction gets the
        // identical setup below.
        firstAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        firstAction.setZView(0);

        // 初始化第二个动作对象
        secondAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        secondAction.setZView(0);
    }

    /**
     * 重写基类方法，实现组件的绘制
     */
    @Override
    public void drawWiget() {
        // firstAction is drawn before secondAction, so the second image is rendered after the
        // strip holding the first.
        firstAction.drawFrame();
        secondAction.drawFrame();
    }


    /**
     * 重写基类方法，初始化组件
     * @param bitmap 位图对象
     * @param secondBitmap 次要位图对象
     * @param bitmaps 位图对象列表
     * @param textWidth 宽度
     * @param textHeight 高度
     */
    @Override
    public void init(Bitmap bitmap, Bitmap secondBitmap, List<Bitmap> bitmaps, int textWidth, int textHeight) {
        // 调用父类的init方法
        super.init(bitmap, secondBitmap, bitmaps, textWidth, textHeight);
        // 初始化第一个动作对象
        firstAction.init(bitmaps.get(0), textWidth, textHeight);
        // 判断textWidth和textHeight是否相等
        if (textWidth == textHeight) {
            // 如果相等，设置pos数组
            pos = new float[] { -1f, 1, -1f, 0.7f, 1, 1, 1, 0.7f };
        } else if (textWidth < textHeight) {
            // 如果textWidth小于textHeight，设置pos数组
            pos = new float[] { -1f, 1, -1f, 0.7f, 1, 1, 1, 0.7f };
        } else {
            // 否则，设置pos数组
            pos = new float[] { -1f, 1, -1f, 0.7f, 1, 1, 1, 0.7f };
        }
        // 设置第一个动作对象的顶点数据
        firstAction.setVertex(pos);
        // 初始化tempHeight变量
        float tempHeight = 0.35f;
        // 判断textWidth和textHeight是否相等
        if (textWidth == textHeight) {

        } else if (textWidth < textHeight) {
            // tempHeight is the vertical argument passed to secondAction.adjustScaling: 0.35 for
            // square and landscape frames, and 0.4 only when width is less than height. The pos
            // array set above is the same in all three branches, a strip spanning x from -1 to 1
            // and y from 0.7 to 1.
            tempHeight = 0.4f;
        } else {

        }
        // 初始化第二个动作对象
        secondAction.init(bitmaps.get(1), textWidth, textHeight);
        // 调节第二个动作对象的缩放
        secondAction.adjustScaling(textWidth, textHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), -0.1f, tempHeight, 1.5f, 1.5f);
    }


    /**
     * 重写基类方法，销毁组件
     */
    @Override
    public void onDestroy() {
        // Base resources are released first, then each child's.
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
