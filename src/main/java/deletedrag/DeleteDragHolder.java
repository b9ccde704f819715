package deletedrag;

/**
 * A view holder that can be dragged onto the delete area.
 */
public interface DeleteDragHolder {
    void onDragFinished();

    void onDeleteRequested();
}
