package mirror;

/**
 * One mirror layout of config/mirror.xml: type 0 (2D) or 1 (3D; type 0 is also the "none"
 * entry the mirror tool adds), the number of panes (2 or 4), the split orientation of two panes
 * (0 side by side, 1 one above the other), the flip of each pane (0 none, 1 horizontal, 2
 * vertical, 3 both), a rotation of the whole picture in degrees, a thumbnail and an optional
 * mask drawn over the result.
 */
public class MirrorLayout {
    private int type;
    private String name;
    private int number;
    private int orientation;
    private float rotate;
    private int one;
    private int two;
    private int three;
    private int four;
    private String thumbPath;
    private String overPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    /**
     * These setters have no getters of their own; the four flips are read back together through
     * getFlips.
     */
    public void setOne(int one) {
        this.one = one;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public void setFour(int four) {
        this.four = four;
    }

    /** The flips of the panes, in pane order. */
    public int[] getFlips() {
        // Always four entries, whatever number holds. It is a new array on each call, so changing
        // it leaves the layout as it is.
        return new int[]{one, two, three, four};
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Stored as overPath and read back through getMaskPath.
     */
    public void setOverPath(String overPath) {
        this.overPath = overPath;
    }

    /** The mask drawn over the mirrored picture; null for none. */
    public String getMaskPath() {
        return overPath;
    }
}
