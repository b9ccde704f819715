/*
 * A PopupWindow subclass whose four constructors pass their arguments unchanged to the matching
 * PopupWindow constructors. dismiss only calls the PopupWindow version, and setDismissListener
 * keeps no reference to the listener it is given. As a result, the window behaves like a plain
 * PopupWindow.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class ActionBeforeDismissPopWindow extends PopupWindow {

    public interface DismissListener {

    }

    public void setDismissListener(DismissListener listener) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public ActionBeforeDismissPopWindow() {
        super();
    }

    public ActionBeforeDismissPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBeforeDismissPopWindow(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionBeforeDismissPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }


}
