package com.prisario.videoeditor.view.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Animates the crop window rectangle, its bound points and the image matrix from a start state to
 * an end state. It also acts as its own listener so the overlay is locked while the animation
 * runs.
 */
final class CropWindowAnimation extends Animation implements Animation.AnimationListener {

	/** The image view to show the animation on. */
	private final ImageView imageView;
	
	private final CropOverlayView cropOverlay;
	
	/** The start/end and current crop window rectangle values */
	private final RectF startRect = new RectF();
	private final RectF endRect = new RectF();
	private final RectF currentRect = new RectF();
	  
	 /** The start/end and current 4 points values of the cropping window  */
	private final float[] startPoints = new float[8];
	private final float[] endPoints = new float[8];
	private final float[] currentPoints = new float[8];

	/** The start/end and current values for the transformation matrix */
	private final float[] startMatrix = new float[9];
	private final float[] endMatrix = new float[9];
	private final float[] currentMatrix = new float[9];

	/** If true the crop window ends up centered, so the bounds points are not animated. */
	private boolean isCentered;
	
	public CropWindowAnimation(ImageView imageView, CropOverlayView cropOverlay) {
		this.imageView = imageView;
		this.cropOverlay = cropOverlay;
		// Runs for 250 ms. Fill-after keeps the final frame applied once it ends.
		setDuration(250);
		setFillAfter(true);
		setAnimationListener(this);
	}

	/** Is the animation running. */
	public boolean isAnimating() {
		return !this.hasEnded() && hasStarted();
	}
	
	/**
	 * Interpolates every value linearly between start and end. For example, left 0 to 100 at time
	 * 0.25 gives 25. Results go into the preallocated current fields, so no frame allocates.
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {

      RectF rect = currentRect;
      rect.left = this.startRect.left + (this.endRect.left - this.startRect.left) * interpolatedTime;
      rect.top = this.startRect.top + (this.endRect.top - this.startRect.top) * interpolatedTime;
      rect.right = this.startRect.right + (this.endRect.right - this.startRect.right) * interpolatedTime;
      rect.bottom =this.startRect.bottom + (this.endRect.bottom - this.startRect.bottom) * interpolatedTime;
      cropOverlay.setCropWindowRect(rect);
      // When the end state is centered, the overlay bounds are left unchanged for the whole
      // animation.
      if (!isCentered) {
			for (int i = 0; i < currentPoints.length; i++) {
				currentPoints[i] = startPoints[i] + (endPoints[i] - startPoints[i]) * interpolatedTime;
			}
			cropOverlay.setBounds(currentPoints, imageView.getWidth(), imageView.getHeight());
      }

      float[] matrixValues = currentMatrix;
		for (int i = 0; i < matrixValues.length; i++) {
			matrixValues[i] = startMatrix[i] + (endMatrix[i] - startMatrix[i]) * interpolatedTime;
		}
		// Writes the interpolated values into the view's matrix and sets it back so the view draws
		// with them.
		Matrix m = imageView.getImageMatrix();
		m.setValues(matrixValues);
		imageView.setImageMatrix(m);

		imageView.invalidate();
		cropOverlay.invalidate();
	}

	/**
	 * Set the end state for the animation.<br>
	 * Copy the given points/matrix values instead of referencing them because they are changed internally.
	 */
	public void setEndState(float[] points, Matrix matrix) {
		System.arraycopy(points, 0, endPoints, 0, 8);
		// The rectangle comes from the overlay at call time, so the overlay must already hold the
		// end rectangle. The points array needs at least 8 entries.
		endRect.set(cropOverlay.getCropWindowRect());
		matrix.getValues(endMatrix);
		// The view size is halved with integer division. For width 301 the rectangle center must
		// be exactly 150.
		isCentered = endRect.width() == endRect.height() //
				&& (endRect.left + endRect.right) / 2 == imageView.getWidth()/ 2 //
				&& (endRect.top + endRect.bottom) / 2 == imageView.getHeight()/ 2 //
				&& !cropOverlay.isFixAspectRatio();
	}

	/**
	 * Set the start state for the animation.<br>
	 * Copy the given points/matrix values instead of referencing them because they are changed internally.
	 */
	public void setStartState(float[] points, Matrix matrix) {
		// Resets first so a reused animation starts again from the beginning. The overlay must
		// hold the start rectangle when this is called.
		reset();
		System.arraycopy(points, 0, startPoints, 0, 8);
		startRect.set(cropOverlay.getCropWindowRect());
		matrix.getValues(startMatrix);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Re-enables the overlay that onAnimationStart disabled, so touches are ignored only while
		// the animation runs.
		imageView.clearAnimation();
		cropOverlay.fixCurrentCropWindowRect();
		cropOverlay.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		cropOverlay.setEnabled(false);
	}

}
