/*
 * Shows a background bitmap fitted to the view, with a second, added bitmap on top that the user
 * can move, scale and rotate. The added bitmap's placement is baseMatrix (the initial fit)
 * followed by userMatrix (the gestures so far), combined into drawMatrix. Every change rebuilds
 * drawMatrix and calls updateBounds, which derives the box, outline and handle rects used for
 * drawing and hit testing. GestureView supplies the gesture deltas and calls the snap and scale
 * hooks, while dispatchTouchEvent takes over touches on the two handles. exportBitmap renders the
 * same drawing with the controls hidden.
 */
package com.prisario.photoeditor.view.editor.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prisario.photoeditor.utils.GeometryUtils;
import com.prisario.photoeditor.utils.MatrixUtils;
import com.prisario.photoeditor.view.editor.GestureView;
import com.lb.library.DeviceUtils;
import com.lb.library.DisplayUtils;

import app.res.ids.ColorRes;
import app.res.ids.DrawableRes2;

public class AddView extends GestureView {
	private Paint bitmapPaint;
	private Paint borderPaint;
	private Paint guidePaint;
	/**
	 * True while the rotate handle is being dragged; while set, dispatchTouchEvent consumes events
	 * instead of passing them to GestureView.
	 */
	private boolean rotating;
	private Bitmap originalBitmap;
	private Matrix originalMatrix = new Matrix();
	private Bitmap bitmap;
	private Matrix baseMatrix = new Matrix();
	private Matrix userMatrix = new Matrix();
	/**
	 * Always baseMatrix followed by userMatrix, rebuilt after each change to either one.
	 */
	private Matrix drawMatrix = new Matrix();
	private int viewWidth;
	private int viewHeight;
	/**
	 * Axis-aligned box around the transformed bitmap. Its center is the pivot for rotation and for
	 * handle scaling.
	 */
	private RectF bounds = new RectF();
	private boolean showControls = true;
	/**
	 * The bitmap's four corners in its own pixels, clockwise from top-left. Set by setBitmap and
	 * mapped into mappedCorners to trace the rotated outline.
	 */
	private float[] bitmapCorners;
	private float[] mappedCorners = new float[8];
	private Path borderPath = new Path();
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Movement swallowed while the bitmap is held at a snap position. A drag must add up to 40 px,
	 * or 10 degrees for rotation, before it breaks free.
	 */
	private float snapOffsetX;
	private float snapOffsetY;
	private float snapRotateOffset;

	private Drawable lineVertical;
	private Drawable lineHorizontal;
	private Drawable deleteIcon;
	private Drawable rotateIcon;
	/**
	 * Half the side of the square used to draw each handle and to hit-test it, 16 dp.
	 */
	private int handleRadius;
	private Rect deleteRect;
	private Rect rotateRect;
	/**
	 * Reused buffers for mapping the bitmap's top-left and bottom-right corners into view space;
	 * the delete and rotate handles sit at those points.
	 */
	private float[] originPoints;
	private float[] cornerPoints;
	private OperationListener onOperationListener;

	public AddView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AddView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!DeviceUtils.supportsHardwareLayer()) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setDither(true);
		borderPaint.setStrokeCap(Paint.Cap.ROUND);
		borderPaint.setStrokeJoin(Paint.Join.ROUND);
		borderPaint.setColor(ContextCompat.getColor(context, ColorRes.colorPrimary));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2.0F));

		guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		guidePaint.setColor(Color.WHITE);
		guidePaint.setStyle(Paint.Style.STROKE);
		guidePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 1.0F));
		// The guide lines are dashed, 10 px drawn and 5 px skipped.
		guidePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

		lineVertical = ContextCompat.getDrawable(context, DrawableRes2.line_v);
		lineHorizontal = ContextCompat.getDrawable(context, DrawableRes2.line_h);
		deleteIcon = VectorDrawableCompat.create(getResources(), DrawableRes2.vector_sticker_delete, null);
		rotateIcon = VectorDrawableCompat.create(getResources(), DrawableRes2.vector_sticker_rotate, null);
		handleRadius = DisplayUtils.dpToPx(context, 16.0F);
		deleteRect = new Rect();
		rotateRect = new Rect();
		originPoints = new float[2];
		cornerPoints = new float[2];
	}

	// Places the added bitmap centered at half the size that would fit the view.
	private void fitToView() {
		if (bitmap == null) {
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// scaleX and scaleY are the aspect ratios of the bitmap and of the view. Example: a
		// 400x200 bitmap (2) in a 1000x1000 view (1) is width-limited, so scale = 1000/400/2 =
		// 1.25, it is drawn 500x250, dx = 250 and dy = 375.
		float scaleX = (float) width / height;
		float scaleY = (float) viewWidth / viewHeight;
		baseMatrix.reset();
		if (scaleX >= scaleY) {
			float scale = viewWidth / (float) width / 2f;
			float dx = (viewWidth - width * scale) / 2f;
			float dy = (viewHeight - height * scale) / 2f;
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate(dx, dy);
		} else {
			float scale = viewHeight / (float) height / 2f;
			float dy = (viewHeight - height * scale) / 2f;
			float dx = (viewWidth - width * scale) / 2f;
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate(dx, dy);
		}
		// userMatrix is kept, so refitting after a resize preserves the gestures already applied.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		updateBounds();
	}

	private void updateBounds() {
		if (bitmap == null) {
			return;
		}
		// Mapping the full bitmap rect gives the box enclosing the rotated bitmap, not the rotated
		// shape; the shape comes from mappedCorners.
		bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawMatrix.mapRect(bounds);
		drawMatrix.mapPoints(mappedCorners, bitmapCorners);
		borderPath.reset();
		borderPath.moveTo(mappedCorners[0], mappedCorners[1]);
		borderPath.lineTo(mappedCorners[2], mappedCorners[3]);
		borderPath.lineTo(mappedCorners[4], mappedCorners[5]);
		borderPath.lineTo(mappedCorners[6], mappedCorners[7]);
		borderPath.close();
		// mapPoints overwrites its buffers in place, so both points are reset from bitmap
		// coordinates on every call.
		originPoints[0] = 0;
		originPoints[1] = 0;
		cornerPoints[0] = bitmap.getWidth();
		cornerPoints[1] = bitmap.getHeight();
		drawMatrix.mapPoints(originPoints);
		drawMatrix.mapPoints(cornerPoints);
		// The delete handle is centered on the mapped top-left corner and the rotate handle on the
		// mapped bottom-right corner. Each is a square 2 * handleRadius wide.
		deleteRect.set((int) originPoints[0] - handleRadius, (int) originPoints[1] - handleRadius, (int) originPoints[0] + handleRadius, (int) originPoints[1] + handleRadius);
		rotateRect.set((int) cornerPoints[0] - handleRadius, (int) cornerPoints[1] - handleRadius, (int) cornerPoints[0] + handleRadius, (int) cornerPoints[1] + handleRadius);
		deleteIcon.setBounds(deleteRect);
		rotateIcon.setBounds(rotateRect);
	}

	// Fits the background bitmap into the view, centered.
	private void fitOriginal() {
		if (originalBitmap == null) {
			return;
		}
		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();
		// Unlike fitToView, this fills the view along the limiting side. Example: a 2000x1000
		// image in a 1000x1000 view gives scale 0.5 and a shown height of 1000/2 = 500, so dy =
		// (1000 - 500)/2 = 250.
		float scaleX = (float) width / height;
		float scaleY = (float) viewWidth / viewHeight;
		originalMatrix.reset();
		if (scaleX >= scaleY) {
			float scale = viewWidth / (float) width;
			float dy = (viewHeight - viewWidth / scaleX) / 2f;
			originalMatrix.postScale(scale, scale);
			originalMatrix.postTranslate(0, dy);
		} else {
			float scale = viewHeight / (float) height;
			float dx = (viewWidth - viewHeight * scaleX) / 2f;
			originalMatrix.postScale(scale, scale);
			originalMatrix.postTranslate(dx, 0);
		}
	}

	@Override
	protected void reset() {
		// Clears the gesture totals kept by GestureView and userMatrix, so drawMatrix falls back
		// to the initial fit.
		translation[0] = 0;
		translation[1] = 0;
		totalScale = 1;
		totalRotation = 0;
		userMatrix.reset();
		drawMatrix.set(baseMatrix);
		updateBounds();
		invalidate();
	}

	// Snaps the rotation to multiples of 90 degrees when close to one.
	@Override
	protected void snapRotation(float px, float py) {
		// Java's % keeps the sign, so ar runs from -90 to 90. Example: at 87 degrees turning by
		// +1, ar = 87 > 85, so the delta becomes 3 and the rotation lands on exactly 90. At -3
		// turning positive, the delta becomes 3 and the rotation lands on 0.
		float ar = totalRotation % 90;
		if (deltaRotation > 0) {
			if (totalRotation < 0 && 0 < Math.abs(ar) && Math.abs(ar) < 5) {
				deltaRotation = Math.abs(ar);
			}
			if (totalRotation > 0 && 85 < Math.abs(ar)) {
				deltaRotation = 90 - Math.abs(ar);
			}
		} else {
			if (totalRotation > 0 && 0 < Math.abs(ar) && Math.abs(ar) < 5) {
				deltaRotation = -Math.abs(ar);
			}
			if (totalRotation < 0 && 85 < Math.abs(ar)) {
				deltaRotation = Math.abs(ar) - 90;
			}
		}
		// At an exact multiple of 90, deltas pile up in snapRotateOffset and are dropped until
		// they reach 10 degrees. Example: steps of 2 are held at 2, 4, 6 and 8, and the step that
		// brings the total to 10 is applied.
		if (totalRotation % 90 == 0) {
			snapRotateOffset += deltaRotation;
			if (Math.abs(snapRotateOffset) < 10) {
				deltaRotation = 0;
			}
		} else {
			snapRotateOffset = 0;
		}
		totalRotation += deltaRotation;
		// Keeps totalRotation between -360 and 360.
		totalRotation %= 360;
		// The pivot is the bounds center, not px and py, so the bitmap turns about its own middle.
		userMatrix.postRotate(deltaRotation, bounds.centerX(), bounds.centerY());
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		updateBounds();
	}

	@Override
	protected void scale(float px, float py) {
		// Caps the total scale at 10x. Example: totalScale 8 with factor 1.5 would give 12, so the
		// factor becomes 1.25 and the total lands on 10.
		if (totalScale * scaleFactor > 10) {
			scaleFactor = 10 / totalScale;
		}
		totalScale *= scaleFactor;
		userMatrix.postScale(scaleFactor, scaleFactor, px, py);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		updateBounds();
	}

	// Snaps the translation back to the initial position when close to it.
	@Override
	protected void snapTranslation() {
		// translation is the offset from the initial position in pixels. A drag toward zero from
		// within 20 px jumps the rest of the way. Example: at x = -15 a delta of +3 becomes +15,
		// landing on 0.
		if (deltaX > 0 && translation[0] < 0 && translation[0] > -20) {
			deltaX = 0 - translation[0];
		} else if (deltaX <= 0 && translation[0] > 0 && translation[0] < 20) {
			deltaX = 0 - translation[0];
		}
		if (deltaY > 0 && translation[1] < 0 && translation[1] > -20) {
			deltaY = 0 - translation[1];
		} else if (deltaY <= 0 && translation[1] > 0 && translation[1] < 20) {
			deltaY = 0 - translation[1];
		}
		// While an axis sits at 0, its deltas add up in the snap offset and are dropped until they
		// total 40 px. onDraw shows that axis's guides for as long as it stays at 0.
		if (translation[0] == 0) {
			snapOffsetX += deltaX;
			if (Math.abs(snapOffsetX) < 40) {
				deltaX = 0;
			}
		} else {
			snapOffsetX = 0;
		}

		if (translation[1] == 0) {
			snapOffsetY += deltaY;
			if (Math.abs(snapOffsetY) < 40) {
				deltaY = 0;
			}
		} else {
			snapOffsetY = 0;
		}
		translation[0] += deltaX;
		translation[1] += deltaY;
		userMatrix.postTranslate(deltaX, deltaY);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		updateBounds();
	}

	// Dragging the rotate handle scales and rotates around the center of the added bitmap.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A press on the rotate handle starts a handle drag. It returns true so
				// GestureView never sees the press.
				if (rotateRect.contains((int) event.getX(), (int) event.getY())) {
					touching = true;
					rotating = true;
					lastPoint.x = event.getX(0);
					lastPoint.y = event.getY(0);
					return true;
				} else if (deleteRect.contains((int) event.getX(), (int) event.getY())) {
					// A press on the delete handle only notifies the listener and is consumed; the
					// view does not clear its own bitmap.
					if (onOperationListener != null) {
						onOperationListener.onDelete();
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				touching = false;
				rotating = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (rotating) {
					// GeometryUtils derives the scale and the rotation from moving the previous
					// touch point to the new one around the bounds center. Scaling runs first, and
					// each step rebuilds drawMatrix and the bounds.
					scaleFactor = GeometryUtils.calculateScale(bounds.centerX(), bounds.centerY(), lastPoint.x, lastPoint.y, event.getX(0), event.getY(0));
					scale(bounds.centerX(), bounds.centerY());
					deltaRotation = GeometryUtils.calculateRotation(bounds.centerX(), bounds.centerY(), lastPoint.x, lastPoint.y, event.getX(0), event.getY(0));
					snapRotation(bounds.centerX(), bounds.centerY());
					lastPoint.x = event.getX(0);
					lastPoint.y = event.getY(0);
				}
				break;
		}
		// ACTION_UP has already cleared rotating, so the release falls through to GestureView.
		if (rotating) {
			invalidate();
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@NonNull
	public Bitmap exportBitmap(float scale, int outputWidth, int outputHeight) {
		Bitmap exportBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(exportBitmap);
		// canvas.scale maps view coordinates onto the output. With scale 2, a point at view x 100
		// lands on output pixel 200.
		canvas.scale(scale, scale);
		// showControls is turned off only for this draw, so the border and the handles stay out of
		// the export.
		showControls = false;
		draw(canvas);
		showControls = true;
		return exportBitmap;
	}

	public void setBitmap(Bitmap bitmap, boolean isAddBitmap) {
		this.bitmap = bitmap;
		bitmapCorners = new float[]{
				0, 0,
				bitmap.getWidth(), 0,
				bitmap.getWidth(), bitmap.getHeight(),
				0, bitmap.getHeight()
		};
		// A newly added bitmap starts from a fresh fit with no gestures. Otherwise the base fit is
		// redone for the new size and the gestures are kept.
		if (isAddBitmap) {
			translation[0] = 0;
			translation[1] = 0;
			totalScale = 1;
			totalRotation = 0;
			userMatrix.reset();
			fitToView();
		} else {
			// Keep the current on-screen size when replacing the bitmap.
			float prevScale = MatrixUtils.getScale(baseMatrix);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float scaleX = (float) width / height;
			float scaleY = (float) viewWidth / viewHeight;
			baseMatrix.reset();
			if (scaleX >= scaleY) {
				float scale = viewWidth / (float) width / 2f;
				float dx = (viewWidth - width * scale) / 2f;
				float dy = (viewHeight - height * scale) / 2f;
				baseMatrix.postScale(scale, scale);
				baseMatrix.postTranslate(dx, dy);
			} else {
				float scale = viewHeight / (float) height / 2f;
				float dy = (viewHeight - height * scale) / 2f;
				float dx = (viewWidth - width * scale) / 2f;
				baseMatrix.postScale(scale, scale);
				baseMatrix.postTranslate(dx, dy);
			}

			float curScale = MatrixUtils.getScale(baseMatrix);
			// The ratio of MatrixUtils.getScale on the old base matrix to that on the new one is
			// folded into userMatrix and totalScale. The pivot is the center of the old bounds,
			// since updateBounds runs only afterwards.
			scaleFactor = prevScale / curScale;
			totalScale *= scaleFactor;
			userMatrix.postScale(scaleFactor, scaleFactor, bounds.centerX(), bounds.centerY());
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(userMatrix);
			updateBounds();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The filter turns on anti-aliasing and bitmap filtering for bitmaps drawn through a
		// matrix.
		canvas.setDrawFilter(drawFilter);
		// The background is drawn first with no paint, so the opacity set in bitmapPaint affects
		// only the added bitmap.
		if (originalBitmap != null) {
			canvas.drawBitmap(originalBitmap, originalMatrix, null);
		}
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
			if (showControls) {
				canvas.drawPath(borderPath, borderPaint);
				deleteIcon.draw(canvas);
				rotateIcon.draw(canvas);
			}
		}
		// Guides appear only during a touch. Markers 100 px long at the view edges line up with
		// the bitmap center on each axis that is snapped to 0, and a dashed cross with arms a
		// quarter of the box size shows at multiples of 90 degrees.
		if (touching) {
			if (translation[0] == 0) {
				lineVertical.setBounds((int) bounds.centerX() - 5, 0, (int) bounds.centerX() + 5, 100);
				lineVertical.draw(canvas);
				lineVertical.setBounds((int) bounds.centerX() - 5, getHeight() - 100, (int) bounds.centerX() + 5, getHeight());
				lineVertical.draw(canvas);
			}
			if (translation[1] == 0) {
				lineHorizontal.setBounds(0, (int) bounds.centerY() - 5, 100, (int) bounds.centerY() + 5);
				lineHorizontal.draw(canvas);
				lineHorizontal.setBounds(getWidth() - 100, (int) bounds.centerY() - 5, getWidth(), (int) bounds.centerY() + 5);
				lineHorizontal.draw(canvas);
			}
			if (totalRotation % 90 == 0) {
				canvas.drawLine(bounds.centerX(), bounds.centerY(), bounds.centerX(), bounds.centerY() - bounds.height() / 4f, guidePaint);
				canvas.drawLine(bounds.centerX(), bounds.centerY(), bounds.centerX(), bounds.centerY() + bounds.height() / 4f, guidePaint);
				canvas.drawLine(bounds.centerX(), bounds.centerY(), bounds.centerX() - bounds.width() / 4f, bounds.centerY(), guidePaint);
				canvas.drawLine(bounds.centerX(), bounds.centerY(), bounds.centerX() + bounds.width() / 4f, bounds.centerY(), guidePaint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		// Both fits are redone for the new size; the gestures in userMatrix carry over.
		fitOriginal();
		fitToView();
	}

	public void setAddBitmapOpacity(@IntRange(from = 0, to = 100) int progress) {
		// Maps 0..100 to an alpha of 0..255 with integer math. Example: 50 gives 12750/100 = 127.
		bitmapPaint.setAlpha(progress * 255 / 100);
		invalidate();
	}

	/**
	 * Lets the owner react when the user taps the delete handle.
	 */
	public interface OperationListener {
		void onDelete();
	}

	public void setOnOperationListener(OperationListener listener) {
		onOperationListener = listener;
	}

	public void setOriginalBitmap(Bitmap originalBitmap) {
		this.originalBitmap = originalBitmap;
		fitOriginal();
		invalidate();
	}
}
