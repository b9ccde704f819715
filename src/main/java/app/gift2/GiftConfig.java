/*
 * Per-name settings for start index, show count and limit. The only way to build one is create,
 * which fills each field from a static lookup keyed by the name. The setters can overwrite the
 * values afterwards.
 */
package app.gift2;

public class GiftConfig {

    private int startIndex;
    private int showCount;
    private int limit;


    private GiftConfig() {
    }


    /**
     * The name is compared with literals that call equals, so a null or unknown name gets the
     * defaults: 0, 0 and 10.
     */
    public static GiftConfig create(String name) {
        GiftConfig giftConfig = new GiftConfig();
        giftConfig.startIndex = startIndexFor(name);
        giftConfig.showCount = showCountFor(name);
        giftConfig.limit = limitFor(name);
        return giftConfig;
    }

    public static int showCountFor(String name) {
        // Only "carousel" gets a non-zero show count.
        if ("carousel".equals(name)) {
            return 10000;
        }
        return 0;
    }

    /**
     * Checked in order: "rate" 5, "popdialog" 2, "wall" 1000, and anything else 10.
     */
    public static int limitFor(String name) {
        if ("rate".equals(name)) {
            return 5;
        }
        if ("popdialog".equals(name)) {
            return 2;
        }
        if ("wall".equals(name)) {
            return 1000;
        }
        return 10;
    }

    public static int startIndexFor(String name) {
        // Only "banner" starts past 0.
        if ("banner".equals(name)) {
            return 2;
        }
        return 0;
    }


    public int getLimit() {
        return this.limit;
    }

    public int getShowCount() {
        return this.showCount;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String toString() {
        return "GiftConfig{mStartIndex=" + this.startIndex + ", mShowCount=" + this.showCount + ", mLimit=" + this.limit + '}';
    }
}
