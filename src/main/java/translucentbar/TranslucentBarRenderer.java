package translucentbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Paints the host's bar colours into the padding a translucent layout keeps for the system bars.
 */
public class TranslucentBarRenderer {

    /**
     * The status bar strip is the top padding; the navigation bar strip is the bottom padding, or
     * else the right or left one (landscape). A colour of 0 paints nothing.
     */
    public static void drawBars(TranslucentBarHost host, View view, WindowInsetsPadding padding, Canvas canvas, Paint paint) {
        int width = view.getWidth();
        int height = view.getHeight();
        int navigationBarColor = host.getNavigationBarColor();
        // The navigation strip is painted first. A side strip runs the full height, so the status
        // strip painted after it covers the shared top corner.
        if (padding.isNavigationBarPaddingAllowed() && navigationBarColor != 0) {
            paint.setColor(navigationBarColor);
            // Only one navigation strip is painted, and bottom padding wins over side padding. A
            // 1080×2340 view with 126 px bottom padding fills 0,2214 to 1080,2340.
            if (view.getPaddingBottom() > 0) {
                canvas.drawRect(0, height - view.getPaddingBottom(), width, height, paint);
            } else if (view.getPaddingRight() > 0) {
                canvas.drawRect(width - view.getPaddingRight(), 0, width, height, paint);
            } else if (view.getPaddingLeft() > 0) {
                canvas.drawRect(0, 0, view.getPaddingLeft(), height, paint);
            }
        }
        int statusBarColor = host.getStatusBarColor();
        // Without top padding no status strip is painted, whatever the colour.
        if (padding.isStatusBarPaddingAllowed() && statusBarColor != 0 && view.getPaddingTop() > 0) {
            paint.setColor(statusBarColor);
            canvas.drawRect(0, 0, width, view.getPaddingTop(), paint);
        }
    }
}
