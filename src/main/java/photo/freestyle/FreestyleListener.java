package photo.freestyle;

/**
 * Callbacks from the freestyle editor to its host.
 */
public interface FreestyleListener {
    default void onConfirm() {}

    default void onCancel() {}

    default void onReset() {}

    default void onImageSelected(FreestyleImage image) {}

    default void onImageChanged(FreestyleImage image) {}

    /**
     * A layout became current (touched or kept after a shuffle).
     */
    void onSelectChanged(FreestyleImage image);

    /**
     * The current layout was tapped and brought to the front.
     */
    void onSelected(FreestyleImage image);

    void onSelectCleared();

    /**
     * A photo was added or removed.
     */
    void onPhotosChanged();

    /**
     * The current layout was moved, scaled or rotated.
     */
    void onLayoutChanged();
}
