/*
 * Builds a three-panel layer. A center panel shows list bitmap 0, a top panel shows bitmap 1
 * scaled by output aspect, and a bottom panel shows bitmap 2 with a fixed vertex array per aspect.
 * The layer's own animation is an out animation with a 1.2 crop, where ThreePanelTransition uses
 * an enter animation. Both outer panels get the same bounds copy, so only init's scaling and
 * vertices set them apart.
 */
package transitions2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ThreePanelSwapTransition extends ActionLayer {

    private ActionLayer centerPanel; // 中间面板
    private ActionLayer topPanel; // 顶部面板
    private ActionLayer bottomPanel; // 底部面板

    public ThreePanelSwapTransition(int totalDuration, boolean needZView, int width, int height) {
        super(totalDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);

        // 设置出动画
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        isNoZaxis = needZView;

        // 配置中心面板
        setZView(0.0f);
        centerPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        centerPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).build());
        centerPanel.setZView(0.0f);

        // 配置顶部面板
        topPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        topPanel.setZView(0.0f);
        // Top and bottom panels share a bounds copy with 1.0f in the second slot, unlike the
        // -1.0f/2.0f first-slot values of the left/right layouts.
        topPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).build());

        // 配置底部面板
        bottomPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        bottomPanel.setZView(0.0f);
        bottomPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).build());
    }

    @Override
    public void drawWiget() {
        // 绘制所有动画面板
        centerPanel.drawFrame();
        topPanel.drawFrame();
        bottomPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // list must hold at least three bitmaps, read at indices 0 to 2.
        centerPanel.init(list.get(0), width, height);
        centerPanel.setVertex(pos);

        float xRatio, yRatio, leftRatio, topRatio;

        // 根据视频或图像的比例设置缩放比例
        if (width == height) {
            xRatio = yRatio = 6; // 正方形
            leftRatio = 0.6f;
            topRatio = 0.5f;
        } else if (width < height) {
            xRatio = yRatio = 4;
            leftRatio = 0.8f;
            topRatio = 0.9f;
        } else {
            xRatio = yRatio = 5;
            leftRatio = 0.75f;
            topRatio = 0.7f;
        }

        topPanel.init(list.get(1), width, height);
        topPanel.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), leftRatio, topRatio, xRatio, yRatio);

        bottomPanel.init(list.get(2), width, height);
        float[] left_bottomPanel;
        // 配置底部面板的顶点位置
        if (width == height) {
            left_bottomPanel = new float[]{-0.8f, 0.9f, -0.8f, 0.8f, 0.8f, 0.9f, 0.8f, 0.8f};
        } else if (width < height) {
            // For portrait sizes the bottom panel gets an all-zero array.
            left_bottomPanel = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        } else {
            left_bottomPanel = new float[]{-0.5f, 0.95f, -0.5f, 0.8f, 0.5f, 0.95f, 0.5f, 0.8f};
        }

        bottomPanel.setVertex(left_bottomPanel);


    }

    @Override
    public void onDestroy() {
        // Releases the base layer first, then center, top and bottom.
        super.onDestroy();
        centerPanel.onDestroy();
        topPanel.onDestroy();
        bottomPanel.onDestroy();
    }
}
