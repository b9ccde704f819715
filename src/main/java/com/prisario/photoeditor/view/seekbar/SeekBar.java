/*
 * Abstract horizontal slider that turns touches into an integer progress from 0 to max and draws
 * itself in three steps that subclasses supply: background, progress, then thumb. onSizeChanged
 * lays out the track and touch area, then updateThumbRect places the thumb from progress. Both
 * setProgress overloads also run updateThumbRect, redraw, and notify the listener; the listener's
 * boolean is true for touch changes and false for code changes. Right-to-left layouts mirror the
 * mapping, so progress 0 sits at the right end. This class reads thumbRadius, touchRadius and
 * trackHeight but never assigns them.
 */
package com.prisario.photoeditor.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import utils.ScreenUtil;

import locale.RtlUtil;

import listener.SeekBarListener;

public abstract class SeekBar extends View {

	protected final Rect trackRect = new Rect();
	protected final Rect thumbTouchRect = new Rect();
	protected boolean doubleOri;
	protected int max;
	protected int progress;
	protected int viewHeight;
	protected int viewWidth;
	protected final Rect thumbRect = new Rect();
	protected final RectF touchArea = new RectF();
	protected int trackHeight;
	protected int touchRadius;
	protected int extraPadding;
	protected int thumbRadius;
	private SeekBarListener listener;
	protected boolean dragging;

	public SeekBar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Clamps x to the track, then scales it to progress. Example: track 100..500 (width 400), max
	 * 100, x = 200 gives 25 left-to-right, or (500 - 200) / 400 * 100 = 75 right-to-left.
	 */
	private void setProgress(float x) {
		if (x < trackRect.left) {
			x = trackRect.left;
		} else if (x > trackRect.right) {
			x = trackRect.right;
		}
		if (RtlUtil.isRtl()) {
			progress = Math.round((trackRect.right - x) / trackRect.width() * max);
		} else {
			progress = Math.round((x - trackRect.left) / trackRect.width() * max);
		}
		updateThumbRect();
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, progress, true);
		}
	}

	/**
	 * Inverse of the touch mapping, so the thumb centre matches progress. Example: track left 100,
	 * width 400, progress 25 of 100 gives x = 200 left-to-right and 100 + 400 * 0.75 = 400
	 * right-to-left. The touch square and the drawn thumb share that centre but use different
	 * radii.
	 */
	protected void updateThumbRect() {
		int thumbCenterX;
		if (RtlUtil.isRtl()) {
			thumbCenterX = (int) (trackRect.left + trackRect.width() * (1 - progress * 1f / max));
		} else {
			thumbCenterX = (int) (trackRect.left + trackRect.width() * (progress * 1f / max));
		}
		int thumbCenterY = trackRect.centerY();
		thumbTouchRect.set(thumbCenterX - touchRadius, thumbCenterY - touchRadius, thumbCenterX + touchRadius,
				thumbCenterY + touchRadius);
		thumbRect.set(thumbCenterX - thumbRadius, thumbCenterY - thumbRadius, thumbCenterX + thumbRadius,
				thumbCenterY + thumbRadius);
	}

	protected abstract void drawBackground(Canvas canvas);

	protected abstract void drawProgress(Canvas canvas);

	protected abstract void drawThumb(Canvas canvas);

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Stops parents from intercepting any of this view's touch events, so a scrolling
		// container cannot take over a horizontal drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBackground(canvas);
		drawProgress(canvas);
		drawThumb(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without an exact size, the width falls back to the screen width and the height to the
		// thumb diameter plus 20 px.
		int defaultWidth = ScreenUtil.getScreenWidth(getContext());
		int defaultHeight = thumbRadius * 2 + 20;
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : defaultWidth,
				modeHeight == MeasureSpec.EXACTLY ? sizeHeight : defaultHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Insetting the track by thumbRadius at both ends keeps a thumb centred on either end
		// inside the padding.
		int trackX = getPaddingLeft() + thumbRadius;
		int trackY = (viewHeight - trackHeight) / 2;
		trackRect.set(trackX, trackY, viewWidth - getPaddingRight() - thumbRadius, trackY + trackHeight);
		// touch area reaches 20px beyond the track on every side
		touchArea.set(trackRect.left - 20, trackRect.top - 20, trackRect.right + 20,
				trackRect.bottom + 20);
		// The track just moved, so the thumb must be placed again from the current progress.
		updateThumbRect();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			// A press on the thumb starts a drag without moving the progress. A press elsewhere in
			// the touch area jumps the progress to the finger.
			if (thumbTouchRect.contains((int) event.getX(), (int) event.getY())) {
				if (listener != null) {
					listener.onStartTrackingTouch(this);
				}
				dragging = true;
				invalidate();
			} else if (touchArea.contains((int) event.getX(), (int) event.getY())) {
				if (listener != null) {
					listener.onStartTrackingTouch(this);
				}
				dragging = true;
				setProgress(event.getX());
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (dragging) {
				setProgress(event.getX());
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		// A second finger ends the drag in the same way as lifting or cancelling.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_UP: {
			if (dragging) {
				dragging = false;
				invalidate();
				if (listener != null) {
					listener.onStopTrackingTouch(this);
				}
			}
			break;
		}
		}
		// Returning false for a down event outside both areas means this view receives no more
		// events from that gesture.
		return dragging;
	}

	public void setDoubleOri(boolean doubleOri) {
		this.doubleOri = doubleOri;
		invalidate();
	}

	public void setOnSeekBarChangeListener(SeekBarListener listener) {
		this.listener = listener;
	}

	/**
	 * Not clamped to 0..max, and nothing checks that the value actually changed.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		updateThumbRect();
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, progress, false);
		}
	}

}
