package itemdrag;

/**
 * A view holder that shows when it is being dragged.
 */
public interface SelectionAnimatable {
    void onDragStarted();

    void onDragFinished();
}
