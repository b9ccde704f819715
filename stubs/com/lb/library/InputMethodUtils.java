// Stand-in for the lb library's InputMethodUtils: soft keyboard show/hide, done by app.util2.KeyboardUtils.
package com.lb.library;

import android.content.Context;
import android.view.View;

import app.util2.KeyboardUtils;

public class InputMethodUtils {
    public static void showSoftInput(View view, Context context) {
        KeyboardUtils.showKeyboard(view, context);
    }

    public static void hideSoftInput(View view, Context context) {
        KeyboardUtils.hideKeyboard(view, context);
    }
}
