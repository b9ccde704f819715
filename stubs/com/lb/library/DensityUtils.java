// Stand-in for the lb library's DensityUtils: dp to px conversion, done by app.util2.DensityUtil.
package com.lb.library;

import android.content.Context;

import app.util2.DensityUtil;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
