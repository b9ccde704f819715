/*
 * Stand-in for the coach-mark ("newbie guide") library's relative guide layout (not served by
 * Maven Central): the same as GuideTip, a tip layout placed by gravity and offset beside the
 * highlighted view.
 */
package guidelayout;

import guidetip.GuideTip;

public class AnchoredGuideLayout extends GuideTip {

    public AnchoredGuideLayout(int layoutRes, int gravity, int offset) {
        super(layoutRes, gravity, offset);
    }
}
