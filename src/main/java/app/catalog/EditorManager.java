package app.catalog;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AppHolder;

/**
 * Editor settings kept in the app's preferences: collage spacing, output size and format, the
 * recent-sticker list and the one-time hints.
 */
public class EditorManager {

    private static final String PREFS_NAME = "photo_editor";
    private static final int DEFAULT_PADDING = 10;
    private static final int DEFAULT_SPACE = 10;
    private static final int DEFAULT_RADIUS = 0;
    private static final int DEFAULT_OUTPUT_SIZE = 2048;

    private static volatile EditorManager instance;

    private boolean previewEnabled = true;

    public static EditorManager getInstance() {
        if (instance == null) {
            synchronized (EditorManager.class) {
                if (instance == null) {
                    instance = new EditorManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getDefaultPadding() {
        return getPadding();
    }

    public int getDefaultSpace() {
        return getSpace();
    }

    public int getDefaultRadius() {
        return getRadius();
    }

    public int getPadding() {
        return prefs().getInt("collage_padding", DEFAULT_PADDING);
    }

    public void setPadding(int padding) {
        prefs().edit().putInt("collage_padding", padding).apply();
    }

    public int getSpace() {
        return prefs().getInt("collage_space", DEFAULT_SPACE);
    }

    public void setSpace(int space) {
        prefs().edit().putInt("collage_space", space).apply();
    }

    public int getRadius() {
        return prefs().getInt("collage_radius", DEFAULT_RADIUS);
    }

    public void setRadius(int radius) {
        prefs().edit().putInt("collage_radius", radius).apply();
    }

    /**
     * 0 keeps the source format, 1 saves JPG, 2 saves PNG.
     */
    public int getImageFormat() {
        return prefs().getInt("image_format", 0);
    }

    public int getOutputSize() {
        return prefs().getInt("output_size", DEFAULT_OUTPUT_SIZE);
    }

    public int getOutputWidth() {
        return getOutputSize();
    }

    public int getSaveWidth() {
        return getOutputSize();
    }

    public int getMaxEdge() {
        return getOutputSize();
    }

    public String getSaveDirectory() {
        return PathConstants.getSaveDirectory();
    }

    public String getRecentStickers() {
        return prefs().getString("recent_stickers", "");
    }

    public void setRecentStickers(String recentStickers) {
        prefs().edit().putString("recent_stickers", recentStickers).apply();
    }

    public boolean isShowGuideGrid() {
        return prefs().getBoolean("show_guide_grid", true);
    }

    /**
     * Whether the photo pickers show their empty-list tip.
     */
    public boolean isTipEnabled() {
        return prefs().getBoolean("picker_tip", true);
    }

    public boolean isEnabled() {
        return isTipEnabled();
    }

    public boolean shouldShowHint() {
        return prefs().getBoolean("cutout_hint", true);
    }

    public void setShouldShowHint(boolean show) {
        prefs().edit().putBoolean("cutout_hint", show).apply();
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setPreviewEnabled(boolean enabled) {
        this.previewEnabled = enabled;
    }
}
