package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Common look of the editor tab bars, and view snapshots.
 */
public class TabLayoutStyler {

    /**
     * Call after the tabs exist (after setupWithViewPager): drops the long-press tooltips, so a
     * long press on a tab only selects it.
     */
    public static void apply(TabLayout tabLayout) {
        // Only tabs that exist now are changed; call again after adding tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TooltipCompat.setTooltipText(tab.view, null);
                tab.view.setLongClickable(false);
            }
        }
    }

    /**
     * Same as apply, under another name callers use.
     */
    public static void applyStyle(TabLayout tabLayout) {
        apply(tabLayout);
    }

    public static void style(TabLayout tabLayout) {
        apply(tabLayout);
    }

    /**
     * Draws the view at its current size into a new bitmap; null when it has no size yet.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency at 4 bytes per pixel; a 1080×1920 view takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view's current frame without measuring or laying it out again.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return getViewBitmap(view);
    }

    public static Bitmap captureBitmap(View view) {
        return getViewBitmap(view);
    }
}
