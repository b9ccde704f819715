package com.prisario.videoeditor.view.crop;

import android.graphics.RectF;

/**
 * Moves or resizes the crop window for one drag, by the touched handle (corner, side or centre).
 * The window stays inside the image bounds and within the calculator's size limits; with a fixed
 * aspect ratio a resize keeps the ratio.
 */
final class CropWindowMoveHandler {

    enum Type {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    private final Type type;
    private final CropWindowCalculator calculator;
    private float lastX;
    private float lastY;

    CropWindowMoveHandler(Type type, CropWindowCalculator calculator, float touchX, float touchY) {
        this.type = type;
        this.calculator = calculator;
        this.lastX = touchX;
        this.lastY = touchY;
    }

    /**
     * Applies the move from the last touch point to (x, y) to rect.
     *
     * @param bounds      the displayed image's rectangle, the window never leaves it
     * @param aspectRatio width over height, used when fixAspect is true
     */
    void move(RectF rect, float x, float y, RectF bounds, boolean fixAspect, float aspectRatio) {
        // lastX and lastY move with every event, so dx and dy are the step since the previous
        // event, not since the touch went down.
        float dx = x - lastX;
        float dy = y - lastY;
        lastX = x;
        lastY = y;
        if (type == Type.CENTER) {
            // The step is cut so the window stops at the bounds without changing size. For
            // example, left 10, bounds.left 0 and dx -30 give an offset of -10.
            dx = Math.max(bounds.left - rect.left, Math.min(bounds.right - rect.right, dx));
            dy = Math.max(bounds.top - rect.top, Math.min(bounds.bottom - rect.bottom, dy));
            rect.offset(dx, dy);
            return;
        }
        float minW = calculator.getMinLeft();
        float minH = calculator.getMinTop();
        float maxW = calculator.getMaxRight();
        float maxH = calculator.getMaxBottom();
        // A corner sets one horizontal and one vertical flag; a side sets only one. left and right
        // never both hold, and neither do top and bottom.
        boolean left = type == Type.LEFT || type == Type.TOP_LEFT || type == Type.BOTTOM_LEFT;
        boolean right = type == Type.RIGHT || type == Type.TOP_RIGHT || type == Type.BOTTOM_RIGHT;
        boolean top = type == Type.TOP || type == Type.TOP_LEFT || type == Type.TOP_RIGHT;
        boolean bottom = type == Type.BOTTOM || type == Type.BOTTOM_LEFT || type == Type.BOTTOM_RIGHT;
        if (left) {
            rect.left = clamp(rect.left + dx, Math.max(bounds.left, rect.right - maxW), rect.right - minW);
        } else if (right) {
            rect.right = clamp(rect.right + dx, rect.left + minW, Math.min(bounds.right, rect.left + maxW));
        }
        if (top) {
            rect.top = clamp(rect.top + dy, Math.max(bounds.top, rect.bottom - maxH), rect.bottom - minH);
        } else if (bottom) {
            rect.bottom = clamp(rect.bottom + dy, rect.top + minH, Math.min(bounds.bottom, rect.top + maxH));
        }
        if (fixAspect && aspectRatio > 0) {
            // The dragged side leads; the other dimension follows and is pulled back in bounds.
            boolean widthLeads = left || right;
            float w = rect.width();
            float h = rect.height();
            if (widthLeads) {
                h = w / aspectRatio;
            } else {
                w = h * aspectRatio;
            }
            float maxFitW = bounds.width();
            float maxFitH = bounds.height();
            // Both limits are checked in turn, so the result fits the bounds in both width and
            // height while keeping the ratio.
            if (h > maxFitH) {
                h = maxFitH;
                w = h * aspectRatio;
            }
            if (w > maxFitW) {
                w = maxFitW;
                h = w / aspectRatio;
            }
            if (left) {
                rect.left = rect.right - w;
            } else if (right) {
                rect.right = rect.left + w;
            } else {
                float cx = rect.centerX();
                rect.left = cx - w / 2;
                rect.right = cx + w / 2;
            }
            if (top) {
                rect.top = rect.bottom - h;
            } else if (bottom) {
                rect.bottom = rect.top + h;
            } else {
                float cy = rect.centerY();
                rect.top = cy - h / 2;
                rect.bottom = cy + h / 2;
            }
            // A final shift brings back any edge that ended up outside. For example, left at -5
            // moves the whole window 5 to the right.
            rect.offset(Math.max(0, bounds.left - rect.left) - Math.max(0, rect.right - bounds.right),
                    Math.max(0, bounds.top - rect.top) - Math.max(0, rect.bottom - bounds.bottom));
        }
    }

    /**
     * If min is greater than max, min wins.
     */
    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
