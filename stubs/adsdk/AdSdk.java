// Stand-in for the gift/app-wall SDK (adsdk, not on any registry): it has no gift list to load,
// so it holds no gift, opens nothing, and "show" goes straight on to the caller's runnable.
package adsdk;

import android.app.Activity;
import android.content.Context;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.List;

import gift.GiftData;
import gift.GiftManager;

public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private final GiftManager giftManager = new GiftManager();
    private final List<GiftData.DataChangeListener> listeners = new ArrayList<>();
    private AdInitConfig config = new AdInitConfig();
    private Context context;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdInitConfig config) {
        this.context = context.getApplicationContext();
        if (config != null) this.config = config;
    }

    /** Would load the gift list; there is no gift server, so the list stays as it is. */
    public void prepare() {
        notifyDataChanged();
    }

    public AdInitConfig getConfig() {
        return config;
    }

    public GiftManager getGiftManager() {
        return giftManager;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean hasGift() {
        return getGiftCount() > 0;
    }

    public int getGiftCount() {
        int count = 0;
        for (GiftEntity gift : giftManager.getGiftList()) {
            if (!gift.isHidden()) count++;
        }
        return count;
    }

    /**
     * Shows the gift dialog when there is a gift; there is none, so the runnable runs at once and
     * false is returned.
     */
    public boolean show(Activity activity, Runnable onDone) {
        if (onDone != null) onDone.run();
        return false;
    }

    /** The gift pool: the gifts known to the SDK. */
    public GiftManager getGiftPool() {
        return giftManager;
    }

    /** Opens the gift's store page; gifts never exist here, so there is nothing to open. */
    public void openGift(GiftEntity gift) {
    }

    /** Opens the app wall screen, which has nothing to list here. */
    public void openWall(Context context) {
    }

    public void addListener(GiftData.DataChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(GiftData.DataChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyDataChanged() {
        for (GiftData.DataChangeListener l : new ArrayList<>(listeners)) l.onDataChanged();
    }
}
