package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.util2.AppHolder;

/**
 * Follows the activity lifecycle for the ad manager: remembers the activity in front, on which
 * full-screen ads can be shown.
 */
public class AdRegistry implements AppHolder.ActivityLifecycleListener {
    /**
     * Weak so a finished activity can still be collected; getResumedActivity() may return null.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    @Override
    public void onEvent(@NonNull AppHolder.ActivityEvent event) {
        Context context = event.getContext();
        if (!(context instanceof Activity)) return;
        if (event.getState() == AppHolder.ActivityEvent.resumed) {
            resumed = new WeakReference<>((Activity) context);
        } else if (event.getState() == AppHolder.ActivityEvent.paused && resumed.get() == context) {
            resumed = new WeakReference<>(null);
        }
    }

    public Activity getResumedActivity() {
        return resumed.get();
    }
}
