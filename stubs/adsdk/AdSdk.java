// Stand-in for the gift/app-wall SDK (adsdk, not on any registry): prepare() loads the gift list
// (appwall/appwall.xml) from the material-server stand-in, parses it with the app's GiftMigration
// and keeps it in the app's gift database (GiftDBManager); the wall screen (GiftWallActivity)
// hosts the app's wall pages FragmentPageApp and FragmentPageGame, and a gift opens its store page.
// "show" goes straight on to the caller's runnable (no gift dialog).
package adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.prisario.appwall.GiftEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.download.AppPaths;
import app.gift.GiftDBManager;
import app.gift.GiftMigration;
import app.gift.GiftTableSpec;
import app.util2.AppHolder;
import app.util2.PackageUtils;

import gift.GiftData;
import gift.GiftManager;
import loader.GiftLoader;

public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private final GiftManager giftManager = new GiftManager();
    private final List<GiftData.DataChangeListener> listeners = new ArrayList<>();
    private final List<GiftLoader.LoadListener> loadListeners = new ArrayList<>();
    private final GiftLoader giftLoader = new GiftLoader();
    private AdInitConfig config = new AdInitConfig();
    private Context context;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdInitConfig config) {
        this.context = context.getApplicationContext();
        if (config != null) this.config = config;
    }

    /** The version the gifts of the served list are stored under. */
    private static final String VERSION = "1";
    private volatile boolean loading;

    /** Loads the gift list from the server in the background; without it the stored gifts stay. */
    public void prepare() {
        if (loading) return;
        loading = true;
        for (GiftLoader.LoadListener l : new ArrayList<>(loadListeners)) l.refreshState();
        new Thread(() -> {
            Context ctx = AppHolder.getInstance().getContext();
            String base = AppPaths.BASE_URL + "appwall/";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "appwall.xml").openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() == 200) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    }
                    List<GiftEntity> gifts = GiftMigration.parseGifts(out.toString(StandardCharsets.UTF_8.name()), base, "", VERSION);
                    GiftDBManager.getInstance().saveGifts(gifts, false, false);
                }
            } catch (Exception ignored) {
                // no server: the stored gifts stay
            }
            List<GiftEntity> stored = GiftDBManager.getInstance().getGifts(ctx, VERSION);
            new Handler(Looper.getMainLooper()).post(() -> {
                giftManager.getGiftList().clear();
                giftManager.getGiftList().addAll(stored);
                loading = false;
                for (GiftLoader.LoadListener l : new ArrayList<>(loadListeners)) l.requestGifts();
                notifyDataChanged();
            });
        }, "gift-loader").start();
    }

    public AdInitConfig getConfig() {
        return config;
    }

    public GiftManager getGiftManager() {
        return giftManager;
    }

    public boolean isLoading() {
        return loading;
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

    /** The gift provider: the gifts known to the SDK. */
    public GiftManager getGiftProvider() {
        return giftManager;
    }

    /** The gift pool: the gifts known to the SDK. */
    public GiftManager getGiftPool() {
        return giftManager;
    }

    /** Opens the gift's store page and marks the gift clicked. */
    public void openGift(GiftEntity gift) {
        if (gift == null) return;
        Context ctx = AppHolder.getInstance().getContext();
        String url = gift.getMarketUrl() != null ? gift.getMarketUrl() : PackageUtils.buildStoreUrl(gift.getPackageName());
        PackageUtils.openStoreUrl(ctx, url);
        gift.setClicked(1);
        GiftDBManager.getInstance().updateGift(gift, new GiftTableSpec());
    }

    /** Opens the app wall screen, the list of the gifts. */
    public void openWall(Context context) {
        Intent intent = new Intent(context, GiftWallActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The loader the wall pages read the gifts through. */
    public GiftLoader getGiftLoader() {
        return giftLoader;
    }

    public void addLoadListener(GiftLoader.LoadListener listener) {
        if (!loadListeners.contains(listener)) loadListeners.add(listener);
    }

    public void removeLoadListener(GiftLoader.LoadListener listener) {
        loadListeners.remove(listener);
    }

    public void addDataChangeListener(GiftLoader.DataChangeListener listener) {
        addListener(listener);
    }

    public void removeDataChangeListener(GiftLoader.DataChangeListener listener) {
        removeListener(listener);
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
