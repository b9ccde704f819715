/*
 * ImageView that adds no behaviour, offering the constructors needed to create it in code or
 * inflate it from a layout.
 */
package com.prisario.appwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The poster image of the gift dialog.
 */
public class GiftPosterView extends ImageView {
    public GiftPosterView(Context context) {
        super(context);
    }

    public GiftPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
