/*
 * A lazily created singleton. getAllStyles parses the asset on its first call, using the context
 * from AppConfig, and then hands every caller the same list object, so a change one caller makes
 * to it is seen by all. Both methods are synchronized, so concurrent first calls create the
 * instance and load the list only once.
 */
package catalog;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.pen.stroke.BitmapPenStyle;
import app.util.JsonUtil;
import app.util2.IoUtils;
import config.AppConfig;

/**
 * The image-stamp pen styles of the doodle tools, read once from the asset list
 * config/pen_style.json (a JSON array of BitmapPenStyle entries).
 */
public class BitmapPenStyleLibrary {
    private static final String ASSET_PATH = "config/pen_style.json";
    private static BitmapPenStyleLibrary instance;

    private List<BitmapPenStyle> styles;

    public static synchronized BitmapPenStyleLibrary getInstance() {
        if (instance == null) {
            instance = new BitmapPenStyleLibrary();
        }
        return instance;
    }

    public synchronized List<BitmapPenStyle> getAllStyles() {
        // The list is stored even when loading failed and it is empty, so the load is not retried.
        if (styles == null) {
            styles = load(AppConfig.getContext());
        }
        return styles;
    }

    private static List<BitmapPenStyle> load(Context context) {
        List<BitmapPenStyle> list = new ArrayList<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_PATH);
            list.addAll(JsonUtil.fromJsonList(IoUtils.readString(in), BitmapPenStyle.class));
        } catch (IOException e) {
            // When the asset can't be opened or read, the list stays empty rather than the call
            // failing.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return list;
    }
}
