/*
 * Holds editor-wide settings and hands out the providers the editor uses. Item paths, the select
 * callback, the filter list, the loading overlay and the panel config are each built on first
 * request and then kept. Setters return this, so calls can be chained.
 */
package app.photo.config;

import androidx.annotation.NonNull;

import com.prisario.photoeditor.manager.IPhotoSelectCallback;
import com.prisario.photoeditor.manager.PhotoSelectCallback;

import app.photoeditor.bridge.EditorSource;
import app.photoeditor.bridge.DefaultLoadingOverlay;
import app.photoeditor.bridge.LocalPhotoSource;
import app.photoeditor.bridge.LoadingOverlay;
import app.photoeditor.bridge.PhotoSource;
import app.util2.AppHolder;
import app.util2.PackageUtils;
import app.config4.ConfigPathProvider;
import app.config4.PhotoSelectMenuConfig;
import app.config4.ResourceListProvider;
import media.scan.PhotoScanner;

public class PhotoEditorConfig {
    private String appName;
    /**
     * -1 means no count has been set, and getMaxSelectCount then asks PackageUtils for the
     * default.
     */
    private int maxSelect = -1;
    private boolean enabled = true;
    private boolean freeBgEnabled = true;
    private ItemProvider itemSource;
    private ListProvider listProvider;
    private LoadingOverlay configProvider;
    private IPhotoSelectCallback callback;
    private boolean singleSelect = false;
    /**
     * Built when the object is created rather than on first request, so getAlbumProvider never
     * returns null.
     */
    private PhotoSource selector = new LocalPhotoSource();
    private PhotoPanelProvider toolProvider;

    /**
     * Always returns null.
     */
    public EditorSource getDefaultSource() {
        return null;
    }


    public PhotoEditorConfig() {
    }

    public int getMaxSelectCount() {
        // For example, after setMaxSelect(3) this returns 3, while setMaxSelect(-1) goes back to
        // the context-based default.
        return maxSelect == -1 ? PackageUtils.getDefaultMaxSelect(AppHolder.getInstance().getContext()) : maxSelect;
    }

    @NonNull
    public ItemProvider getResourcePaths() {
        // The ConfigPathProvider is built only when no source was set. Passing null to
        // setItemSource makes the next call build and keep a new default.
        if (itemSource == null) {
            itemSource = new ConfigPathProvider();
        }
        return itemSource;
    }

    @NonNull
    public IPhotoSelectCallback getPhotoSelectCallback() {
        if (callback == null) {
            callback = new PhotoSelectCallback();
        }
        return callback;
    }

    @NonNull
    public ListProvider getFilterProvider() {
        if (listProvider == null) {
            listProvider = new ResourceListProvider(AppHolder.getInstance().getContext());
        }
        return listProvider;
    }

    @NonNull
    public LoadingOverlay getConfigProvider() {
        if (configProvider == null) {
            configProvider = new DefaultLoadingOverlay();
        }
        return configProvider;
    }

    @NonNull
    public PhotoSource getAlbumProvider() {
        return selector;
    }

    /**
     * The scanner that keeps the photo database in step with the device's pictures.
     */
    @NonNull
    public PhotoScanner getPhotoScanner() {
        // No field is kept here; each call returns the PhotoScanner singleton.
        return PhotoScanner.getInstance();
    }

    @NonNull
    public PhotoPanelProvider getEditorConfig() {
        if (toolProvider == null) {
              toolProvider = new PhotoSelectMenuConfig();
        }
        return toolProvider;
    }

    @NonNull
    public String getAppName() {
        // Falls back to "PhotoEditor" while no name is stored.
        return appName == null ? "PhotoEditor" : appName;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public boolean isShopEnabled() {
        return enabled;
    }

    public boolean isFreeBgEnabled() {
        return freeBgEnabled;
    }

    public PhotoEditorConfig setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }


    public PhotoEditorConfig setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
        return this;
    }

    public PhotoEditorConfig setItemSource(ItemProvider itemSource) {
        this.itemSource = itemSource;
        return this;
    }

}
