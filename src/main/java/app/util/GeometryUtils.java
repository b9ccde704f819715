/*
 * Angle, distance and ratio helpers for touch gestures, with two-pointer forms reading MotionEvent
 * pointers 0 and 1. getScale and getRotation measure around a fixed center. getPinchScale and
 * getPinchRotation compare an old and a new two-finger segment. All four only forward to the
 * helpers above them. Angles are in degrees and normalized to about [-180, 180].
 */
package app.util;

import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.math.MathUtils;

public class GeometryUtils {

  public static float lineAngle(float x1,
                                 float y1,
                                 float x2,
                                 float y2) {
    // Gives the direction of the vector from point 2 to point 1: (1,0) seen from (0,0) gives 0,
    // and (0,1) gives 90.
    return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
  }

  public static float angleBetweenVectors(float x0, float y0, // 中心点
                                          float x1, float y1, // 起始点
                                          float x2, float y2) { // 终点
    // a1 and a2 are the directions of center→start and center→end.
    float a1 = (float) Math.atan2(y1 - y0, x1 - x0);
    float a2 = (float) Math.atan2(y2 - y0, x2 - x0);
    float angle = (float) Math.toDegrees(a1 - a2);
    // After the remainder the value lies in (-360, 360); the shifts fold it into [-180, 180], and
    // negation yields the turn from start to end. Example: center (0,0), start (1,0), end (0,1)
    // gives a1 0, a2 90, angle -90, result 90.
    angle %= 360F;
    if (angle < -180F) {
      angle += 360F;
    }
    if (angle > 180F) {
      angle -= 360F;
    }
    return -angle;
  }

  public static float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {
    float a1 = (float) Math.atan2(fY - sY, fX - sX);
    float a2 = (float) Math.atan2(nfY - nsY, nfX - nsX);
    // Same normalization as angleBetweenVectors, applied to the directions from s to f and from ns
    // to nf.
    float angle = (float) Math.toDegrees(a1 - a2) % 360;
    if (angle < -180.f) angle += 360.0f;
    if (angle > 180.f) angle -= 360.0f;
    return -angle;
  }

  public static float twoPointerAngle(@Nullable MotionEvent event) {
    // Null or single-pointer events give 0 rather than throwing.
    if (event == null || event.getPointerCount() < 2) { return 0; }
    return lineAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
  }

  public static float pointDistance(float x1,
                                     float y1,
                                     float x2,
                                     float y2) {
    return MathUtils.dist(x1,y1,x2,y2);
  }

  public static float twoPointerDistance(@Nullable MotionEvent event) {
    if (event == null || event.getPointerCount() < 2) { return 0; }
    return pointDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
  }

  public static void midpointOfPointers(@NonNull MotionEvent event, @NonNull PointF midPointF) {
    // With fewer than two pointers the output point is reset to (0,0).
    if (event.getPointerCount() < 2) { midPointF.set(0, 0); return; }
    float centerX = (event.getX(0) + event.getX(1)) / 2f;
    float centerY = (event.getY(0) + event.getY(1)) / 2f;
    midPointF.set(centerX, centerY);
  }

  public static float pointRatio(float fromX, float fromY,
                                  float fst2X, float fst2Y,
                                  float snd2X, float snd2Y) {
    float lineA = (float) Math.sqrt(Math.abs(fst2X - fromX)  * Math.abs(fst2X - fromX ) + Math.abs(fst2Y - fromY ) * Math.abs(fst2Y - fromY));
    float lineB = (float) Math.sqrt(Math.abs(snd2X - fromX)  * Math.abs(snd2X - fromX ) + Math.abs(snd2Y - fromY ) * Math.abs(snd2Y - fromY));
    // Returns the distance from `from` to snd over the distance from `from` to fst. If fst equals
    // from, the divisor is zero, giving Infinity, or NaN if snd equals from too.
    return lineB / lineA;
  }

  public static float segmentRatio(float fromX, float fromY,
                                    float endX, float endY,
                                    float fst2X, float fst2Y,
                                    float snd2X, float snd2Y) {
    float lineA = (float) Math.sqrt(Math.abs(fromX - endX ) * Math.abs(fromX - endX ) + Math.abs(fromY - endY ) * Math.abs(fromY - endY));
    float lineB = (float) Math.sqrt(Math.abs(fst2X - snd2X) * Math.abs(fst2X - snd2X) + Math.abs(fst2Y - snd2Y) * Math.abs(fst2Y - snd2Y));
    // New segment length over old: fingers 100 apart moving to 150 apart give 1.5. A zero-length
    // first segment yields Infinity or NaN.
    return lineB / lineA;
  }

  // 求点 A 到直线 BC 的距离
  public static float pointToLineDistance(float aX, float aY,
                                           float bX, float bY,
                                           float cX, float cY) {
    // Vertical and horizontal lines take the coordinate gap directly.
    if (bX == cX) {  //y 轴平行
      return Math.abs(aX - bX);
    }
    if (bY == cY) {  // x 轴平行
      return Math.abs(aY - bY);
    }
    // 叉积的绝对值除以 BC 的长度
    float dX = cX - bX;
    float dY = cY - bY;
    // Example: A(2,0), B(0,0), C(1,1) gives dX and dY of 1, v = |0·1 − 2·1| = 2 and divisor √2, so
    // the result is about 1.414.
    double v = Math.abs((aY - bY) * dX - (aX - bX) * dY);
    double divisor = Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));
    if (divisor == 0.0) {
      throw new IllegalArgumentException("直线的两个点不能相同，否则无法定义一条直线。");
    }
    return (float) (v / divisor);
  }

  public static float getScale(float cx, float cy, float fromX, float fromY, float toX, float toY) {
    return pointRatio(cx, cy, fromX, fromY, toX, toY);
  }

  public static float getRotation(float cx, float cy, float fromX, float fromY, float toX, float toY) {
    return angleBetweenVectors(cx, cy, fromX, fromY, toX, toY);
  }

  public static float getPinchScale(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {
    return segmentRatio(fX, fY, sX, sY, nfX, nfY, nsX, nsY);
  }

  public static float getPinchRotation(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {
    return angleBetweenLines(fX, fY, sX, sY, nfX, nfY, nsX, nsY);
  }
}
