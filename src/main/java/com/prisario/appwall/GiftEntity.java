/*
 * Plain mutable holder for one promoted app of the app wall. Many accessors are aliases over a
 * shared field: detail, iconUrl, posterUrl, marketUrl, type, target and the six counters can each
 * be reached under several names, so a value set through one name is read back through all of
 * them. No method validates its input; unset fields stay null, 0 or false.
 */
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

    /**
     * This setter is named setDetails; setDetail further down writes the same field.
     */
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

    /**
     * True only for a non-null, non-empty poster URL: after setPoster("") it is false, while a URL
     * of a single space still counts.
     */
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

    // The gift list's other fields, under the names the gift parser, database and views use.
    private String marketUrl;
    private String version;
    private String target;
    private int clicked;
    private boolean submitted;
    /**
     * Six counters, each with a short-name accessor pair and a longer-name alias: rCount via
     * RateCount, dCount via DisplayCount, lCount via ListCount, sCount via SidebarCount, iCount
     * via InterstitialCount, bCount via BannerCount; the last three aliases have getters only.
     */
    private int rCount, dCount, lCount, sCount, iCount, bCount;
    /**
     * Flags are stored exactly as given; nothing in this class derives them from the URLs or other
     * fields.
     */
    private boolean installed, iconCached, posterCached;

    /**
     * getDetails and getDescription return the same detail field as getDetail.
     */
    public String getDetails() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getDescription() { return detail; }
    /**
     * getIcon, getIconPath and getIconUrl all read iconUrl, and their setters all overwrite it.
     */
    public String getIcon() { return iconUrl; }
    public void setIcon(String icon) { this.iconUrl = icon; }
    public String getIconPath() { return iconUrl; }
    public void setIconPath(String icon) { this.iconUrl = icon; }
    /**
     * The poster aliases share posterUrl, so hasPoster agrees with isPosterEnabled whichever
     * setter was used.
     */
    public String getPoster() { return posterUrl; }
    public void setPoster(String poster) { this.posterUrl = poster; }
    public String getPosterPath() { return posterUrl; }
    public void setPosterPath(String poster) { this.posterUrl = poster; }
    public boolean hasPoster() { return isPosterEnabled(); }
    /**
     * getUrl/setUrl and getMarketUrl/setMarketUrl share marketUrl.
     */
    public String getUrl() { return marketUrl; }
    public void setUrl(String url) { this.marketUrl = url; }
    public String getMarketUrl() { return marketUrl; }
    public void setMarketUrl(String url) { this.marketUrl = url; }
    /**
     * Writes the same type field as setType.
     */
    public void setAppType(String type) { this.type = type; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    /**
     * setShowTarget and setTarget both overwrite target.
     */
    public void setShowTarget(String target) { this.target = target; }
    public int getClicked() { return clicked; }
    public void setClicked(int clicked) { this.clicked = clicked; }
    public boolean isSubmitted() { return submitted; }
    public void setSubmitted(boolean submitted) { this.submitted = submitted; }
    public int getRCount() { return rCount; }
    public void setRCount(int c) { rCount = c; }
    public int getRateCount() { return rCount; }
    public void setRateCount(int c) { rCount = c; }
    public int getDCount() { return dCount; }
    public void setDCount(int c) { dCount = c; }
    public int getDisplayCount() { return dCount; }
    public void setDisplayCount(int c) { dCount = c; }
    public int getLCount() { return lCount; }
    public void setLCount(int c) { lCount = c; }
    public int getListCount() { return lCount; }
    public void setListCount(int c) { lCount = c; }
    public int getSCount() { return sCount; }
    public void setSCount(int c) { sCount = c; }
    public int getSidebarCount() { return sCount; }
    public int getICount() { return iCount; }
    public void setICount(int c) { iCount = c; }
    public int getInterstitialCount() { return iCount; }
    public int getBCount() { return bCount; }
    public void setBCount(int c) { bCount = c; }
    public int getBannerCount() { return bCount; }
    public boolean isInstalled() { return installed; }
    public void setInstalled(boolean installed) { this.installed = installed; }
    public boolean isIconCached() { return iconCached; }
    public void setIconCached(boolean cached) { this.iconCached = cached; }
    public boolean isPosterCached() { return posterCached; }
    public void setPosterCached(boolean cached) { this.posterCached = cached; }
}
