package source;

import app.config4.ConfigPathProvider;

/**
 * The item source the app hands to PhotoEditorConfig at start: the editor's config files (colours,
 * stickers, frames, backgrounds, fonts, templates, ...) at their default asset, storage and
 * library paths.
 */
public class DefaultItemSource extends ConfigPathProvider {

    /**
     * Adds no state or behaviour of its own to ConfigPathProvider.
     */
    public DefaultItemSource() {
    }
}
