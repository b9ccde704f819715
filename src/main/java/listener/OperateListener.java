package listener;

/**
 * Told when the user picks one item of an editor view (e.g. a photo of the stitch view).
 */
public interface OperateListener<T> {
    void onPhotoSelected(T current);
}
