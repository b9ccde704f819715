/*
 * Debounces media-store change notifications. Each onChange drops any pending message and
 * schedules a new one, so a burst of changes leads to one notify call on the configured photo
 * scanner, about three seconds after the previous one.
 */
package media.scan;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.photoeditor.bridge.PhotoEditorLauncher;

public class MediaObserver extends ContentObserver {

    private long lastChangeTime;

    /**
     * Bound to the main looper, so the notification runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            PhotoEditorLauncher.getConfig().getPhotoScanner().notifyListeners();
            lastChangeTime = System.currentTimeMillis();
        }
    };

    public MediaObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.removeMessages(1);
        // The delay is 3000 ms minus the time since the last notification, never less than 100 ms.
        // A notification 1000 ms ago gives 2000 ms; one 5000 ms ago gives 100 ms.
        long interval = 3000 - (System.currentTimeMillis() - lastChangeTime);
        handler.sendEmptyMessageDelayed(1, Math.max(100, interval));
    }
}
