/*
 * Holds the ad setup an app passes to AdvManager.init: an AdPolicy, GroupConfig, AppOpenAdConfig,
 * FeedbackConfig and BetaUpgradeConfig, plus the mute state, an init listener and a dialog
 * interval. Callers change each part through a configure method that hands the live object to a
 * callback and returns this for chaining. AdvManager.init reads the parts through the
 * package-private getters, gives them to AdManager and then calls markInitialized. After that,
 * configureAdConfig and configureNative push their objects to AdManager again at once.
 */
package ads.manager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.config3.AdManager;
import app.config3.AdPolicy;
import app.config3.AppOpenAdConfig;
import app.config3.BetaUpgradeConfig;
import app.config3.FeedbackConfig;
import app.config3.GroupConfig;
import app.util2.MediaPicker;

import java.util.List;

public class AdvConfig {
    private final GroupConfig nativeConfig;
    private final AppOpenAdConfig bannerConfig;
    private final AdPolicy adConfig;
    private final FeedbackConfig rewardConfig;
    private final BetaUpgradeConfig dialogConfig;
    private OnInitializationCompleteListener initListener; //定义初始化完成后的回调函数
    /**
     * False until markInitialized runs, and it decides whether configure calls send their object
     * on to AdManager.
     */
    private boolean initialized;
    private String testDeviceId = null;
    private boolean appMuted = true; //应用静音，默认是静音

    private int dialogOpenCount = 0;
    private int dialogInterval = 5;

    private static void handleInitStatus(InitializationStatus status) {
    }

    /**
     * Every part is built up front, so the getters never return null. The ad policy is then seeded
     * through its chained put calls before any caller's configure callback can change it.
     */
    public AdvConfig() {
        adConfig = new AdPolicy();
        nativeConfig = new GroupConfig();
        bannerConfig = new AppOpenAdConfig();
        rewardConfig = new FeedbackConfig();
        dialogConfig = new BetaUpgradeConfig();
        adConfig.putType(6, false)
                .putName("ADMOB_INTERSTITIAL_MAIN", false)
                .putName("ADMOB_INTERSTITIAL_EXIT", false)
                .putFullScreenType(2, false)
                .putLabel("enter_app_open_ad", false);
    }

    /**
     * AdvManager.init calls this after the parts have been handed to AdManager, so configure calls
     * from then on forward their changes directly.
     */
    void markInitialized() {
        this.initialized = true;
    }

    /**
     * The callback edits the held AppOpenAdConfig in place, and nothing is sent to AdManager here,
     * even after initialization.
     */
    public AdvConfig configureBanner(@NonNull MediaPicker.PickCallback<AppOpenAdConfig> config) {
        config.accept(bannerConfig);
        return this;
    }

    public AdvConfig configureAdConfig(@NonNull MediaPicker.PickCallback<AdPolicy> config) {
        config.accept(adConfig);
        // Before initialization the edit is only stored, and init hands the policy over later;
        // after it, the policy goes to AdManager right away.
        if (initialized) {
            AdManager.setAdPolicy(adConfig);
        }
        return this;
    }

    public AdvConfig configureReward(@NonNull MediaPicker.PickCallback<FeedbackConfig> config) {
        config.accept(rewardConfig);
        return this;
    }

    public AdvConfig configureNative(@NonNull MediaPicker.PickCallback<GroupConfig> config) {
        config.accept(nativeConfig);
        if (initialized) {
            AdManager.setGroupConfig(nativeConfig);
        }
        return this;
    }

    @NonNull
    BetaUpgradeConfig getDialogConfig() {
        return dialogConfig;
    }

    public String getMaxAdContentRating() {
        return testDeviceId;
    }

    @NonNull
    AppOpenAdConfig getBannerConfig() {
        return bannerConfig;
    }

    @NonNull
    public List<String> getBannerIds() {
        return bannerConfig.describe();
    }

    public int getDialogInterval() {
        // Returns dialogInterval, which is set by setDialogInterval.
        return dialogInterval;
    }

    @NonNull
    public List<String> getDialogIds() {
        return dialogConfig.describe();
    }

    public int getDialogOpenCount() {
        return dialogOpenCount;
    }

    @NonNull
    AdPolicy getAdConfig() {
        return adConfig;
    }

    @NonNull
    public List<String> getAdIds() {
        return adConfig.describe();
    }

    @NonNull
    FeedbackConfig getRewardConfig() {
        return rewardConfig;
    }

    @NonNull
    public List<String> getRewardIds() {
        return rewardConfig.describe();
    }

    public int getDialogCount() {
        return dialogInterval;
    }

    public OnInitializationCompleteListener getInitListener() {
        // When no listener is set, this falls back to one that forwards to handleInitStatus, so
        // MobileAds.initialize in init never gets null.
        return initListener == null ? status -> handleInitStatus(status) : initListener;
    }

    @NonNull
    public GroupConfig getNativeConfig() {
        return nativeConfig;
    }

    @NonNull
    public List<String> getNativeIds() {
        return nativeConfig.describe();
    }

    /**
     * AdvManager.init reads this once: true sets the MobileAds volume to 0 and mutes, and false
     * unmutes at volume 0.5.
     */
    public boolean isAppMuted() {
        return appMuted;
    }

    public AdvConfig setDialogInterval(int count) {
        this.dialogInterval = count;
        return this;
    }

}
