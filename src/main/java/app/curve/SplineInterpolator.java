/*
 * Evaluates a natural cubic spline through up to 50 integer points that callers write straight
 * into points and pointCount. Each interpolate call sorts those points in place by x, solves for
 * the second derivatives, and evaluates the cubic on the segment that holds x.
 */
package app.curve;

/**
 * 插条法，对原数值进行插值分布
 */
public class SplineInterpolator {
    int[][] points = new int[50][2]; // 最大50个点
    int pointCount = 0;
    int reserved = 0;


    public double interpolate(int x) {
        //分母
        double[] h = new double[50];
        double[] u = new double[50];
        double[] r = new double[50];
        double[] d = new double[50];
        double f;  //默认返回值
        int c;
        double[] m = new double[50];
        double[] f2 = new double[50];
        // 根据X坐标的值，由小到大进行排序
        for (int i = 0; i < pointCount - 1; i++) {
            // A bubble sort that swaps x and y together, so each pair stays intact while the order
            // changes.
            for (int j = pointCount - 2; j >= i; j--) {
                if (points[j + 1][0] < points[j][0]) {
                    c = points[j + 1][0];
                    points[j + 1][0] = points[j][0];
                    points[j][0] = c;
                    c = points[j + 1][1];
                    points[j + 1][1] = points[j][1];
                    points[j][1] = c;
                }
            }
        }

        f = 0.0f;

        for (int i = 0; i < pointCount - 1; i++) {
            // Two points with the same x make a width of zero, and the divisions below then give
            // infinite or NaN values.
            h[i] = points[i + 1][0] - points[i][0];
        }

        // d and u are the forward elimination of the tridiagonal system; the loop at 220 does the
        // back substitution.
        d[1] = 2 * (h[0] + h[1]);
        for (int i = 2; i < pointCount - 1; i++) {
            d[i] = (2 * (h[i - 1] + h[i])) - ((h[i - 1] * h[i - 1]) / d[i - 1]);
        }
        for (int i = 1; i < pointCount; i++) {
            r[i] = (double) (points[i][1] - points[i - 1][1]) / h[i - 1];
        }

        for (int i = 1; i < pointCount - 1; i++) {
            m[i] = 6 * (r[i + 1] - r[i]);
        }
        u[1] = m[1];
        for (int i = 2; i < pointCount - 1; i++) {
            u[i] = m[i] - ((u[i - 1] * h[i - 1]) / d[i - 1]);
        }

        m[pointCount - 2] = u[pointCount - 2] / d[pointCount - 2];

        for (int i = (pointCount - 3); i >= 1; i--) {
            m[i] = (u[i] - (h[i] * m[i + 1])) / d[i];
        }
        // Zero second derivatives at both ends make this a natural spline. With only two points
        // this also replaces the 0/0 computed for m[0] just above. For (0,0) and (255,255),
        // h[0]=255, r[1]=1 and all m are 0, so the result is x.
        m[0] = 0.0;
        m[pointCount - 1] = 0.0;

        // Inputs 0 and 255 return themselves whatever the points are; ColorCurve fills those two
        // entries separately.
        if (x != 255 && x != 0) {
            for (int i = 0; i <= pointCount - 2; i++) {
                // Picks the first segment whose right end lies past x; an x left of the first
                // point uses segment 0's cubic.
                if (x < points[i + 1][0]) {
                    d[i] = r[i + 1] - ((h[i] * m[i + 1]) / 6) - ((h[i] * m[i]) / 3);
                    f2[i] = points[i][1] + (d[i] * (x - points[i][0])) + (((x - points[i][0]) * m[i] * (x - points[i][0])) / 2) + (((m[i + 1] - m[i]) * (x - points[i][0]) * (x - points[i][0]) * (x - points[i][0])) / 6 / h[i]);

                    return f2[i];
                }
            }

        } else {
            return x;
        }
        // An x beyond the last point's x returns the last point's y.
        f = points[pointCount - 1][1];
        return f;
    }


}
