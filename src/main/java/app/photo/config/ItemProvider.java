package app.photo.config;

/**
 * Each method returns the paths of one editor config file; those taking isTest also give the
 * storage, online and version-file paths, in the test folders when isTest is set.
 */
public interface ItemProvider {
    MediaItemInfo getColorConfig();
    MediaItemInfo  getStickerConfig();
    MediaItemInfo  getFrame(boolean isTest);
    MediaItemInfo getBackground(boolean isTest);
    MediaItemInfo getServerImages();
    MediaItemInfo getDecorate(boolean isTest);
    MediaItemInfo getFont(boolean isTest);
    MediaItemInfo  getDrawConfig();
    MediaItemInfo getSticker(boolean isTest);
    MediaItemInfo getCollageTemplateConfig();
    MediaItemInfo getFreestyleTemplateConfig();
    MediaItemInfo getMosaicConfig();
    MediaItemInfo getTemplate(boolean isTest);
    MediaItemInfo getMirrorConfig();
    MediaItemInfo getFitBorderConfig();
}
