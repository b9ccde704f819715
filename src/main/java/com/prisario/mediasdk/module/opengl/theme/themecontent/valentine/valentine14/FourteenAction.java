/*
 * Builds a composite theme action that draws four extra ActionLayers on top of the base layer,
 * each fed one of the watermark bitmaps. The constructor fixes each layer's timing, enter
 * animation and range endpoints by screen orientation. init then gives each layer its bitmap and
 * geometry, and drawWiget draws them in order first to fourth. Portrait (width less than height)
 * and landscape pick mirrored values, so the surface's aspect decides the grid, the scale factors
 * and the band that the fourth layer covers.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class FourteenAction extends ActionLayer {

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer fourthLayer;

    public FourteenAction(int total, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(total, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2, 0.2f, 1);
        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        firstLayer = new ActionLayer(total, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).build());
        firstLayer.setZView(0f);

        // Range endpoints for the second layer are -0.7 to 0.8 in portrait and -0.8 to 0.7 in
        // landscape. init recomputes the same pair for adjustScaling, so change both places
        // together.
        float zFrom = surfaceWidth < surfaceHeight ? -0.7f : -0.8f;
        float zTo = surfaceWidth < surfaceHeight ? 0.8f : 0.7f;
        secondLayer = new ActionLayer(total, 1200, 2500, 1200, true);
        secondLayer.setZView(0f);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
                .withCropTopLeft(0.01f, 1f).build());
        secondLayer.getEnterAnimation().withRange(true, zFrom, zTo);

        // The third layer runs from 0.8 toward -0.8 in portrait or -0.7 in landscape, the opposite
        // direction to the second layer. init repeats this value too.
        float zTo2 = surfaceWidth < surfaceHeight ? -0.8f : -0.7f;
        thirdLayer = new ActionLayer(total, 1200, 2500, 1200, true);
        thirdLayer.setZView(0f);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
                .withCropTopLeft(0.01f, 1f).build());
        thirdLayer.getEnterAnimation().withRange(true, 0.8f, zTo2);

        // The fourth layer's enter animation copies bounds instead of using a crop or a range, and
        // its placement comes from the fixed vertex band set in init.
        fourthLayer = new ActionLayer(total, 1200, 2500, 1200, true);
        fourthLayer.setZView(0f);
        fourthLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
                .withBoundsCopy(2, 0f, 0f, 0f).build());
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
        fourthLayer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> watermark, int surfaceWidth, int surfaceHeight) {
        super.init(bitmap, bitmap2, watermark, surfaceWidth, surfaceHeight);

        // Needs at least four watermark bitmaps, read by index 0 to 3; a shorter list throws
        // IndexOutOfBoundsException. The first layer reuses the base layer's vertex array pos.
        firstLayer.init(watermark.get(0), surfaceWidth, surfaceHeight);
        firstLayer.setVertex(pos);

        // The cell size passed to adjustScaling uses integer division: 1080x1920 portrait gives
        // 1080 by 960, and 1920x1080 landscape gives 960 by 1080.
        int w1 = surfaceWidth < surfaceHeight ? 1 : 2;// 宽图为2列，长图为1列
        int h1 = surfaceWidth < surfaceHeight ? 2 : 1;// 宽图为1行，长图为2行
        float m1 = surfaceWidth < surfaceHeight ? 5 : 10;//(widgetFrom)倍宽度
        float m2 = surfaceWidth < surfaceHeight ? 10 : 5;//(widgetTo)倍宽度

        float zFrom = surfaceWidth < surfaceHeight ? -0.7f : -0.8f;
        float zTo = surfaceWidth < surfaceHeight ? 0.8f : 0.7f;
        secondLayer.init(watermark.get(1), surfaceWidth, surfaceHeight);
        secondLayer.adjustScaling(surfaceWidth / w1, surfaceHeight / h1,
                watermark.get(1).getWidth(), watermark.get(1).getHeight(), zFrom, zTo, m1, m2);

        float zTo2 = surfaceWidth < surfaceHeight ? -0.8f : -0.7f;
        float m3 = surfaceWidth < surfaceHeight ? 3 : 6;//(widgetFrom)倍宽度
        float m4 = surfaceWidth < surfaceHeight ? 6 : 3;//(widgetTo)倍宽度
        thirdLayer.init(watermark.get(2), surfaceWidth, surfaceHeight);
        thirdLayer.adjustScaling(surfaceWidth / w1, surfaceHeight / h1,
                watermark.get(2).getWidth(), watermark.get(2).getHeight(), 0.8f, zTo2, m3, m4);

        fourthLayer.init(watermark.get(3), surfaceWidth, surfaceHeight);
        float[] floats;
        // The band height is 0.15 in portrait, 0.2 for an exactly square surface and 0.25 in
        // landscape, where the band also starts at x 0 instead of -0.4.
        if (surfaceWidth < surfaceHeight) {// 长图位置 可调
            floats = new float[]{-0.4f, 0.95f, // 左上
                    -0.4f, 0.8f, // 左下
                    1f, 0.95f, // 右上
                    1f, 0.8f//右下
            };
        } else if (surfaceWidth == surfaceHeight) {// 一图位置 可调
            floats = new float[]{-0.4f, 0.95f, // 左上
                    -0.4f, 0.75f, // 左下
                    1f, 0.95f, // 右上
                    1f, 0.75f//右下
            };
        } else {// 宽图位置 可调
            floats = new float[]{0f, 0.95f, // 左上
                    0f, 0.7f, // 左下
                    1f, 0.95f, // 右上
                    1f, 0.7f//右下
            };
        }
        fourthLayer.setVertex(floats);
    }

    @Override
    public void onDestroy() {
        // The base layer is released first, then the four sub-layers in drawing order.
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        fourthLayer.onDestroy();
    }
}
