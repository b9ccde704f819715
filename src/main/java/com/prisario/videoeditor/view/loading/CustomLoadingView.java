package com.prisario.videoeditor.view.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image of a loading mark; the drafts list turns it with a rotation animator while a draft loads.
 */
public class CustomLoadingView extends AppCompatImageView {

    /**
     * There is no behaviour of its own; the constructors only pass through to AppCompatImageView.
     */
    public CustomLoadingView(Context context) {
        super(context);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
