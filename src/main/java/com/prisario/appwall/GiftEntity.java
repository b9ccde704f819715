package com.prisario.appwall;

/**
 * One promoted app of the app wall.
 */
public class GiftEntity {
    private String packageName;
    private String title;
    private String detail;
    private String iconUrl;
    private String posterUrl;
    private int index;
    private boolean hidden;
    private String type;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetails(String detail) {
        this.detail = detail;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public boolean isPosterEnabled() {
        return posterUrl != null && !posterUrl.isEmpty();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The gift's kind, the key of its localized texts; null when it has none. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
