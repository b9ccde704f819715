/*
 * Builds a GenericDraweeHierarchyBuilder from view XML attributes. inflateBuilder creates a
 * builder for the context's resources and passes it to applyAttributes. applyAttributes reads each
 * attribute set in XML, passes drawables and scale types to the builder, and gathers fade
 * duration, corner radius and per-corner flags. Corner flags are merged with their start/end
 * counterparts for the layout direction. Rounding and fade are applied only when their gathered
 * values are positive.
 */
package app.drawee.xml;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import app.drawable.FadeDrawable;
import app.drawable.ImageScaleType;
import app.tracing.SectionTracer;

/**
 * This is a helper class to wrap xml inflation away from the main builder.
 */
public class DraweeXmlInflater {

  /**
   * When s() returns null, a new RoundingParams is first passed to I(), then s() is read again.
   * This way every rounding attribute below changes one shared instance.
   */
  private static RoundingParams ensureRoundingParams(GenericDraweeHierarchyBuilder builder) {
    if (builder.s() == null) {
      builder.I(new RoundingParams());
    }
    return builder.s();
  }

  public static Drawable loadDrawable(Context context, TypedArray attrs, int id) {
    // A resource id of 0 means no resource was given, so null is returned without calling
    // getDrawable.
    int resId = attrs.getResourceId(id, 0);
    return (resId == 0) ? null : context.getDrawable(resId);
  }

  public static ImageScaleType getScaleType(TypedArray attrs, int id) {
    // The default -2 matches no case, so a missing value throws, while -1 maps to null. For
    // example, a value of 6 returns CENTER_CROP.
    int scaleType = attrs.getInt(id, -2);
    switch (scaleType) {
      case -1:
        return null;
      case 0:
        return ImageScaleType.FIT_XY;
      case 1:
        return ImageScaleType.FIT_START;
      case 2:
        return ImageScaleType.FIT_CENTER;
      case 3:
        return ImageScaleType.FIT_END;
      case 4:
        return ImageScaleType.CENTER;
      case 5:
        return ImageScaleType.CENTER_INSIDE;
      case 6:
        return ImageScaleType.CENTER_CROP;
      case 7:
        return ImageScaleType.FOCUS_CROP;
      case 8:
        return ImageScaleType.FIT_BOTTOM_START;
      default:
        throw new RuntimeException("XML attribute not specified!");
    }
  }

  public static GenericDraweeHierarchyBuilder inflateBuilder(Context context, AttributeSet attrs) {
    // Tracing is checked before both begin and end, so a section is opened and closed only while
    // tracing is on.
    if (SectionTracer.isTracing()) {
      SectionTracer.beginSection("GenericDraweeHierarchyBuilder#inflateBuilder");
    }
    Resources resources = context.getResources();
    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
    builder = applyAttributes(builder, context, attrs);
    if (SectionTracer.isTracing()) {
      SectionTracer.endSection();
    }
    return builder;
  }

  public static GenericDraweeHierarchyBuilder applyAttributes(
      GenericDraweeHierarchyBuilder builder, Context context, AttributeSet attrs) {
    // Every corner flag starts true, so a corner is rounded unless an attribute turns it off.
    boolean topLeft = true, topRight = true;
    boolean bottomLeft = true, bottomRight = true;
    boolean topStart = true;
    boolean topEnd = true, bottomStart = true, bottomEnd = true;
    // These two values are gathered in the loop and used after it, once all attributes have been
    // read.
    int fadeDuration = 0;
    int rounding = 0;
    if (attrs != null) {
      TypedArray gdhAttrs =
          context.obtainStyledAttributes(
              attrs,
              com.facebook.drawee.a_2.a);
      try {
        final int count = gdhAttrs.getIndexCount();
        // getIndex walks only the attributes set in XML, so the builder is called only for those.
        for (int i = 0; i < count; i++) {
          final int index = gdhAttrs.getIndex(i);
          if (index == com.facebook.drawee.a_2.b) {
            builder.u(getScaleType(gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.h) {
            builder.B(loadDrawable(context, gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.j) {
            builder.D(loadDrawable(context, gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.l) {
            builder.E(loadDrawable(context, gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.d) {
            builder.x(gdhAttrs.getInt(index, 0));
          } else if (index == com.facebook.drawee.a_2.D) {
            builder.w(gdhAttrs.getFloat(index, 0));
          } else if (index == com.facebook.drawee.a_2.i) {
            builder.C(getScaleType(gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.n) {
            builder.G(loadDrawable(context, gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.o) {
            builder.H(getScaleType(gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.e) {
            builder.y(loadDrawable(context, gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.f) {
            builder.z(getScaleType(gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.m) {
            builder.F(getScaleType(gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.k) {
            fadeDuration = gdhAttrs.getInteger(index, fadeDuration);
          } else if (index == com.facebook.drawee.a_2.c) {
            builder.v(loadDrawable(context, gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.g) {
            builder.A(loadDrawable(context, gdhAttrs, index));
          } else if (index == com.facebook.drawee.a_2.p) {
            ensureRoundingParams(builder).q(gdhAttrs.getBoolean(index, false));
          } else if (index == com.facebook.drawee.a_2.z) {
            rounding = gdhAttrs.getDimensionPixelSize(index, rounding);
          } else if (index == com.facebook.drawee.a_2.v) {
            topLeft = gdhAttrs.getBoolean(index, topLeft);
          } else if (index == com.facebook.drawee.a_2.w) {
            topRight = gdhAttrs.getBoolean(index, topRight);
          } else if (index == com.facebook.drawee.a_2.r) {
            bottomLeft = gdhAttrs.getBoolean(index, bottomLeft);
          } else if (index == com.facebook.drawee.a_2.s) {
            bottomRight = gdhAttrs.getBoolean(index, bottomRight);
          } else if (index == com.facebook.drawee.a_2.x) {
            topStart = gdhAttrs.getBoolean(index, topStart);
          } else if (index == com.facebook.drawee.a_2.u) {
            topEnd = gdhAttrs.getBoolean(index, topEnd);
          } else if (index == com.facebook.drawee.a_2.t) {
            bottomStart = gdhAttrs.getBoolean(index, bottomStart);
          } else if (index == com.facebook.drawee.a_2.q) {
            bottomEnd = gdhAttrs.getBoolean(index, bottomEnd);
          } else if (index == com.facebook.drawee.a_2.y) {
            ensureRoundingParams(builder).o(gdhAttrs.getColor(index, 0));
          } else if (index == com.facebook.drawee.a_2.C) {
            ensureRoundingParams(builder).m(gdhAttrs.getDimensionPixelSize(index, 0));
          } else if (index == com.facebook.drawee.a_2.A) {
            ensureRoundingParams(builder).l(gdhAttrs.getColor(index, 0));
          } else if (index == com.facebook.drawee.a_2.B) {
            ensureRoundingParams(builder).p(gdhAttrs.getDimensionPixelSize(index, 0));
          }
        }
      } finally {
        // The TypedArray is recycled in finally so it is returned even when a lookup throws, for
        // example from getScaleType.
        gdhAttrs.recycle();
      }

      // This runs only for non-null attrs; with null attrs all four corners stay true.
      boolean rtl =
              context.getResources().getConfiguration().getLayoutDirection()
                      == View.LAYOUT_DIRECTION_RTL;
      // Each physical corner is rounded only if its start/end counterpart for the layout direction is too
      if (rtl) {
        // For example, in RTL, a topStart of false clears topRight, since the start side is on the
        // right.
        topLeft = topLeft && topEnd;
        topRight = topRight && topStart;
        bottomRight = bottomRight && bottomStart;
        bottomLeft = bottomLeft && bottomEnd;
      } else {
        topLeft = topLeft && topStart;
        topRight = topRight && topEnd;
        bottomRight = bottomRight && bottomEnd;
        bottomLeft = bottomLeft && bottomStart;
      }
    }

    // This runs even with null attrs, but fadeDuration then stays 0. With a non-null n() and a
    // positive fade, n()'s result is wrapped in a FadeDrawable and passed to E().
    if (builder.n() != null && fadeDuration > 0) {
      builder.E(new FadeDrawable(builder.n(), fadeDuration));
    }

    // Radii are set only for a positive rounding. For example, rounding 8 with topLeft false gives
    // 0, 8, 8, 8, passed to n() in the order top-left, top-right, bottom-right, bottom-left.
    if (rounding > 0) {
      final float topLeftRadius = topLeft ? rounding : 0f;
      final float topRightRadius = topRight ? rounding : 0f;
      final float bottomLeftRadius = bottomLeft ? rounding : 0f;
      final float bottomRightRadius = bottomRight ? rounding : 0f;

      ensureRoundingParams(builder)
          .n(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }
    return builder;
  }
}
