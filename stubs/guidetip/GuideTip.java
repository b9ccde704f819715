/*
 * Stand-in for the coach-mark ("newbie guide") library's tip (not served by Maven Central): a tip
 * layout placed beside the highlighted view, by gravity (BOTTOM, TOP, LEFT, RIGHT, else centred)
 * and an offset in pixels.
 */
package guidetip;

public class GuideTip {

    public final int layoutRes;
    public final int gravity;
    public final int offset;

    public GuideTip(int layoutRes, int gravity, int offset) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.offset = offset;
    }
}
