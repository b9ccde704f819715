/*
 * Supplies the locations of the editor's configuration files to ItemProvider callers. Getters
 * without a flag return a MediaItemInfo holding just one relative config path. Getters that take
 * isTest return a six-path MediaItemInfo: the data file and then its version file, each given as
 * the relative path, the same path under getStorageDir and the same path under getLibraryDir. The
 * isTest flag reaches only those two directory helpers, so it changes where the copies sit but
 * never the file names.
 */
package app.config4;

import app.download.AppPaths;
import app.photo.config.ItemProvider;
import app.photo.config.MediaItemInfo;
import app.util2.FileUtils;

public class ConfigPathProvider implements ItemProvider {
    @Override
    public MediaItemInfo getColorConfig() {
        return new MediaItemInfo("config/colors.xml");
    }

    @Override
    public MediaItemInfo getStickerConfig() {
        return new MediaItemInfo("config/local_sticker.json");
    }

    @Override
    public MediaItemInfo getFrame(boolean isTest) {
        // Argument order is the data file (relative, storage, library) followed by the version
        // file in the same order, and every six-argument getter below keeps this order. For isTest
        // true the storage path is the external directory followed by
        // test/config/frame_editor.json.
        return new MediaItemInfo("config/frame_editor.json",
                getStorageDir(isTest) + "config/frame_editor.json",
                getLibraryDir(isTest) + "config/frame_editor.json",
                "config/frame_version_editor.json",
                getStorageDir(isTest) + "config/frame_version_editor.json",
                getLibraryDir(isTest) + "config/frame_version_editor.json"
        );
    }

    @Override
    public MediaItemInfo getBackground(boolean isTest) {
        return new MediaItemInfo("config/bg_editor.json",
                getStorageDir(isTest) + "config/bg_editor.json",
                getLibraryDir(isTest) + "config/bg_editor.json",
                "config/bg_version_editor.json",
                getStorageDir(isTest) + "config/bg_version_editor.json",
                getLibraryDir(isTest) + "config/bg_version_editor.json"
        );
    }

    @Override
    public MediaItemInfo getServerImages() {
        return new MediaItemInfo("config/cutout_bg.xml");
    }

    @Override
    public MediaItemInfo getDecorate(boolean isTest) {
        return new MediaItemInfo("config/decorate.json",
                getStorageDir(isTest) + "config/decorate.json",
                getLibraryDir(isTest) + "config/decorate.json",
                "config/decorate_version.json",
                getStorageDir(isTest) + "config/decorate_version.json",
                getLibraryDir(isTest) + "config/decorate_version.json"
        );
    }

    @Override
    public MediaItemInfo getFont(boolean isTest) {
        return new MediaItemInfo("config/font_editor.json",
                getStorageDir(isTest) + "config/font_editor.json",
                getLibraryDir(isTest) + "config/font_editor.json",
                "config/font_version_editor.json",
                getStorageDir(isTest) + "config/font_version_editor.json",
                getLibraryDir(isTest) + "config/font_version_editor.json"
        );
    }

    @Override
    public MediaItemInfo getDrawConfig() {
        return new MediaItemInfo("config/draw.xml");
    }

    @Override
    public MediaItemInfo getSticker(boolean isTest) {
        return new MediaItemInfo("config/sticker_editor.json",
                getStorageDir(isTest) + "config/sticker_editor.json",
                getLibraryDir(isTest) + "config/sticker_editor.json",
                "config/sticker_version_editor.json",
                getStorageDir(isTest) + "config/sticker_version_editor.json",
                getLibraryDir(isTest) + "config/sticker_version_editor.json"
        );
    }

    @Override
    public MediaItemInfo getCollageTemplateConfig() {
        return new MediaItemInfo("config/collage.json");
    }

    @Override
    public MediaItemInfo getFreestyleTemplateConfig() {
        return new MediaItemInfo("config/freestyle.json");
    }

    @Override
    public MediaItemInfo getMosaicConfig() {
        return new MediaItemInfo("config/mosaic.xml");
    }

    @Override
    public MediaItemInfo getTemplate(boolean isTest) {
        return new MediaItemInfo("config/template_new_editor.json",
                getStorageDir(isTest) + "config/template_new_editor.json",
                getLibraryDir(isTest) + "config/template_new_editor.json",
                "config/template_new_version_editor.json",
                getStorageDir(isTest) + "config/template_new_version_editor.json",
                getLibraryDir(isTest) + "config/template_new_version_editor.json"
        );
    }

    @Override
    public MediaItemInfo getMirrorConfig() {
        return new MediaItemInfo("config/mirror.xml");
    }

    @Override
    public MediaItemInfo getFitBorderConfig() {
        return new MediaItemInfo("config/fit_border.xml");
    }

    /**
     * Joins the AppPaths base directory and photoeditorprolib/ by plain concatenation, so the base
     * must end in a separator for config/... to land inside it. Because it is protected, an
     * override moves the library copy for all six-path getters at once.
     */
    protected String getLibraryDir(boolean isTest) {
        return AppPaths.getBaseDir(isTest).concat("photoeditorprolib/");
    }

    /**
     * Test runs get a test/ subfolder of the external directory, while normal runs get the
     * external directory itself, which keeps test copies apart from normal ones.
     */
    protected String getStorageDir(boolean isTest) {
        return isTest ? FileUtils.getExternalDirectory().concat("test/") : FileUtils.getExternalDirectory();
    }
}
