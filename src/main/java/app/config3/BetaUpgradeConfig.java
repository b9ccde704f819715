/*
 * Holds an optional upgrade id and an upgrade listener, creating a default listener on first
 * request when none is set. The default listener enables the ad policy through the AdvConfig it
 * receives and then pauses ads on the AdvManager. The upgrade counts as valid only when the id is
 * non-null.
 */
package app.config3;

import androidx.annotation.NonNull;

import app.util2.CollectionUtils;
import ads.manager.AdvConfig;
import ads.manager.AdvManager;

import java.util.List;

public class BetaUpgradeConfig {
    private String upgradeId;
    private UpgradeListener upgradeListener;

    public static class AutoUpgradeListener implements UpgradeListener {

        private static void enablePolicy(AdPolicy adPolicy) {
            adPolicy.setEnabled(true);
        }

        @Override
        public void onUpgrade(@NonNull final AdvManager advManager, @NonNull final AdvConfig advConfig) {
            advConfig.configureAdConfig(adPolicy -> enablePolicy(adPolicy));
            advManager.pauseAds();
        }
    }

    /**
     * Created lazily and cached, so repeated calls return the same listener.
     */
    @NonNull
    public UpgradeListener getUpgradeListener() {
        if (upgradeListener == null) {
            upgradeListener = new AutoUpgradeListener();
        }
        return upgradeListener;
    }

    public String getUpgradeId() {
        return upgradeId;
    }

    public boolean isUpgradeValid() {
        return upgradeId != null;
    }

    @NonNull
    public List<String> describe() {
        return CollectionUtils.singletonList("betaUpgradeValid:" + isUpgradeValid());
    }
}
