package com.prisario.videoeditor.view.crop;

import android.graphics.RectF;

/**
 * The calculator class used to find the move or resize handler for a touch point <br>
 * on the crop window, and the limits of the crop window size taking the scale factors into account.
 */
final class CropWindowCalculator {

	/**
	 * The crop window rectangle
	 */
	private final RectF cropRect = new RectF();
	  
	/**
	 * Returned by getCropRectCopy. Every call overwrites and returns this same instance.
	 */
	private final RectF tempRect = new RectF();
	
	private float leftLimit;
	private float rightLimit;
	private float topLimit;
	private float bottomLimit;

	private float leftBound;
	private float rightBound;
	private float topBound;
	private float bottomBound;

	/**
	 * Defaults of 1 leave the result limits unscaled until setBoundsAndScale is called.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	
	private boolean isTooSmall() {
		return !isLargeEnough();
	}

  /**
   * The larger of the minCropWindowWidth option and minCropResultWidth divided by scaleX. For
   * example, max(42, 100 / 2) = 50.
   */
  public float getMinLeft() {
    return Math.max(leftLimit, topBound / scaleX);
  }

  /**
   * The larger of the minCropWindowHeight option and minCropResultHeight divided by scaleY.
   */
  public float getMinTop() {
    return Math.max(rightLimit, rightBound / scaleY);
  }

  /**
   * The smaller of setBoundsAndScale's first argument and maxCropResultWidth divided by scaleX.
   */
  public float getMaxRight() {
    return Math.min(topLimit, bottomLimit / scaleX);
  }

  /**
   * The smaller of setBoundsAndScale's second argument and maxCropResultHeight divided by scaleY.
   */
  public float getMaxBottom() {
    return Math.min(leftBound, bottomBound / scaleY);
  }

  /**
   * Get a copy of the crop window rectangle.
   * 获取裁剪框矩形的副本
   */
  public RectF getCropRectCopy() {
    tempRect.set(cropRect);
    return tempRect;
  }

  /**
   * Get the handler to use for the given touch point, null if none.<br>
   * The touch radius from crop rectangle line is used to do the calculation
   * 获取给定触摸点的处理程序，如果没有，则为空。使用从裁剪矩形线的触摸半径进行计算
   *
   * @param x the x coord of the touch point
   * @param y the y coord of the touch point
   * @param targetRadius the target radius from crop rectangle line
   * @param shape the shape of crop window
   * @return the handler to use for the given touch point.
   */
  public CropWindowMoveHandler getMoveHandler(float x,float y,float targetRadius,CropImageView.CropShape shape) {
    CropWindowMoveHandler.Type moveType;
    if (shape == CropImageView.CropShape.OVAL) {
      // for oval use relative position inside the crop rectangle
      moveType = getPositionOnOval(x, y);
    } else {
      // default we use rectangle by corners/sides
      moveType = getPositionOnRect(x, y, targetRadius);
    }
    // Only the rectangle search can yield null. The oval search always returns a type.
    return moveType != null ? new CropWindowMoveHandler(moveType, this, x, y) : null;

  }

  /**
   * Every point maps to a type, including points outside the rectangle. A point left of the
   * rectangle gets a LEFT-side type. For width 120 each cell is 20, so x below left + 20 is the
   * left band and x below left + 100 is the middle.
   */
  private CropWindowMoveHandler.Type getPositionOnOval(float x, float y) {
    // split the crop rectangle into sixths: the outer sixths resize, the middle area moves
    float cellWidth = cropRect.width() / 6;
    float cellHeight = cropRect.height() / 6;
    float top = cropRect.top + cellHeight;
    float bottom = cropRect.top + cellHeight * 5;

    if (x < cropRect.left + cellWidth) {
      if (y < top) {
        return CropWindowMoveHandler.Type.TOP_LEFT;
      } else if (y < bottom) {
        return CropWindowMoveHandler.Type.LEFT;
      } else {
        return CropWindowMoveHandler.Type.BOTTOM_LEFT;
      }
    } else if (x < cropRect.left + cellWidth * 5) {
      if (y < top) {
        return CropWindowMoveHandler.Type.TOP;
      } else if (y < bottom) {
        return CropWindowMoveHandler.Type.CENTER;
      } else {
        return CropWindowMoveHandler.Type.BOTTOM;
      }
    } else {
      if (y < top) {
        return CropWindowMoveHandler.Type.TOP_RIGHT;
      } else if (y < bottom) {
        return CropWindowMoveHandler.Type.RIGHT;
      } else {
        return CropWindowMoveHandler.Type.BOTTOM_RIGHT;
      }
    }
  }

  private com.prisario.videoeditor.view.crop.CropWindowMoveHandler.Type getPositionOnRect(float x, float y, float targetRadius) {
    // 判断点是否在左上角附近。
    if (isNearCorner(x, y, cropRect.left, cropRect.top, targetRadius)) {
      // Corners are checked before anything else, so they win where a corner zone overlaps an edge
      // zone.
      return CropWindowMoveHandler.Type.TOP_LEFT;
    }
    // 判断点是否在右上角附近。
    if (isNearCorner(x, y, cropRect.right, cropRect.top, targetRadius)) {
      return CropWindowMoveHandler.Type.TOP_RIGHT;
    }
    // 判断点是否在左下角附近。
    if (isNearCorner(x, y, cropRect.left, cropRect.bottom, targetRadius)) {
      return CropWindowMoveHandler.Type.BOTTOM_LEFT;
    }
    // 判断点是否在右下角附近。
    if (isNearCorner(x, y, cropRect.right, cropRect.bottom, targetRadius)) {
      return CropWindowMoveHandler.Type.BOTTOM_RIGHT;
    }

    // when the crop window is too small, center takes precedence over the sides so it can still be moved
    if (isInsideRect(x, y, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom)
        && isTooSmall()) {
      return CropWindowMoveHandler.Type.CENTER;
    }

    // if near horizontal edge
    if (isNearHorizontalEdge(x, y, cropRect.left, cropRect.right, cropRect.top, targetRadius)) {
      return com.prisario.videoeditor.view.crop.CropWindowMoveHandler.Type.TOP;
    }
    // if near horizontal edge
    if (isNearHorizontalEdge(x, y, cropRect.left, cropRect.right, cropRect.bottom, targetRadius)) {
      return  CropWindowMoveHandler.Type.BOTTOM;
    }
    // if near vertical edge
    if (isNearVerticalEdge(x, y, cropRect.left, cropRect.top, cropRect.bottom, targetRadius)) {
      return  CropWindowMoveHandler.Type.LEFT;
    }
    // if near vertical edge
    if (isNearVerticalEdge(x, y, cropRect.right, cropRect.top, cropRect.bottom, targetRadius)) {
      return CropWindowMoveHandler.Type.RIGHT;
    }

    // center is the last fallback for the sides and if it isn't too small so we move the crop window
    if (isInsideRect(x, y, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom)
        && !isTooSmall()) {
      return CropWindowMoveHandler.Type.CENTER;
    }

    // didn't find a touch handler
    return null;
  }

	/**
	 * Check if the given x,y is inside the rectangle bounds. <br>
	 */
	private static boolean isInsideRect(float x, float y, float rectLeft, float rectTop, float rectRight, float rectBottom) {
		// The comparisons are strict, so a point exactly on the border counts as outside.
		return x > rectLeft && x < rectRight && y > rectTop && y < rectBottom;
	}

	/**
	 * Check if the given x,y is in the target square area around the corner.<br>
	 *
	 * @param x the x to check
	 * @param y the y to check
	 * @param cornerX the x of the corner point
	 * @param cornerY the y of the corner point
	 * @param targetRadius the half size of the target area
	 */
	private static boolean isNearCorner(float x, float y, float cornerX, float cornerY, float targetRadius) {
		// The corner zone is a square with half side targetRadius, boundary included. It is not a
		// circle.
		return (Math.abs(x - cornerX) <= targetRadius) && (Math.abs(y - cornerY) <= targetRadius);
	}

	/**
	 * Check if the given x,y is in the target horizontal edge zone around the edge/side line.<br>
	 *
	 * @param x the x to check
	 * @param y the y to check
	 * @param left the left coordinate for the edge/side line
	 * @param right the right coordinate for the edge/side line
	 * @param edgeY the y position for the edge/side line
	 * @param targetRadius the target zone radius from the edge line
	 */
	private static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edgeY, float targetRadius) {
		// x must lie strictly between the ends. Points beyond an end are left to the corner
		// checks.
		return x > left && x < right && Math.abs(y - edgeY) <= targetRadius;
	}

	/**
	 * Check if the given x,y is in the target vertical edge zone around the edge/side line.<br>
	 *
	 * @param x the x to check
	 * @param y the y to check
	 * @param edgeX the x position for the edge/side line
	 * @param top the top coordinate for the edge/side line
	 * @param bottom the bottom coordinate for the edge/side line
	 * @param targetRadius the target zone radius from the edge line
	 */
	private static boolean isNearVerticalEdge(float x, float y, float edgeX, float top, float bottom, float targetRadius) {
		return Math.abs(x - edgeX) <= targetRadius && y > top && y < bottom;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setBoundsAndScale(float topLimit, float leftBound, float scaleX, float scaleY) {
		this.topLimit = topLimit;
		this.leftBound = leftBound;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * Only these six options are read. The window and result minimums and the result maximums feed
	 * the limit getters above.
	 */
	public void applyOptions(CropImageOptions options) {
		leftLimit = options.minCropWindowWidth;
		rightLimit = options.minCropWindowHeight;
		topBound = options.minCropResultWidth;
		rightBound = options.minCropResultHeight;
		bottomLimit = options.maxCropResultWidth;
		bottomBound = options.maxCropResultHeight;
	}

	public void setCropRect(RectF cropRect) {
		this.cropRect.set(cropRect);
	}

  /** Check if the crop rectangle size is large enough to allow moves/resizes. */
  public boolean isLargeEnough() {
    // Both sides must be at least 100. A width of 99.9 already makes the window too small, which
    // changes handler priority.
    return !(cropRect.width() < 100) && !(cropRect.height() < 100);
  }
}
