/*
 * Value holder for the six paths of one config resource, set only through the constructors. The
 * getters return the fields in a different order than their names suggest, so the constructor
 * order matters.
 */
package app.photo.config;

import androidx.annotation.NonNull;

public class MediaItemInfo {
    private String title;
    private String subtitle;
    private String url;
    private String imagePath;
    private String thumb;
    private String tag;

    public MediaItemInfo(@NonNull String title) {
        this.title = title;
    }

    /**
     * Returns title, the only field the one-argument constructor sets; the other getters return
     * null for such an object.
     */
    @NonNull
    public String getAssetsPath() {
        return title;
    }

    public String getLocalSourceAssetsPath() {
        return imagePath;
    }

    public String getOnlineUrl() {
        return url;
    }

    public String getLocalSourceOnlineUrl() {
        return tag;
    }

    public String getSdcardPath() {
        return subtitle;
    }

    public String getLocalSourceSdcardPath() {
        return thumb;
    }

    /**
     * The argument order maps to the getters as follows: title to getAssetsPath, subtitle to
     * getSdcardPath, url to getOnlineUrl, imagePath to getLocalSourceAssetsPath, thumb to
     * getLocalSourceSdcardPath, and tag to getLocalSourceOnlineUrl.
     */
    public MediaItemInfo(@NonNull String title, String subtitle, String url, String imagePath, String thumb, String tag) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.imagePath = imagePath;
        this.thumb = thumb;
        this.tag = tag;
    }
}
