/*
 * Declares a generic pick callback whose onPick forwards to accept unless an implementer overrides
 * it.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;

public class MediaPicker<T> {
    private final List<T> items = new ArrayList<>();

    public interface PickCallback<T> {
        void accept(T item);

        default void onPick(T item) {
            accept(item);
        }
    }
}
