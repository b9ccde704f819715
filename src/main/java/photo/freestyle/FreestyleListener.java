package photo.freestyle;

/**
 * Callbacks from the freestyle editor to its host.
 */
public interface FreestyleListener {
    void onConfirm();

    void onCancel();

    void onReset();

    void onImageSelected(FreestyleImage image);

    void onImageChanged(FreestyleImage image);
}
