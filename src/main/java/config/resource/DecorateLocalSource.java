/*
 * Gives VersionConfigParser the local-source locations of the decorate entry. It is paired with
 * DecorateConfigLoader, which reads the same entry's plain paths.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import config.online.VersionConfigParser;

public class DecorateLocalSource extends VersionConfigParser {

    @Override
    protected String getAssetsPath() {
        // Unlike the other two getters, this one does not take the isOs flag and is fixed to
        // false.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getDecorate(false).getLocalSourceAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getDecorate(isOs).getLocalSourceOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getDecorate(isOs).getLocalSourceSdcardPath();
    }
}
