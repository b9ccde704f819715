/*
 * Computes where a source rectangle of given size lands inside a target rectangle under a scaling
 * mode. fitToSize builds the source from a width and height at the origin, and fitRect does the
 * placement. If either rectangle is empty, the result is an empty RectF.
 */
package com.lb.library;

import android.graphics.RectF;

public class RectUtils {

    public enum Mode {
        FIT_CENTER,
        CENTER_INSIDE,
        CENTER_CROP,
        CENTER
    }

    /**
     * The source starts at (0,0), but fitRect does not depend on the source's position.
     */
    public static RectF fitToSize(float orgWidth, float orgHeight, RectF rect, Mode mode) {
        return fitRect(new RectF(0, 0, orgWidth, orgHeight), rect, mode);
    }

    public static RectF fitRect(RectF orgRect, RectF rect, Mode mode) {
        RectF fit = new RectF();
        if (orgRect.isEmpty() || rect.isEmpty()) {
            return fit;
        }
        // CENTER_INSIDE becomes CENTER when the source fits entirely and FIT_CENTER otherwise, so
        // it never enlarges the source.
        if (mode == Mode.CENTER_INSIDE) {
            if (rect.width() >= orgRect.width() && rect.height() >= orgRect.height()) {
                mode = Mode.CENTER;
            } else {
                mode = Mode.FIT_CENTER;
            }
        }
        if (mode == Mode.FIT_CENTER) {
            fit.set(rect);
            // The cross-multiplied test checks whether the source's aspect ratio is narrower than
            // the target's without dividing. For source 200x100 and target (0,0,100,100), 20000 <
            // 10000 is false, so h = 0.5*100 = 50 and fit = (0,25,100,75).
            if (orgRect.width() * rect.height() < orgRect.height() * rect.width()) {
                float w = orgRect.width() / orgRect.height() * rect.height();
                fit.left = rect.centerX() - w / 2;
                fit.right = fit.left + w;
            } else {
                float h = orgRect.height() / orgRect.width() * rect.width();
                fit.top = rect.centerY() - h / 2;
                fit.bottom = fit.top + h;
            }
        } else if (mode == Mode.CENTER_CROP) {
            fit.set(rect);
            // CENTER_CROP uses the opposite branch to FIT_CENTER so the result covers the target.
            // For the same 200x100 source, w = 2*100 = 200, giving left = 50-100 = -50 and right =
            // 150.
            if (orgRect.width() * rect.height() < orgRect.height() * rect.width()) {
                float h = orgRect.height() / orgRect.width() * rect.width();
                fit.top = rect.centerY() - h / 2;
                fit.bottom = fit.top + h;
            } else {
                float w = orgRect.width() / orgRect.height() * rect.height();
                fit.left = rect.centerX() - w / 2;
                fit.right = fit.left + w;
            }
        } else if (mode == Mode.CENTER) {
            // The source keeps its own size, which may extend past rect on any side.
            fit.set(orgRect);
            // Offsets relative to rect's position and size, so the result is centered within rect.
            fit.offsetTo(rect.left + (rect.width() - orgRect.width()) / 2,
                    rect.top + (rect.height() - orgRect.height()) / 2);
        } else {
            // Every enum value is handled above, so this branch runs only for a null mode and
            // returns a copy of rect.
            fit.set(rect);
        }
        return fit;
    }
}
