// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): root view of a native ad layout.
package com.prisario.adv.dialog.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdmobNativeLayout extends FrameLayout {
    public AdmobNativeLayout(Context context) {
        this(context, null);
    }

    public AdmobNativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
