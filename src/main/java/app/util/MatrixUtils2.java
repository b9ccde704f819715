/*
 * Reads rotation, scale and translation out of an Android Matrix and maps points through it. The
 * rotation and scale formulas hold for matrices built from uniform scale, rotation and translation
 * without skew.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class MatrixUtils2 {

  public static void invertMatrix(Matrix src, Matrix dst) {
    // If src cannot be inverted, invert returns false and dst is left unchanged.
    src.invert(dst);
  }

  public static float getRotation(@NonNull Matrix matrix) {
    float[] mValues = new float[9];
    matrix.getValues(mValues);
    // For scale s and rotation θ, MSCALE_X is s·cosθ and MSKEW_X is −s·sinθ, so negating atan2
    // recovers θ. A 90-degree rotation gives MSKEW_X −1 and MSCALE_X 0, result 90.
    return (float) Math.toDegrees(-Math.atan2(mValues[Matrix.MSKEW_X], mValues[Matrix.MSCALE_X]));
  }

  public static float getScale(@NonNull Matrix matrix) {
    float[] mValues = new float[9];
    matrix.getValues(mValues);
    // MSKEW_Y is s·sinθ, so the root gives s. Scale 2 rotated 90 degrees has MSCALE_X 0 and
    // MSKEW_Y 2, result 2.
    return (float) Math.sqrt(Math.pow(mValues[Matrix.MSCALE_X], 2) + Math.pow(mValues[Matrix.MSKEW_Y], 2));
  }

  public static float getTranslateX(Matrix matrix) {
    float[] mValues = new float[9];
    matrix.getValues(mValues);
    return mValues[Matrix.MTRANS_X];
  }

  public static float getTranslateY(Matrix matrix) {
    float[] mValues = new float[9];
    matrix.getValues(mValues);
    return mValues[Matrix.MTRANS_Y];
  }

  public static float getCenterShiftX(@NonNull Matrix src, @NonNull RectF boundsOrg) {
    // Measures how far the matrix moves the rect's center along x; getCenterShiftY does the same
    // for y.
    float[] mapPoints = new float[] { boundsOrg.centerX(), boundsOrg.centerY() };
    src.mapPoints(mapPoints);
    return mapPoints[0] - boundsOrg.centerX();
  }

  public static float getCenterShiftY(@NonNull Matrix src, @NonNull RectF boundsOrg) {
    float[] mapPoints = new float[] { boundsOrg.centerX(), boundsOrg.centerY() };
    src.mapPoints(mapPoints);
    return mapPoints[1] - boundsOrg.centerY();
  }

  public static void mapPointsInPlace(Matrix matrix, float[] src) {
    // Overwrites src with the mapped coordinates, read as x,y pairs.
    matrix.mapPoints(src);
  }
}
