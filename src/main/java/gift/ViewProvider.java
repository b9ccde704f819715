/*
 * Supplies the view for a given orientation; BaseGiftView caches the view it returns.
 */
package gift;

import android.view.View;

public interface ViewProvider {
    View getView(boolean portrait);
}
