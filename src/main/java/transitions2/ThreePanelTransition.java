/*
 * Builds a three-panel layer with its own enter animation (a 1.2 top-left crop) and a stay action.
 * A center panel shows list bitmap 0 on the layer's pos vertices, a left panel shows bitmap 1
 * scaled by output aspect, and a right panel shows bitmap 2 at a fixed vertex array per aspect.
 * The constructor only prepares timing and animations, so init must run before drawWiget to give
 * each child its bitmap.
 */
package transitions2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ThreePanelTransition extends ActionLayer {

    private ActionLayer centerPanel; // 中间面板
    private ActionLayer leftPanel; // 左侧面板
    private ActionLayer rightPanel; // 右侧面板

    public ThreePanelTransition(int totalDuration, boolean needZView, int width, int height) {
        super(totalDuration, 1200, 2500, 1200);
        // Same stay values as FourPanelTransition: false, 1.0f, 0.2f and 1.2f.
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);

        // 设置入动画
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        // isNoZaxis is set straight from needZView.
        isNoZaxis = needZView;

        // 配置中心面板
        setZView(0.0f);
        centerPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        centerPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).build());
        centerPanel.setZView(0.0f);

        // 配置左侧面板
        leftPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        leftPanel.setZView(0.0f);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f).build());

        // 配置右侧面板
        rightPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        rightPanel.setZView(0.0f);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f).build());
    }

    @Override
    public void drawWiget() {
        centerPanel.drawFrame();
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        centerPanel.init(list.get(0), width, height);
        // The center panel reuses this layer's inherited pos vertices rather than a computed
        // array.
        centerPanel.setVertex(pos);

        float xRatio, yRatio, leftRatio, topRatio;

        // 根据视频或图像的比例设置缩放比例
        if (width == height) {
            xRatio = yRatio = 6; // 正方形
            leftRatio = -0.7f;
            topRatio = 0.5f;
        } else if (width < height) {
            xRatio = yRatio = 4;
            leftRatio = -0.6f;
            topRatio = 0.6f;
        } else {
            xRatio = yRatio = 5;
            leftRatio = -0.6f;
            topRatio = 0.7f;
        }

        leftPanel.init(list.get(1), width, height);
        leftPanel.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), leftRatio, topRatio, xRatio, yRatio);

        // Index 2 is the last bitmap read, so list needs at least three entries.
        rightPanel.init(list.get(2), width, height);

        float[] rightPanelVertices;

        // 配置右侧面板的顶点
        if (width == height) {
            // 正方形情况
            rightPanelVertices = new float[]{-0.6f, 0.9f, -0.6f, 0.8f, 0.6f, 0.9f, 0.6f, 0.8f};
        } else if (width < height) {
            // Portrait uses ±0.9 in the first, third, fifth and seventh entries, the largest
            // magnitudes of the three cases.
            rightPanelVertices = new float[]{-0.9f, 0.95f, -0.9f, 0.85f, 0.9f, 0.95f, 0.9f, 0.85f};
        } else {
            rightPanelVertices = new float[]{-0.5f, 0.95f, -0.5f, 0.8f, 0.6f, 0.95f, 0.6f, 0.8f};
        }

        rightPanel.setVertex(rightPanelVertices);



    }

    @Override
    public void onDestroy() {
        // Releases the base layer first, then center, left and right.
        super.onDestroy();
        centerPanel.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
