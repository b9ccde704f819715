/*
 * Page indicator that draws count equal dots in a horizontally centred row, filling the dot at
 * currentPosition with the selected colour. In right-to-left layouts the row is laid out from the
 * right. Nothing is drawn for zero or one page. setCount does not redraw but setCurrentPosition
 * does, so setting the count first and then the position brings the view up to date.
 */
package com.prisario.photoeditor.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.DensityUtil;

import app.util.AppUtils;

import indicator.IndicatorView;

public class CircleIndicatorView extends View implements IndicatorView {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int currentPosition;
	private int unselectedColor;
	private int selectedColor;
	private int spacing;
	private int radius;

	public CircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setStyle(Paint.Style.FILL);
		unselectedColor = Color.GRAY;
		selectedColor = Color.WHITE;
		radius = DensityUtil.dp2px(context, 3);
		spacing = DensityUtil.dp2px(context, 5);
	}

	public int getDrawWidth() {
		// Total row width: count diameters plus the gaps between them. Example: radius 6, spacing
		// 10, count 3 gives 36 + 20 = 56.
		return radius * 2 * count + (count - 1) * spacing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count <= 1) {
			return;
		}
		if (AppUtils.isRtl()) {
			// Here start is the right edge of the row, and each dot steps leftward. With view
			// width 200 and draw width 56, start is 128 and the centres are 122, 100 and 78.
			int start = (getWidth() + getDrawWidth()) / 2;
			int centerY = getHeight() / 2;
			for (int i = 0; i < count; i++) {
				paint.setColor(i == currentPosition ? selectedColor : unselectedColor);
				int drawX = start - (radius * 2 + spacing) * i - radius;
				canvas.drawCircle(drawX, centerY, radius, paint);
			}
		} else {
			int start = (getWidth() - getDrawWidth()) / 2;
			int centerY = getHeight() / 2;
			for (int i = 0; i < count; i++) {
				paint.setColor(i == currentPosition ? selectedColor : unselectedColor);
				// With view width 200 and draw width 56, start is 72, so the dot centres are 78,
				// 100 and 122.
				int drawX = start + (radius * 2 + spacing) * i + radius;
				canvas.drawCircle(drawX, centerY, radius, paint);
			}
		}
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void setCurrentPosition(int position) {
		this.currentPosition = position;
		invalidate();
	}

}
