/*
 * Evaluates a natural cubic spline through up to 50 integer points in points[0..size-1], which
 * callers fill before calling interpolate. Every call sorts the points in place by x, solves for
 * the second derivatives with zero curvature at both ends, and evaluates the cubic of the segment
 * containing n. With only (0,0) and (255,255) the curvature is zero throughout, so interpolate(n)
 * returns n.
 */
package app.curve2;

import java.lang.reflect.Array;

public class CubicSpline {
    int[][] points = ((int[][]) Array.newInstance(Integer.TYPE, new int[]{50, 2}));
    int size = 0;
    int cursor = 0;

    public double interpolate(int n) {
        double[] diagonal = new double[50];
        double[] reduced = new double[50];
        double[] slopes = new double[50];
        double[] rhs = new double[50];
        double[] intervals = new double[50];
        double[] secondDerivatives = new double[50];
        double[] firstDerivatives = new double[50];
        // sort the control points by x
        for (int i = 0; i < this.size - 1; ++i) {
            int j = this.size - 2;
            while (j >= i) {
                if (this.points[j + 1][0] < this.points[j][0]) {
                    int t = this.points[j + 1][0];
                    this.points[j + 1][0] = this.points[j][0];
                    this.points[j][0] = t;
                    t = this.points[j + 1][1];
                    this.points[j + 1][1] = this.points[j][1];
                    this.points[j][1] = t;
                }
                --j;
            }
        }
        for (int k = 0; k <= this.size - 2; ++k) {
            // intervals[k] is the x gap to the next point. Equal adjacent x values give a zero
            // gap, and dividing by it yields infinite or NaN values.
            intervals[k] = this.points[k + 1][0] - this.points[k][0];
        }
        // solve the tridiagonal system for the second derivatives
        diagonal[1] = (intervals[0] + intervals[1]) * 2.0;
        for (int l = 2; l <= this.size - 2; ++l) {
            diagonal[l] = (intervals[l - 1] + intervals[l]) * 2.0 - intervals[l - 1] * intervals[l - 1] / diagonal[l - 1];
        }
        // slopes is offset by one: slopes[i] is the slope of the segment ending at point i.
        for (int i1 = 1; i1 <= this.size - 1; ++i1) {
            slopes[i1] = (this.points[i1][1] - this.points[i1 - 1][1]) / intervals[i1 - 1];
        }
        for (int i = 1; i <= this.size - 2; ++i) {
            rhs[i] = 6.0 * (slopes[i + 1] - slopes[i]);
        }
        reduced[1] = rhs[1];
        for (int k = 2; k <= this.size - 2; ++k) {
            reduced[k] = rhs[k] - reduced[k - 1] * intervals[k - 1] / diagonal[k - 1];
        }
        secondDerivatives[this.size - 2] = reduced[this.size - 2] / diagonal[this.size - 2];
        for (int i2 = this.size - 3; i2 >= 1; --i2) {
            secondDerivatives[i2] = (reduced[i2] - intervals[i2] * secondDerivatives[i2 + 1]) / diagonal[i2];
        }
        // Zero end curvature makes the spline natural. With two points the solve writes index 0,
        // and this overwrites it, leaving a straight line.
        secondDerivatives[0] = 0.0;
        secondDerivatives[this.size - 1] = 0.0;
        // 0 and 255 return n itself, not a point's y.
        if (n == 255 || n == 0) {
            return n;
        }
        for (int i3 = 0; i3 <= this.size - 2; ++i3) {
            // An n below the first x is extrapolated from the first segment. An n at or past the
            // last x returns the last point's y.
            if (n < this.points[i3 + 1][0]) {
                // This is the slope at the segment's left end; the cubic is then expanded as a
                // Taylor polynomial in (n - x0).
                firstDerivatives[i3] = slopes[i3 + 1] - secondDerivatives[i3 + 1] * intervals[i3] / 6.0 - secondDerivatives[i3] * intervals[i3] / 3.0;
                return this.points[i3][1] + firstDerivatives[i3] * (n - this.points[i3][0]) + secondDerivatives[i3] * (n - this.points[i3][0]) * (n - this.points[i3][0]) / 2.0 + (secondDerivatives[i3 + 1] - secondDerivatives[i3]) * (n - this.points[i3][0]) * (n - this.points[i3][0]) * (n - this.points[i3][0]) / 6.0 / intervals[i3];
            }
        }
        return this.points[this.size - 1][1];
    }
}
