/*
 * Page indicator that draws count rounded bars centred horizontally. The bar at currentPosition is
 * wider and uses the selected colour. Nothing is drawn for zero or one page. setCount does not
 * redraw, while setCurrentPosition does, so set the count before the position.
 */
package com.prisario.photoeditor.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.DensityUtil;

import indicator.IndicatorView;

public class LineIndicatorView extends View implements IndicatorView {
	private RectF rect = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int currentPosition;
	private int unselectedColor;
	private int selectedColor;
	private int height;
	private int spacing;
	private int selectedWidth;
	private int unselectedWidth;

	public LineIndicatorView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setStyle(Paint.Style.FILL);
		unselectedColor = 0xffD8D8D8;
		selectedColor = 0xffB1B1B1;
		unselectedWidth = DensityUtil.dp2px(context, 10);
		selectedWidth = DensityUtil.dp2px(context, 30);
		height = DensityUtil.dp2px(context, 5);
		spacing = DensityUtil.dp2px(context, 5);
	}

	public int getDrawWidth() {
		// One selected width plus count - 1 unselected bars and their gaps. Example: selected 60,
		// unselected 20, spacing 10, count 3 gives 60 + 2 * 30 = 120.
		return selectedWidth + (count - 1) * (unselectedWidth + spacing);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count <= 1) {
			return;
		}
		int start = (getWidth() - getDrawWidth()) / 2;
		int centerY = getHeight() / 2;
		int left = 0;
		int right = 0;
		// Each bar starts one gap after the previous bar's right edge, so the wide bar pushes
		// later bars along. With view width 300, draw width 120 and position 1, the bars span
		// 90..110, 120..180 and 190..210.
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentPosition ? selectedColor : unselectedColor);
			if (i == 0) {
				left = start;
			} else {
				left = right + spacing;
			}
			right = left + (i == currentPosition ? selectedWidth : unselectedWidth);
			rect.set(left, centerY - height / (float) 2, right, centerY + height / (float) 2);
			// A corner radius of half the height gives each bar fully rounded ends.
			canvas.drawRoundRect(rect, height / (float) 2, height / (float) 2, paint);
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
