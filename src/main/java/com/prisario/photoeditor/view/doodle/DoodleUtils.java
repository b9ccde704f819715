package com.prisario.photoeditor.view.doodle;

/**
 * Geometry of the doodle pen's arrow head (DrawView).
 */
public class DoodleUtils {

    /**
     * Rotates the vector (px, py) by ang radians; with changeLength it is then scaled to newLength.
     */
    public static double[] rotateVec(float px, float py, double ang, boolean changeLength, double newLength) {
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (changeLength) {
            double length = Math.hypot(vx, vy);
            vx = vx / length * newLength;
            vy = vy / length * newLength;
        }
        return new double[]{vx, vy};
    }
}
