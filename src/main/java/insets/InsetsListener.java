package insets;

import android.view.WindowInsets;

/**
 * Receives a copy of each window insets dispatch.
 */
public interface InsetsListener {
    void onInsetsChanged(WindowInsets insets);
}
