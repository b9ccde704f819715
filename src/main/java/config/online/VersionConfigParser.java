/*
 * Parses an online config JSON stream into a VersionConfig, keeping only limits whose strategy is
 * keep-assets or keep-sdcard. Empty input yields null. A missing code defaults to "100", and the
 * interval string goes through ValueUtils.parseIntOrDefault with a default of 48. In debug builds,
 * a toast warns when the code does not end in 00.
 */
package config.online;

import android.text.TextUtils;

import app.config2.ConfigLoader;

import app.util2.AppHolder;
import app.util2.IoUtils;
import app.util2.Logger;
import app.util2.ToastUtils;
import app.util2.ValueUtils;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VersionConfigParser extends ConfigLoader<VersionConfig> {

    private boolean isKeepStrategy(String strategy) {
        return "keep-assets".equals(strategy) || "keep-sdcard".equals(strategy);
    }

    @Override
    protected VersionConfig parse(InputStream inputStream) throws JSONException {
        String json = IoUtils.readString(inputStream);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject root = new JSONObject(json);
        VersionConfig versionConfig = new VersionConfig();
        versionConfig.setCode(root.optString("code", "100"));

        if (Logger.DEBUG && !versionConfig.getCode().endsWith("00")) {
            ToastUtils.showLong(AppHolder.getInstance().getApplication2(), "配置表版本号不规范，请按100递增");
        }

        versionConfig.setInterval(ValueUtils.parseIntOrDefault(root.optString("interval"), 48));
        JSONArray limits = root.optJSONArray("limits");
        if (limits != null) {
            for (int i = 0; i < limits.length(); i++) {
                // getJSONObject throws JSONException if an entry is not an object, which aborts
                // the whole parse.
                JSONObject limitObj = limits.getJSONObject(i);
                String strategy = limitObj.optString("strategy");
                if (!isKeepStrategy(strategy)) {
                    continue;
                }
                // appVersion takes precedence: {"appVersion":305} becomes the range 305..305, and
                // any min or max keys in that entry are ignored.
                if (limitObj.has("appVersion")) {
                    int appVersion = limitObj.optInt("appVersion", 0);
                    versionConfig.getLimits().add(new VersionConfig.VersionLimit(appVersion, appVersion, strategy));
                    continue;
                }
                // A range entry needs maxAppVersion or it is dropped. A missing minAppVersion
                // defaults to 0, so the range covers every version up to the max.
                if (limitObj.has("maxAppVersion")) {
                    int minAppVersion = limitObj.optInt("minAppVersion", 0);
                    int maxAppVersion = limitObj.optInt("maxAppVersion", 0);
                    versionConfig.getLimits().add(new VersionConfig.VersionLimit(minAppVersion, maxAppVersion, strategy));
                }
            }
        }
        return versionConfig;
    }

}
