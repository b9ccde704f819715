/*
 * Holds a list of gift entities and a map of per-type configs. The map is filled with eight named
 * entries when the object is built. Callers work on the live collections returned by the getters.
 * clear empties both collections. copyFrom replaces them with another result's references, so the
 * two results then share the same entity and config objects. The remaining methods derive a
 * content hash, count valid entries, prefetch images or set a flag on one entity.
 */
package app.gift2;

import com.prisario.appwall.GiftEntity;

import app.util2.ValueUtils;
import appwall.image.ImageLoader;
import filter.GiftFilters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftResult {

    private final List<GiftEntity> giftEntities = new ArrayList();
    private final Map<String, GiftConfig> giftConfigs = new HashMap();

    {
        giftConfigs.put("wall", GiftConfig.create("wall"));
        giftConfigs.put("rate", GiftConfig.create("rate"));
        giftConfigs.put("list", GiftConfig.create("list"));
        giftConfigs.put("interstitial", GiftConfig.create("interstitial"));
        giftConfigs.put("popdialog", GiftConfig.create("popdialog"));
        giftConfigs.put("carousel", GiftConfig.create("carousel"));
        giftConfigs.put("sidebar", GiftConfig.create("sidebar"));
        giftConfigs.put("banner", GiftConfig.create("banner"));
    }

    /**
     * Configs are removed too, so getConfig returns null for every type until copyFrom refills the
     * map.
     */
    public void clear() {
        this.giftConfigs.clear();
        this.giftEntities.clear();
    }

    public GiftConfig getConfig(String type) {
        return giftConfigs.get(type);
    }

    public Map<String, GiftConfig> getConfigs() {
        // The live map, not a copy; changes through it alter this result.
        return this.giftConfigs;
    }

    public List<GiftEntity> getEntities() {
        return this.giftEntities;
    }

    public int contentHash() {
        // An order-sensitive hash of 31 × hash plus the hash of title followed by package name; an
        // empty list gives 1.
        int hash = 1;
        for (GiftEntity entity : this.giftEntities) {
            hash = (hash * 31) + (entity.getTitle() + entity.getPackageName()).hashCode();
        }
        return hash;
    }

    public int countValid() {
        int i = 0;
        // An empty list reports 6 rather than 0; otherwise the count is the number of entities
        // that GiftFilters.isValid accepts.
        if (giftEntities.isEmpty()) {
            return 6;
        }
        for (GiftEntity entity : this.giftEntities) {
            if (GiftFilters.isValid(entity)) {
                i++;
            }
        }
        return i;
    }

    public boolean isEmpty() {
        return this.giftEntities.isEmpty();
    }

    // Prefetches every missing icon, but at most one poster image.
    public void preloadImages() {
        int list_ad = 0;
        for (GiftEntity entity : this.giftEntities) {
            if (!entity.isIconCached()) {
                ImageLoader.prefetch(entity.getIconUrl());
            }
            // A poster qualifies only if its URL is present and it is neither cached nor disabled;
            // the first qualifying entity in list order is the one prefetched.
            if (list_ad < 1 && entity.getPosterUrl() != null && !entity.isPosterCached() && !entity.isPosterDisabled()) {
                ImageLoader.prefetch(entity.getPosterUrl());
                list_ad++;
            }
        }
    }

    public void copyFrom(GiftResult config) {
        // Clearing first means entries missing from the source do not survive.
        this.giftConfigs.clear();
        this.giftEntities.clear();
        this.giftConfigs.putAll(config.giftConfigs);
        this.giftEntities.addAll(config.giftEntities);
    }

    public boolean setEntityFlag(String packageName, boolean flag) {
        // Stops at the first package-name match, so duplicates later in the list keep their old
        // flag; returns false when nothing matches.
        for (GiftEntity entity : this.giftEntities) {
            if (ValueUtils.safeEquals(packageName, entity.getPackageName())) {
                entity.setFlag(flag);
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return "GiftResult{mGiftConfigs=" + this.giftConfigs + ", mGiftEntities=" + this.giftEntities + '}';
    }
}
