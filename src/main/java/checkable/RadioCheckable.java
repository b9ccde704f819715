package checkable;

import android.widget.Checkable;

/**
 * A checkable child of a radio group, found by its view id.
 */
public interface RadioCheckable extends Checkable {
    /**
     * Same signature as View.getId, so a View implementing this needs no extra method.
     */
    int getId();
}
