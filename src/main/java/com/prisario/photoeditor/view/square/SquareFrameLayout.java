/*
 * FrameLayout whose measure step is reshaped by a SquareSizer read from its XML attributes.
 * Without a sizer it measures like a plain FrameLayout.
 */
package com.prisario.photoeditor.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.prisario.videoeditor.view.square.SquareSizerFactory;

public class SquareFrameLayout extends FrameLayout {
	private final SquareSizerFactory.SquareSizer measurer;

	public SquareFrameLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		measurer = SquareSizerFactory.fromAttributes(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measurer != null) {
			// getDefaultSize with a minimum of 0 yields the spec size for exact and at-most specs,
			// and 0 for unspecified ones. These sizes go to the sizer, and its two results are
			// used as the width and height measure specs.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			int[] measures = measurer.measure(getMeasuredWidth(), getMeasuredHeight());
			super.onMeasure(measures[0], measures[1]);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
