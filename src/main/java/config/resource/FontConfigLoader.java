/*
 * Loads the font config through ConfigLoader, using the launcher's font paths for its three
 * locations. Unlike the text loaders, parse decodes a JSON list of FontEntity and writes it into
 * FontDao. It then returns the grouped fonts as the DAO holds them afterwards. The result reaches
 * whichever callback ResourceConfigs.loadFontConfig was given.
 */
package config.resource;

import app.photoeditor.bridge.PhotoEditorLauncher;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.entity.FontEntityGroup;
import app.config2.ConfigLoader;
import app.database.FontDao;
import app.util.JsonUtil;
import app.util2.IoUtils;

import java.io.InputStream;
import java.util.List;

public class FontConfigLoader extends ConfigLoader<List<FontEntityGroup>> {
    @Override
    protected String getAssetsPath() {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFont(false).getAssetsPath();
    }

    @Override
    protected String getOnlineUrl(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFont(isOs).getOnlineUrl();
    }

    @Override
    protected String getSdcardPath(boolean isOs) {
        return PhotoEditorLauncher.getConfig().getResourcePaths().getFont(isOs).getSdcardPath();
    }

    @Override
    protected List<FontEntityGroup> parse(InputStream inputStream) {
        // The list is decoded straight from the stream's full text, one FontEntity per JSON
        // element.
        List<FontEntity> list = JsonUtil.fromJsonList(IoUtils.readString(inputStream), FontEntity.class);
        // The DAO is replaced before the read-back, so the returned groups reflect the DAO state
        // after this parse, not the raw list alone.
        FontDao.getInstance().replaceFonts(list);
        return FontDao.getInstance().getFontGroups();
    }
}
