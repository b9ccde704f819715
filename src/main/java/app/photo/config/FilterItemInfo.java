package app.photo.config;

/**
 * One entry of an editor tab or menu list: its id within the list, its icon and its title
 * (resource ids; 0 when the entry has no icon).
 */
public class FilterItemInfo {
    /**
     * Unique only within its own list, so different lists may reuse the same value.
     */
    private final int type;
    private final int iconId;
    private final int titleRes;

    public FilterItemInfo(int type, int iconId, int titleRes) {
        this.type = type;
        this.iconId = iconId;
        this.titleRes = titleRes;
    }

    public int getType() {
        return type;
    }

    public int getIconId() {
        return iconId;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
