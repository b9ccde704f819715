/*
 * Process-wide singleton that sets up mobile ads and answers ad queries for the app. init is the
 * entry point: it stores the Application and an AdvConfig, starts MobileAds with the config's
 * listener and mute setting, and applies test-device and content-rating request settings. It then
 * hands the config parts to AdManager and either unpauses the AdGroupManager or starts a config
 * load task. Most other methods delegate to AdManager, AdGroupManager, AdSdk or RequestBuilder,
 * and createNativeAds and getAdvConfig depend on init having stored the application and config
 * first.
 */
package ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.prisario.adv.NativeAdsContainer;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;
import com.prisario.test.ActivityAdvTest;

import app.ads.AdHelper;
import app.ads.AdRegistry;
import app.ads.NativeAdHelper;
import app.adv.AdvShower;
import app.adv.LimitShower;
import app.config3.AdManager;
import app.config3.AdPolicy;
import app.config3.FeedbackConfig;
import app.config3.RateConfig;
import app.gift.GiftManager;
import app.gift.GiftSettings;
import app.group.AdGroupManager;
import app.items.EditableItem;
import adsdk.AdSdk;
import app.task.ConfigLoadTask;
import app.net.exec.ThreadPools;
import app.util2.AppHolder;
import app.util2.DensityUtil;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdvManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdvManager instance;
    private final AdGroupManager adManager;
    private final AdRegistry adRegistry;
    private final GiftManager giftManager;
    private final RateConfig rateConfig = new RateConfig();
    private AdvConfig config;
    private Application application;
    private long lastClickTime;
    private int clickCount;

    private AdvManager() {
        adManager = new AdGroupManager();
        adRegistry = new AdRegistry();
        giftManager = new GiftManager();
    }

    public static AdvManager getInstance() {
        if (instance == null) {
            synchronized (AdvManager.class) {
                if (instance == null)
                    instance = new AdvManager();

            }
        }
        return instance;
    }

    private static void disableAds(AdPolicy config) {
        config.setEnabled(false);
    }

    /**
     * True only when AdManager reports the ad policy as not enabled and AdSdk has a gift;
     * showGiftDialog refuses to show without this.
     */
    public boolean isAdsEnabled() {
        return !AdManager.isAdPolicyEnabled() && AdSdk.getInstance().hasGift();
    }

    public boolean openAdActivity(Context context) {
        FeedbackConfig feedbackConfig = AdManager.getFeedbackConfig();
        Class<?> cls = feedbackConfig.getFeedbackActivity();
        if (cls != null) {
            context.startActivity(new Intent(context, cls));
            return true;
        }
        return false;
    }

    @NonNull
    public AdGroupManager getAdManager() {
        return adManager;
    }

    @NonNull
    public AdvConfig getAdvConfig() {
        // config stays null until init. Debug builds fail fast here, while other builds create a
        // fallback whose policy disableAds turns off. That fallback is never marked initialized,
        // so configureAdConfig does not send the disabled policy to AdManager.
        if (config == null) {
            if (Logger.DEBUG)
                throw new IllegalStateException("AdvManager.get().getAdvConfigure() is null, please check whether the AdvManager is initialized");
            config = new AdvConfig().configureAdConfig(AdvManager::disableAds);
        }
        return config;
    }

    @NonNull
    public GiftManager getGiftManager() {
        return giftManager;
    }

    @NonNull
    public RateConfig getRateConfig() {
        return rateConfig;
    }

    /**
     * Returns null when no helper matches the name and placement, or when the helper's type is
     * neither 4 nor 8. The container is built from the Application stored by init and handed to
     * the helper before load, so init must run first.
     */
    public NativeAdsContainer createNativeAds(String name, String placement, int layout) {
        AdHelper helper = getAdManager().getHelper(name, placement);
        NativeAdsContainer container = null;
        if (helper != null) {
            if (helper.getType() == 4 || helper.getType() == 8)
                container = new NativeAdsContainer(application);
            if (container != null) {
                container.setGroupName(name);
                container.setInflateLayoutId(layout);
                NativeAdHelper groupHelper = (NativeAdHelper) helper;
                groupHelper.setContainer(container);
                groupHelper.load();
            } else if (Logger.LOG)
                Log.e("AdvManager", name + "不是Native类型广告");
        }
        return container;
    }

    public boolean isConfigured() {
        return config != null;
    }

    public void init(@NonNull Context context, @Nullable AdvConfig config) {
        Context c = context.getApplicationContext();
        // Quietly does nothing when the application context is not an Application.
        if (!(c instanceof Application))
            return;

        if (config == null)
            config = new AdvConfig();

        // A repeated call with the same Application returns here, so MobileAds is initialized and
        // the configs are handed over once; the config passed on such a call is ignored.
        if (application == c)
            return;

        application = (Application) c;
        this.config = config;
        AppHolder.getInstance().init(application);
        AppHolder.getInstance().addListener(adRegistry);

        MobileAds.initialize(c, config.getInitListener());
        if (config.isAppMuted()) { //静音修改
            MobileAds.setAppVolume(0.0f);
            MobileAds.setAppMuted(true);
        } else {
            MobileAds.setAppMuted(false);
            MobileAds.setAppVolume(0.5f);
        }

        // Debug builds register this device's Android ID, when non-empty, plus one fixed ID as
        // test devices, and add the max content rating if the config gives one. Other builds set a
        // request configuration only when a rating is present.
        if (Logger.DEBUG) { //测试
            String id = AdManager.getAndroidId(c);
            List<String> deviceIds = new ArrayList<>(2);
            if (!TextUtils.isEmpty(id)) {
                deviceIds.add(id);
            }
            deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            RequestConfiguration.Builder builder = new RequestConfiguration.Builder().setTestDeviceIds(deviceIds);
            if (this.config.getMaxAdContentRating() != null)
                builder.setMaxAdContentRating(this.config.getMaxAdContentRating());
            MobileAds.setRequestConfiguration(builder.build());
        } else if (this.config.getMaxAdContentRating() != null)
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setMaxAdContentRating(this.config.getMaxAdContentRating()).build());

        //设置ad数据
        AdManager.setAdPolicy(config.getAdConfig());
        AdManager.setGroupConfig(config.getNativeConfig());
        AdManager.setAppOpenConfig(config.getBannerConfig());
        AdManager.setFeedbackConfig(config.getRewardConfig());
        // Marked after the handover so later configureAdConfig and configureNative calls send
        // their objects to AdManager again.
        config.markInitialized();
        // Reads the policy just handed to AdManager: when it is enabled the ad manager resumes,
        // otherwise a valid upgrade config is loaded on the network executor.
        if (AdManager.getAdPolicy().isEnabled()) {
            adManager.setPaused(false);
        } else if (config.getDialogConfig().isUpgradeValid())
            ThreadPools.getNetExecutor().execute(new ConfigLoadTask(config.getDialogConfig()));
    }

    public boolean isAdReady(String name) {
        return RequestBuilder.isAvailable(name, null) && adManager.isReady(name);
    }

    public boolean isAdLoaded() {
        return AdManager.isAdsInitialized();
    }

    public void logAdmobIds() {
        Map<String, AdmobIdGroup> map = RequestBuilder.getAdmobIdGroups();
        StringBuilder builder = new StringBuilder();
        builder.append("AdmobIdGroup:").append("\n-----------------------------------------------\n");
        for (Map.Entry<String, AdmobIdGroup> entry : map.entrySet())
            builder.append("\n").append(entry.getKey()).append(":").append(entry.getValue().getId()).append("\n");
        builder.append("\n").append("-----------------------------------------------");
        Log.e("AdvManager", builder.toString());
    }

    // In debug builds, five quick taps near the top of the screen open the ad test screen.
    public void onTouchEvent(@NonNull Activity activity, @NonNull MotionEvent event) {
        // Taps count only in debug builds, on ACTION_DOWN within 80 dp of the top edge. Each tap
        // within 1000 ms of the previous one adds to the count, and a longer gap restarts it at 1.
        // Taps at 0, 400, 800, 1200 and 1600 ms reach 5 and open the test screen, which resets the
        // count to 0.
        if (!Logger.DEBUG)
            return;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getY() <= DensityUtil.dpToPx(activity, 80.0f)) {
                long time = SystemClock.elapsedRealtime();
                if (time - lastClickTime < 1000) {
                    if (++clickCount >= 5) {
                        clickCount = 0;
                        ActivityAdvTest.start(activity);
                    }
                } else
                    clickCount = 1;
                // Updated on every counted tap, so the 1000 ms limit applies between neighbouring
                // taps, not to the whole sequence.
                lastClickTime = time;
            }
        }
    }

    public void pauseAds() {
        adManager.setPaused(true);
    }

    public void setAdsVisible(Context context, boolean b) {
        AdManager.setAdsInitialized(b);
    }

    public void setMuted(boolean b) {
        AdManager.getAdPolicy().setHideAllAds(b);
    }

    public void registerListener(@NonNull String placement, @NonNull AdvShower shower) {
        EditableItem.getInstance().register(placement, shower);
        // The shower is registered for the placement and also shown once right away with the group
        // manager.
        shower.show(getAdManager(), placement);
    }

    /**
     * Checks run in order: no-ads mode, an active count, a pending action count, then
     * isAdsEnabled. Any blocking check, or an interval count below the limit, runs the runnable
     * and returns false. For example, a count of 3 with a limit of 5 falls through, while a count
     * of 5 hands the activity and runnable to AdSdk, which decides the result.
     */
    public boolean showGiftDialog(Activity activity, Runnable runnable) {
        if (AdManager.isNoAdsMode()) {
            if (Logger.LOG)
                Log.e("GiftDisplayDialog", "show disallowed : AppOpenAdShowing");
        } else if (AdManager.hasActiveCount()) {
            if (Logger.LOG)
                Log.e("GiftDisplayDialog", "show disallowed : DialogShowing");
        } else if (AdManager.getActionCount() > 0) {
            if (Logger.LOG)
                Log.e("GiftDisplayDialog", "show disallowed : GiftDialogOpenCount");
        } else if (!isAdsEnabled()) {
            if (Logger.LOG)
                Log.e("GiftDisplayDialog", "show disallowed : hide all ads or no gift");
        } else {
            int count = LimitShower.getIntervalCount();
            int limit = GiftSettings.getDialogInterval();
            if (Logger.LOG)
                Log.e("GiftDisplayDialog", "show : intervalCount " + count + " dialogInterval:" + limit);
            if (count >= limit) {
                boolean success = AdSdk.getInstance().show(activity, runnable);
                // The interval count restarts at 0 only after a successful show; on failure it is
                // left as it was.
                if (success)
                    LimitShower.setIntervalCount(0);
                return success;
            }
        }
        if (runnable != null)
            runnable.run();
        return false;
    }
}
