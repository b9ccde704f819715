/*
 * Gives VersionConfigParser the sticker entry's local-source locations, alongside
 * StickerConfigLoader's plain paths.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import config.online.VersionConfigParser;

public class StickerLocalSource extends VersionConfigParser {

    @Override
    protected String getAssetsPath() {
        // The assets path is fixed to the false variant of the sticker paths.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getSticker(false).getLocalSourceAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getSticker(isOs).getLocalSourceOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getSticker(isOs).getLocalSourceSdcardPath();
    }

}
