/*
 * Gives VersionConfigParser the local-source locations of the background entry, the same entry
 * whose plain paths BackgroundConfigLoader reads. The isOs flag picks the path variant, except for
 * assets.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import config.online.VersionConfigParser;

public class BackgroundLocalSource extends VersionConfigParser {

    @Override
    protected String getAssetsPath() {
        // The assets path is fixed to the false variant whatever the request flag is.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getBackground(false).getLocalSourceAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getBackground(isOs).getLocalSourceOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getBackground(isOs).getLocalSourceSdcardPath();
    }
}
