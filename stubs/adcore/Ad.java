// Stand-in for the ad SDK core (adcore, not on any registry): a loaded ad. Showing reports the ad as used, opened and closed at once, since nothing is drawn.
package adcore;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public abstract class Ad {
    private final List<AdListener> listeners = new ArrayList<>();

    public abstract int getType();

    public void setListener(AdListener listener) {
        listeners.clear();
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(AdListener listener) {
        listeners.remove(listener);
    }

    public boolean show(Activity activity) {
        List<AdListener> copy = new ArrayList<>(listeners);
        for (AdListener l : copy) l.onAdUsed();
        for (AdListener l : copy) l.onAdOpened();
        for (AdListener l : copy) l.onAdClosed();
        return false;
    }
}
