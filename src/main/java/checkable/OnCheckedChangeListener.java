package checkable;

import com.welmerix.common.view.radio.RadioCustomGroup;

/**
 * Told when the checked child of a RadioCustomGroup changes; -1 means none.
 */
public interface OnCheckedChangeListener {
    /**
     * checkedId is the child's view id, as RadioCheckable.getId returns it.
     */
    void onCheckedChanged(RadioCustomGroup group, int checkedId);
}
