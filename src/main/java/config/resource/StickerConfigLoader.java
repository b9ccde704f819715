/*
 * Plugs the sticker resource config into ConfigLoader, with locations from the launcher's sticker
 * paths. parse stores the stream text raw in a ConfigText.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.config2.ConfigLoader;
import app.util2.IoUtils;

import java.io.InputStream;

public class StickerConfigLoader extends ConfigLoader<ConfigText> {
    @Override
    protected String getAssetsPath() {
        // Assets read the false variant regardless of the flag used elsewhere.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getSticker(false).getAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getSticker(isOs).getOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getSticker(isOs).getSdcardPath();
    }

    @Override
    protected ConfigText parse(InputStream inputStream) {
        // The text is not decoded here; getStickerResource does that when called.
        String resultJson = IoUtils.readString(inputStream);
        return new ConfigText(resultJson);
    }
}
