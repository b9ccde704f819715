/*
 * Plugs the template resource config into ConfigLoader, reading the launcher's template paths.
 * parse wraps the raw stream text in a ConfigText.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.config2.ConfigLoader;
import app.util2.IoUtils;

import java.io.InputStream;

public class TemplateConfigLoader extends ConfigLoader<ConfigText> {
    @Override
    protected String getAssetsPath() {
        // The assets path never varies with the flag and always uses false.
        return PhotoEditorLauncher.getConfig().getResourcePaths().getTemplate(false).getAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getTemplate(isOs).getOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getTemplate(isOs).getSdcardPath();
    }

    @Override
    protected ConfigText parse(InputStream inputStream) {
        // Decoding and path filling are left to ResourceConfigs.getTemplateBean.
        String resultJson = IoUtils.readString(inputStream);
        return new ConfigText(resultJson);
    }
}
