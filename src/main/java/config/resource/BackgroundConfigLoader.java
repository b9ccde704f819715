/*
 * Plugs the background resource config into the generic ConfigLoader. Its three locations (assets,
 * online URL, sdcard path) come from the launcher's background resource paths. parse reads the
 * whole stream into a ConfigText as raw JSON.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.config2.ConfigLoader;
import app.util2.IoUtils;

import java.io.InputStream;

public class BackgroundConfigLoader extends ConfigLoader<ConfigText> {
    @Override
    protected String getAssetsPath() {
        // The assets path ignores the flag and always reads the false variant.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getBackground(false).getAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getBackground(isOs).getOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getBackground(isOs).getSdcardPath();
    }

    @Override
    protected ConfigText parse(InputStream inputStream) {
        // No JSON decoding happens here. ResourceConfigs decodes the stored text each time a
        // caller asks for it.
        String resultJson = IoUtils.readString(inputStream);
        return new ConfigText(resultJson);
    }
}
