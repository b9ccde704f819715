/*
 * Gives VersionConfigParser the template entry's local-source locations. It is paired with
 * TemplateConfigLoader, which reads the same entry's plain paths.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import config.online.VersionConfigParser;

public class TemplateLocalSource extends VersionConfigParser {

    @Override
    protected String getAssetsPath() {
        // Like every local source here, the assets path is taken from the false variant.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getTemplate(false).getLocalSourceAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getTemplate(isOs).getLocalSourceOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getTemplate(isOs).getLocalSourceSdcardPath();
    }

}
