package com.prisario.videoeditor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Column of the group theme screen inside its outer scroller. It hands every touch on to its
 * children (the inner horizontal lists) and leaves the scroll decision to them and the scroller.
 */
public class DispatchLinearLayout extends LinearLayout {

    /**
     * The three constructors mirror LinearLayout's, so the view can be created from code, inflated
     * from XML, or inflated with a default style attribute.
     */
    public DispatchLinearLayout(Context context) {
        super(context);
    }

    public DispatchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
