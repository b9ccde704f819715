/*
 * Callback told of an int value change, with old and new values.
 */
package app.listener2;

public interface ValueChangeListener {
    void onValueChanged(int oldValue, int newValue);
}
