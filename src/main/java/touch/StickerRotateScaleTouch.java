/*
 * Resizes a text sticker's width while its handle is dragged, comparing each new pointer position
 * with a stored snapshot. onUp stores the pointer position, the sticker's corner points and its
 * centre. Each onDown measures against that snapshot and then refreshes it. Only TextSticker2 is
 * handled, and the snapshot fields keep their values from one event to the next.
 */
package touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.util.GeometryUtils;

import com.prisario.photoeditor.view.sticker.StickerView;

import photo.editor.overlay.TextSticker2;
import layer.BaseLayer;
import sticker.StickerTouchListener;

public class StickerRotateScaleTouch implements StickerTouchListener {
    
    /**
     * Filled by getCornerPoints; indices 2,3 and 6,7 are read as the two points of one edge.
     */
    private float[] matrixValues = new float[8];
    private PointF point = new PointF();
    private float deltaX;
    private float deltaY;
    private float lastX;
    private float lastY;


    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {

        //按两次位置下的距离比例调整文字宽度
        BaseLayer currentSticker = stickerView.getCurrentSticker();
        if(currentSticker instanceof TextSticker2){
            // dis0 is the stored centre's distance to the line through the stored edge.
            float dis0 = GeometryUtils.pointToLineDistance(point.x, point.y,
                    matrixValues[2], matrixValues[3],
                    matrixValues[6], matrixValues[7]);
            // Shifting that edge by the pointer's movement since the last event gives dis1.
            // Example: dis0 40 and dis1 60 give fitWidth(1.5).
            deltaX = e.getX() - lastX;
            deltaY = e.getY() - lastY;
            float dis1 = GeometryUtils.pointToLineDistance(point.x, point.y,
                    matrixValues[2] + deltaX, matrixValues[3] + deltaY,
                    matrixValues[6] + deltaX, matrixValues[7] + deltaY);
            // The snapshot is refreshed before fitWidth runs, so the next comparison starts from
            // the corners as they were before this resize.
            lastX = e.getX();
            lastY = e.getY();
            currentSticker.getCornerPoints(matrixValues);
            currentSticker.getCenterPoint(point);
            // A zero dis0 would make the ratio infinite or NaN, so fitWidth is skipped in that
            // case.
            if (dis0 != 0) {
                ((TextSticker2)currentSticker).fitWidth(dis1/dis0);
            }
            stickerView.invalidate();
        }

    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        //记录静止状态下数据
        BaseLayer currentSticker = stickerView.getCurrentSticker();
        if(currentSticker instanceof TextSticker2){
            // Storing the resting pointer and geometry here sets the baseline for the next drag.
            lastX = event.getX();
            lastY = event.getY();
            currentSticker.getCornerPoints(matrixValues);
            currentSticker.getCenterPoint(point);
        }
    }
}
