/*
 * Gives VersionConfigParser the local-source locations of the font entry, alongside
 * FontConfigLoader's plain paths for the same entry.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import config.online.VersionConfigParser;

public class FontLocalSource extends VersionConfigParser {

    @Override
    protected String getAssetsPath() {
        // The assets path takes no flag and always uses the false variant.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFont(false).getLocalSourceAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFont(isOs).getLocalSourceOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFont(isOs).getLocalSourceSdcardPath();
    }
}
