/*
 * Plain data holder for a classify string, two counts, a banner string and an int of flags. Each
 * field has a getter and a setter, and toString shows all five. Nothing here checks or relates the
 * values; ints default to 0 and strings to null until set.
 */
package app.config3;

public class ClassifyInterval {
    private String classify;
    private int mainCount;
    private int extraCount;
    private String banner;
    private int flags;

    public String getBanner() {
        return this.banner;
    }

    public String getClassify() {
        return this.classify;
    }

    public int getExtraCount() {
        return this.extraCount;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getMainCount() {
        return this.mainCount;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setMainCount(int mainCount) {
        this.mainCount = mainCount;
    }

    @Override
    public String toString() {
        return "ClassifyInterval{classify='" + this.classify + "', mainCount=" + this.mainCount + ", extraCount=" + this.extraCount + ", banner=" + this.banner + ", flags=" + this.flags + '}';
    }
}
