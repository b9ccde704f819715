/*
 * Plugs the frame resource config into ConfigLoader, reading its three locations from the
 * launcher's frame paths. parse keeps the stream text raw in a ConfigText.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.config2.ConfigLoader;
import app.util2.IoUtils;

import java.io.InputStream;

public class FrameConfigLoader extends ConfigLoader<ConfigText> {
    @Override
    protected String getAssetsPath() {
        // The false variant is used for assets whatever the request asks.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFrame(false).getAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFrame(isOs).getOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFrame(isOs).getSdcardPath();
    }

    @Override
    protected ConfigText parse(InputStream inputStream) {
        // The text is kept as is; ResourceConfigs.getFrameBean decodes it and fills in file paths.
        String resultJson = IoUtils.readString(inputStream);
        return new ConfigText(resultJson);
    }
}
