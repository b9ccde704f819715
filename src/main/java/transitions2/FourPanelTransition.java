/*
 * Builds a layer drawn from up to four child ActionLayers, each given one bitmap from the list
 * passed to init. The constructor sets timing and enter animations. It also decides from the
 * width/height comparison whether the extra panel exists. init then binds the bitmaps and chooses
 * scaling and vertex arrays by aspect: square, portrait or landscape. drawWiget and onDestroy walk
 * the same children and skip the extra panel when it is null.
 */
package transitions2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class FourPanelTransition extends ActionLayer {

    private ActionLayer centerPanel; // 中间面板
    private ActionLayer leftPanel; // 左侧面板
    /**
     * Null unless the constructor saw width < height; every later use checks for null first.
     */
    private ActionLayer extraPanel; // 额外的顶部面板，可能在某些情况下不需要显示
    private ActionLayer rightPanel; // 右侧面板

    public FourPanelTransition(int totalDuration, boolean needZView, int width, int height) {
        // Every child panel repeats these 1200/2500/1200 arguments, the same ones given to this
        // layer.
        super(totalDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);

        // 设置进入动画
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        // isNoZaxis is set straight from needZView, and ThemeSelector always passes true.
        isNoZaxis = needZView;

        // 配置主面板
        setZView(0.0f);
        centerPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        centerPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).build());
        centerPanel.setZView(0.0f);

        // 配置左侧面板
        leftPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        leftPanel.setZView(0.0f);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f).build());

        // Only portrait sizes, for example 720 x 1280, get the extra panel; square and landscape
        // sizes leave it null.
        if (width < height) {
            // 配置额外的顶部面板（如果需要）
            extraPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
            extraPanel.setZView(0.0f);

            // 设置该面板可能的动画
            extraPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f).build());
        }

        // 配置右侧面板
        rightPanel = new ActionLayer(totalDuration, 1200, 2500, 1200, true);
        rightPanel.setZView(0.0f);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(1.0f, 0.0f, 0.0f, 0.0f).build());
    }

    @Override
    public void drawWiget() {
        // 绘制所有动画面板
        centerPanel.drawFrame();
        leftPanel.drawFrame();
        if (extraPanel != null) {
            extraPanel.drawFrame();
        }
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // The list needs at least four bitmaps. Indices 0, 1 and 3 are always read, and index 2
        // only when extraPanel exists, so a landscape list still has an unused slot 2.
        centerPanel.init(list.get(0), width, height);
        centerPanel.setVertex(pos);

        float xScalingFactor;
        float yScalingFactor;
        float cropRatio;
        float paddingRatio;

        // 根据视频或图像的宽高比设置缩放因子和裁剪比例
        if (width == height) {
            xScalingFactor = yScalingFactor = 6f;
            cropRatio = 0.65f;
            paddingRatio = 0.5f;
        } else if (width < height) {
            xScalingFactor = yScalingFactor = 4;
            cropRatio = 0.8f;
            paddingRatio = 0.9f;
        } else {
            xScalingFactor = yScalingFactor = 5;
            cropRatio = -0.4f;
            paddingRatio = 0.7f;
        }

        leftPanel.init(list.get(1), width, height);
        leftPanel.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), cropRatio, paddingRatio, xScalingFactor, yScalingFactor);

        if (extraPanel != null) {
            extraPanel.init(list.get(2), width, height);
            float[] vertices;
            // extraPanel exists only if the constructor saw a portrait size. So the all-zero
            // square and landscape arrays are used only when init gets a different aspect than the
            // constructor did.
            if (width == height) {
                vertices = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
            } else if (width < height) {
                vertices = new float[]{-0.5f, 0.8f, -0.5f, 0.6f, 0.5f, 0.8f, 0.5f, 0.6f};
            } else {
                vertices = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
            }
            extraPanel.setVertex(vertices);
        }

        rightPanel.init(list.get(3), width, height);
        // Each vertex array passed to setVertex holds eight floats; rightPanel gets one for every
        // aspect.
        float[] vertices;
        if (width == height) {
            vertices = new float[]{-0.4f, 0.9f, -0.4f, 0.8f, 0.4f, 0.9f, 0.4f, 0.8f};
        } else if (width < height) {
            vertices = new float[]{-0.35f, 0.75f, -0.35f, 0.65f, 0.35f, 0.75f, 0.35f, 0.65f};
        } else {
            vertices = new float[]{-0.2f, 0.95f, -0.2f, 0.8f, 0.4f, 0.95f, 0.4f, 0.8f};
        }
        rightPanel.setVertex(vertices);
    }

    @Override
    public void onDestroy() {
        // Releases the base layer first, then each child; the null check matches the optional
        // extra panel.
        super.onDestroy();
        centerPanel.onDestroy();
        leftPanel.onDestroy();
        if (extraPanel != null) {
            extraPanel.onDestroy();
        }
        rightPanel.onDestroy();
    }
}
