/*
 * Plugs the decorate resource config into ConfigLoader. Asset, online and sdcard locations come
 * from the launcher's decorate paths, and parse keeps the stream's text unparsed in a ConfigText.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.config2.ConfigLoader;
import app.util2.IoUtils;

import java.io.InputStream;

public class DecorateConfigLoader extends ConfigLoader<ConfigText> {
    @Override
    protected String getAssetsPath() {
        // Assets always use the false variant of the decorate paths.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getDecorate(false).getAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getDecorate(isOs).getOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getDecorate(isOs).getSdcardPath();
    }

    @Override
    protected ConfigText parse(InputStream inputStream) {
        // The whole stream is read as one string, and decoding is left to
        // ResourceConfigs.getDecorateResource.
        String resultJson = IoUtils.readString(inputStream);
        return new ConfigText(resultJson);
    }
}
