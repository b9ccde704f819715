/*
 * Moves app-wall gift data from the legacy "music_preference" SharedPreferences file into the gift
 * database and PreferenceStore. migrateFromPreferences reads the stored gift XML and scheduling
 * values, then migrateGiftList parses the XML through parseGifts, merges per-package counters and
 * the clicked and updated package lists, and saves everything through GiftDBManager. Only after
 * that are the legacy keys deleted and the scheduling values written to PreferenceStore with
 * "migration" set to false. Because migrateGiftList rethrows on failure, a failed save skips both
 * the key removal and the PreferenceStore write.
 */
package app.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.prisario.appwall.GiftEntity;

import adsdk.AdSdk;
import app.appwall.AppWallConfig;
import com.prisario.mediasdk.common.utils.LogUtil;
import app.store.PreferenceStore;
import app.util2.CollectionUtils;
import app.util2.IoUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * 礼物消息刊登从SharedPreferences到数据库的转换工具
 */
@SuppressLint("ApplySharedPref")
public class GiftMigration {
    /**
     * 从SharedPreferences中读取，并转成新的java对象，保存到数据库DB中
     */
    public static void migrateFromPreferences(Context context, AppWallConfig appWallConfig) {
        // Nothing happens without a context or when PreferenceStore reports no migration pending.
        if (context == null || !PreferenceStore.needsMigration()) {
            return;
        }
        try {
            SharedPreferences preference = context.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
            String appwallData = preference.getString("preference_appwall_data", null);
            // Only when legacy XML exists is anything saved, removed or written to
            // PreferenceStore, including the migration flag.
            if (appwallData != null) {
                AdSdk.getInstance().prepare();
                // 找到之前保存的东西
                String preferenceGiftVersion = preference.getString("preference_gift_version", "");
                // The default is 6 days, 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms, computed as
                // long because of the 6L.
                long preferenceUpdateInterval = preference.getLong("preference_update_interval", 6L * 24 * 60 * 60 * 1000);
                // The default is 10 hours, 36,000,000 ms.
                long preferenceUpdateSubInterval = preference.getLong("preference_update_subinterval", 10L * 60 * 60 * 1000);
                String preferenceLastSucceedUrl = preference.getString("preference_last_succeed_url", null);
                // A value of 0 means no earlier app-wall update was recorded.
                long preferenceLastAppwallUpdate = preference.getLong("preference_last_appwall_update", 0);
                // 转换礼物列表
                migrateGiftList(appWallConfig, preference, appwallData, preferenceGiftVersion);
                // 清除已迁移的记录
                removeMigratedKeys(preference);
                // 保存到新的位置
                Map<String, Object> items = new HashMap<>();
                items.put("interval", preferenceUpdateInterval);
                items.put("subInterval", preferenceUpdateSubInterval);
                items.put("lastUrl", preferenceLastSucceedUrl);
                items.put("lastTime", preferenceLastAppwallUpdate);
                items.put("version", preferenceGiftVersion);
                // This is written together with the migrated values, after the gifts were saved
                // and the legacy keys committed as removed.
                items.put("migration", false);
                PreferenceStore.getInstance().putAll(items);
            }
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                e.printStackTrace();
            }
        } catch (Error e) {
            // Error is caught as well as Exception, so no failure of the migration leaves this
            // method; stack traces are printed only in debug mode.
            if (LogUtil.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除不需要的key
     */
    private static void removeMigratedKeys(SharedPreferences preference) {
        // Keys are matched by prefix against a snapshot of every stored key, so per-package keys
        // such as "preference_rate_show_" plus a package name are removed as well.
        Map<String, ?> oldDatas = preference.getAll();
        if (oldDatas != null && !oldDatas.isEmpty()) {
            List<String> removeKeys = new ArrayList<>();
            Set<String> keys = oldDatas.keySet();
            // 收集gift_version，interval，subinterval
            collectKeysWithPrefix(removeKeys, keys, "preference_gift_version");
            collectKeysWithPrefix(removeKeys, keys, "preference_update_interval");
            collectKeysWithPrefix(removeKeys, keys, "preference_update_subinterval");
            // 收集appwall_data,last_appwall_update
            collectKeysWithPrefix(removeKeys, keys, "preference_appwall_data");
            collectKeysWithPrefix(removeKeys, keys, "preference_last_appwall_update");
            // 收集各种复杂的对象
            collectKeysWithPrefix(removeKeys, keys, "preference_clicked_packagenames");
            collectKeysWithPrefix(removeKeys, keys, "preference_update_packagenames");
            collectKeysWithPrefix(removeKeys, keys, "preference_image_base_url");
            collectKeysWithPrefix(removeKeys, keys, "preference_last_succeed_url");
            // 收集各种属性的前缀
            collectKeysWithPrefix(removeKeys, keys, "preference_rate_show_");
            collectKeysWithPrefix(removeKeys, keys, "preference_display_count_");
            collectKeysWithPrefix(removeKeys, keys, "preference_list_show_");
            // The editor is only opened when at least one key matched.
            if (!removeKeys.isEmpty()) {
                SharedPreferences.Editor editor = preference.edit();
                for (String key : removeKeys) {
                    editor.remove(key);
                }
                // commit() writes synchronously rather than with apply(), which is why the class
                // suppresses the ApplySharedPref lint; the removal is on disk before
                // PreferenceStore is updated.
                editor.commit();
            }
        }
    }

    /**
     * 加载已经点击的包名
     */
    private static List<String> loadClickedPackageNames(SharedPreferences preference) {
        // Always returns a list, empty when the key is absent.
        List<String> clickedPackageNames = new ArrayList<>();
        String clickedPackages = preference.getString("preference_clicked_packagenames", null);
        if (clickedPackages != null) {
            // The value is '&'-separated; empty segments, as in "a&&b" giving "a", "", "b", are
            // dropped, while duplicates are kept.
            String[] items = clickedPackages.split("&");
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    clickedPackageNames.add(item);
                }
            }
        }
        return clickedPackageNames;
    }

    /**
     * 收集以指定前缀开头的key
     */
    private static void collectKeysWithPrefix(List<String> outputKeys, Set<String> keys, String startsWith) {
        for (String key : keys) {
            // Null keys are skipped; a key matching several prefixes would be added once per
            // prefix.
            if (key != null && key.startsWith(startsWith)) {
                outputKeys.add(key);
            }
        }
    }

    /**
     * 加载已更新的包名
     */
    private static List<String> loadUpdatePackageNames(SharedPreferences preference) {
        // Parsed the same way as the clicked list: '&'-separated, with empty segments dropped.
        List<String> updatePackageNames = new ArrayList<>();
        String updatePackages = preference.getString("preference_update_packagenames", null);
        if (updatePackages != null) {
            String[] items = updatePackages.split("&");
            for (String item : items) {
                if (!TextUtils.isEmpty(item)) {
                    updatePackageNames.add(item);
                }
            }
        }
        return updatePackageNames;
    }

    /**
     * 解析gift并设置
     */
    public static List<GiftEntity> parseGifts(String xml, String baseUrl, String suffix, String version) {
        // Always returns a list, never null.
        List<GiftEntity> ret = new ArrayList<>();
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(xml.getBytes());
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");
            int event = xmlPullParser.getEventType();
            // This placeholder receives any fields that appear before the first gift element, and
            // it is never added to the result.
            GiftEntity currentGift = new GiftEntity();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    // Only start tags are handled; each field tag fills the gift opened most
                    // recently, and unknown tags are ignored.
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if ("gift".equals(name)) {
                            // 添加一个
                            currentGift = new GiftEntity();
                            ret.add(currentGift);
                        } else if ("title".equals(name)) {
                            currentGift.setTitle(xmlPullParser.nextText());
                        } else if ("detailed".equals(name)) {
                            currentGift.setDetail(xmlPullParser.nextText());
                        } else if ("icon_imagePath".equals(name)) {
                            // The image paths are prefixed with baseUrl, for example "img/" +
                            // "a.png" gives "img/a.png".
                            currentGift.setIconPath(baseUrl + xmlPullParser.nextText());
                        } else if ("posterPath".equals(name)) {
                            currentGift.setPosterPath(baseUrl + xmlPullParser.nextText());
                        } else if ("marketUrl".equals(name)) {
                            // The suffix is appended after the market URL text.
                            currentGift.setMarketUrl(xmlPullParser.nextText() + suffix);
                        } else if ("packageName".equals(name)) {
                            currentGift.setPackageName(xmlPullParser.nextText());
                        } else if ("apptype".equals(name)) {
                            currentGift.setAppType(xmlPullParser.nextText());
                        } else if ("showTarget".equals(name)) {
                            currentGift.setShowTarget(xmlPullParser.nextText());
                        }
                        break;
                }
                event = xmlPullParser.next();
            }
        } catch (Exception e) {
            // On any parse failure the error is logged and the gifts parsed so far are still
            // returned, so the list may be partial or empty.
            LogUtil.error("GiftMigration", e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        // Index is the gift's position in document order, starting at 0, and every gift gets the
        // same version.
        int giftNum = ret.size();
        for (int i = 0; i < giftNum; i++) {
            GiftEntity giftEntity = ret.get(i);
            giftEntity.setIndex(i);
            giftEntity.setVersion(version);
        }
        return ret;
    }

    /**
     * 转换消息刊登列表
     */
    private static void migrateGiftList(AppWallConfig appWallConfig, SharedPreferences preference, String xml, String version) {
        try {
            // The legacy stored base URL takes precedence; the configured one is used only when
            // that key is missing.
            String migrateBaseUrl = preference.getString("preference_image_base_url", appWallConfig.getImageBaseUrl());
            List<GiftEntity> giftEntities = parseGifts(xml, migrateBaseUrl, appWallConfig.getMarketUrlSuffix(), version);
            if (giftEntities != null) {
                List<String> clickedPackageNames = loadClickedPackageNames(preference);
                List<String> updatePackageNames = loadUpdatePackageNames(preference);
                for (GiftEntity giftEntity : giftEntities) {
                    // The counters are read from the per-package keys, defaulting to 0, before
                    // removeMigratedKeys deletes them.
                    giftEntity.setRateCount(preference.getInt("preference_rate_show_" + giftEntity.getPackageName(), 0));
                    giftEntity.setDisplayCount(preference.getInt("preference_display_count_" + giftEntity.getPackageName(), 0));
                    giftEntity.setListCount(preference.getInt("preference_list_show_" + giftEntity.getPackageName(), 0));
                    // A matched name is removed from the list, so after the loop it holds only
                    // packages without a parsed gift. For example, clicked [a, b] and gifts [a]
                    // mark a as clicked and leave [b].
                    int clickedIndex = clickedPackageNames.indexOf(giftEntity.getPackageName());
                    if (clickedIndex >= 0) {
                        giftEntity.setClicked(1);
                        clickedPackageNames.remove(clickedIndex);
                    }
                    int updateIndex = updatePackageNames.indexOf(giftEntity.getPackageName());
                    if (updateIndex >= 0) {
                        giftEntity.setSubmitted(true);
                        updatePackageNames.remove(updateIndex);
                    }
                }
                GiftDBManager.getInstance().saveGifts(giftEntities, true, true);
                // Receives the leftover clicked and updated package names that no parsed gift
                // consumed.
                GiftDBManager.getInstance().saveClickedAndSubmitted(clickedPackageNames, updatePackageNames);
            }
            if (LogUtil.isDebug()) {
                Log.e("GiftMigration", "migrateGiftList giftEntities:" + CollectionUtils.listToString(giftEntities));
            }
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                e.printStackTrace();
            }
            // The rethrow makes migrateFromPreferences skip key removal and the PreferenceStore
            // write.
            throw new RuntimeException(e);
        }
    }
}
