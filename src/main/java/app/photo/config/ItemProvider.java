package app.photo.config;

/**
 * Each setShow method returns the item it affects, so a caller can toggle visibility and use the
 * item in one expression.
 */
public interface ItemProvider {
    MediaItemInfo getHeader();
    MediaItemInfo  getFooter();
    MediaItemInfo  setShowHeader(boolean show);
    MediaItemInfo setShowFooter(boolean show);
    MediaItemInfo getCover();
    MediaItemInfo setShowCover(boolean show);
    MediaItemInfo setShowBanner(boolean show);
    MediaItemInfo  getBanner();
    MediaItemInfo setShowTitle(boolean show);
    MediaItemInfo getTitleItem();
    MediaItemInfo getBadge();
    MediaItemInfo getIcon();
    MediaItemInfo setShowIcon(boolean show);
    MediaItemInfo getDivider();
    MediaItemInfo getPlaceholder();
}
