package app.version;

import app.config2.ConfigLoader;
import app.configkit.ConfigKey;
import app.util2.IoUtils;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a version file, a JSON object such as {"version": 3, "minAppVersion": 1, "interval": 60}.
 */
public abstract class VersionLoader extends ConfigLoader<ConfigKey> {

    @Override
    protected ConfigKey parse(InputStream inStream) throws JSONException {
        JSONObject root = new JSONObject(IoUtils.readString(inStream));
        // Missing keys read as 0, so a file without some of them still parses; interval is read as
        // a long.
        return new ConfigKey(root.optInt("version"), root.optInt("minAppVersion"), root.optLong("interval"));
    }
}
