// Stand-in for the lb library's DisplayUtils: dp/sp to px conversion, done by app.util2.DensityUtil.
package com.lb.library;

import android.content.Context;

import app.util2.DensityUtil;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtil.sp2px(context, sp);
    }

    public static int spToPx(Context context, float sp) {
        return DensityUtil.sp2px(context, sp);
    }
}
