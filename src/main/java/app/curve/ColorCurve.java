/*
 * Keeps the control points of one tone curve and turns them into a 256-entry lookup table through
 * SplineInterpolator. The constructor picks a display color from the ColorAdjustType, seeds the
 * endpoints (0,0) and (255,255), and builds the table, so a new curve maps each level to itself.
 * Callers change points through getPoints and must then call updateLut to rebuild the table.
 */
package app.curve;

import android.graphics.Path;

import com.prisario.photoeditor.view.editor.curve.ColorAdjustType;

import java.util.ArrayList;
import java.util.List;

public class ColorCurve {

    private List<CurvePoint> points;

    /**
     * Indexed by input level 0..255; each entry holds the output level, stored as a whole number
     * in a float.
     */
    private float[] lut; // 填充 0-255的数据 ,默认不偏移，获取预先设定的值

    private int color;

    //要根据曲线，像素和值进行映射的
    private SplineInterpolator spline;

    private ColorAdjustType type;

    private Path curvePath; // 绘制曲线路径


    public List<CurvePoint> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float[] getLut() {
        return lut;
    }

    public ColorCurve(ColorAdjustType type) {
        points = new ArrayList<>();
        lut = new float[256];
        this.type = type;
        // A type other than these four leaves color at 0.
        switch (type) {
            case RGB:
                color = 0xffebe9e5;
                break;
            case R:
                color = 0xffff0000;
                break;
            case G:
                color = 0xff00ff00;
                break;
            case B:
                color = 0xff0000ff;
                break;
        }
        curvePath = new Path();
        spline = new SplineInterpolator();
        // 重置点
        resetPoints();
        // 重置 lut
        updateLut();
    }

    public Path getCurvePath() {
        return curvePath;
    }

    /**
     * 判断是否为空曲线，两个点 (0,0) (255,255)
     */
    public boolean isIdentity() {
        // Only the exact two-endpoint form counts, so a three-point curve lying on the diagonal
        // returns false.
        return points.size() == 2 && points.get(0).getPointX() == 0 && points.get(0).getPointY() == 0 &&
                points.get(1).getPointX() == 255 && points.get(1).getPointY() == 255;
    }

    public void resetPoints() {
        points.clear();
        points.add(new CurvePoint(0, 0));
        points.add(new CurvePoint(255, 255));
    }

    public void updateLut() {
        // 初始化 样条插值
        spline.pointCount = 0;
        // The spline has 50 slots, so a 51st point throws ArrayIndexOutOfBoundsException here.
        for (CurvePoint dot : points) {
            spline.points[spline.pointCount][0] = dot.getPointX();
            spline.points[spline.pointCount][1] = dot.getPointY();
            spline.pointCount++;
        }
        for (int i = 0; i < lut.length; i++) {
            // 边缘值 两个点为突变
            if (i == 0) {
                //最小
                lut[i] = points.get(0).getPointY();
            } else if (i == 255) {
                //最大
                lut[i] = points.get(points.size() - 1).getPointY();
            } else {
                // Interior values are clamped to 0..255 and truncated, so 127.6 gives 127 and -3.2
                // gives 0.
                if (spline.interpolate(i) < 0) {
                    lut[i] = 0;
                } else if (spline.interpolate(i) > 255) {
                    lut[i] = 255;
                } else {
                    lut[i] = (int) spline.interpolate(i);
                }
            }
        }
    }


}
