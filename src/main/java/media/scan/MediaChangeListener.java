/*
 * Single no-argument callback that PhotoScanner calls when stored photos change.
 */
package media.scan;

public interface MediaChangeListener {
    void onChanged();
}
