/*
 * Rotates a point about the origin by an angle in radians and, when isPercent is set, rescales the
 * result to length trueDistance.
 */
package app.drawing;

public class Geometry {

    public static double[] rotateAndScale(float x, float y, double angle, boolean isPercent, double trueDistance) {
        double newX = x * Math.cos(angle) - y * Math.sin(angle);
        double newY = x * Math.sin(angle) + y * Math.cos(angle);
        if (isPercent) {
            // A zero input vector makes distance 0, which gives NaN coordinates.
            double distance = Math.hypot(newX, newY);
            newX = trueDistance * (newX / distance);
            newY = trueDistance * (newY / distance);
        }
        return new double[]{newX, newY};
    }
}
