/*
 * Replacement for the Doodle library (cn.hzw.doodle's DoodleOnTouchGestureListener, under the
 * name this app's renamed copy uses; JitPack only, not reachable here): a finger drawn over the
 * board becomes one stroke.
 */
package doodleview;

import doodlecore.DoodleBoard;
import doodlecore.DoodleSelectableItem;

public class DoodleTouchGestureListener {

    public interface SelectionListener {
        void onScaleChanged(DoodleBoard doodle, float scaleX, float scaleY);

        void onSelectionChanged(DoodleBoard doodle, DoodleSelectableItem selectableItem, boolean doubleTap);
    }

    private final DoodleCanvasView doodleView;
    private final SelectionListener selectionListener;

    public DoodleTouchGestureListener(DoodleCanvasView doodleView, SelectionListener selectionListener) {
        this.doodleView = doodleView;
        this.selectionListener = selectionListener;
    }

    public void onScrollBegin(float x, float y) {
        doodleView.beginStroke(doodleView.toBoardX(x), doodleView.toBoardY(y));
    }

    public void onScroll(float x, float y) {
        doodleView.extendStroke(doodleView.toBoardX(x), doodleView.toBoardY(y));
    }

    public void onScrollEnd(float x, float y) {
        doodleView.extendStroke(doodleView.toBoardX(x), doodleView.toBoardY(y));
        doodleView.endStroke();
    }
}
