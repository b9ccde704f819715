package listener;

import com.welmerix.common.view.seekbar.SeekBar;

/**
 * Listener of {@link SeekBar}; the touch callbacks are optional.
 */
public interface SeekBarListener {
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    /**
     * Forwards to onStartTracking, so a panel may override either name. If a panel overrides this
     * one, onStartTracking is not called.
     */
    default void onStartTrackingTouch(SeekBar seekBar) {
        onStartTracking(seekBar);
    }

    default void onStopTrackingTouch(SeekBar seekBar) {
        onStopTracking(seekBar);
    }

    /** The same touch callbacks under the names some panels implement. */
    default void onStartTracking(SeekBar seekBar) {
    }

    default void onStopTracking(SeekBar seekBar) {
    }

    /**
     * Neither touch default above calls these two.
     */
    default void onStartTouch(SeekBar seekBar) {
    }

    default void onStopTouch(SeekBar seekBar) {
    }
}
