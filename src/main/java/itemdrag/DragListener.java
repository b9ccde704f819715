package itemdrag;

/**
 * Decides which list items may be dragged and applies a move.
 */
public interface DragListener {
    boolean canMove(int position);

    /**
     * @return true when the item was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
