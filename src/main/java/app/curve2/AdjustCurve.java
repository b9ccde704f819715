/*
 * Builds a 256-entry tone curve for one color channel, or all channels for RGB, from a list of
 * control points. The constructor picks a display color from the type, resets to the identity pair
 * (0,0),(255,255) and fills the lookup table. After editing the list returned by getControlPoints,
 * callers must call updateLut for the table to follow. updateLut copies the points into a
 * CubicSpline and samples it at every input level.
 */
package app.curve2;

import android.graphics.Path;

import app.curve.CurvePoint;
import com.prisario.photoeditor.view.editor.curve.ColorAdjustType;
import com.prisario.videoeditor.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdjustCurve {

    private Path path;
    private int color;
    private float[] lut = new float[256];
    private List<CurvePoint> controlPoints = new ArrayList<>();
    private ColorAdjustType type;
    private CubicSpline spline;

    public AdjustCurve(ColorAdjustType type) {
        this.type = type;
        switch (type) {
            case RGB:
                // For RGB the color depends on AdConfig.adsEnabled; types not listed leave the
                // color at 0.
                if (AdConfig.adsEnabled) {
                    this.color = 0xffcbcbcb;
                } else {
                    this.color = 0xffebe9e5;
                }
                break;
            case R:
                this.color = 0xffff0000;
                break;
            case G:
                this.color = 0xff00ff00;
                break;
            case B:
                this.color = 0xff0000ff;
                break;
            default:
                break;

        }
        path = new Path();

        spline = new CubicSpline();
        reset();
        updateLut();
    }

    public List<CurvePoint> getControlPoints() {
        return controlPoints;
    }

    public int getColor() {
        return color;
    }

    public float[] getLut() {
        return lut;
    }

    public Path getPath() {
        return path;
    }

    public boolean isIdentity() {
        return controlPoints.size() == 2 && controlPoints.get(0).getPointX() == 0 && controlPoints.get(0).getPointY() == 0 && controlPoints.get(1).getPointX() == 255 && controlPoints.get(1).getPointY() == 255;
    }

    public void reset() {
        controlPoints.clear();
        controlPoints.add(new CurvePoint(0, 0));
        controlPoints.add(new CurvePoint(255, 255));
    }

    public void updateLut() {
        spline.size = 0;//重置清零
        // At most 50 points fit the spline's array; more throw ArrayIndexOutOfBoundsException.
        for (CurvePoint curPoint : controlPoints) {
            spline.points[spline.size][0] = curPoint.getPointX();
            spline.points[spline.size][1] = curPoint.getPointY();
            spline.size++;
        }
        for (int i = 0; i < lut.length; i++) {
            // The end levels take the y of the first and last list entries directly. Interior
            // levels are clamped to 0..255 and truncated, so 130.7 becomes 130 and -3.2 becomes 0.
            if (i == 0) {
                lut[i] = controlPoints.get(0).getPointY();
            } else if (i == 255) {
                lut[i] = controlPoints.get(controlPoints.size() - 1).getPointY();
            } else {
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
