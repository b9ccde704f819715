package edit;

/**
 * Told when the text sticker a panel shows was changed from outside the panel (undo, redo).
 */
public interface OnEditChangeListener {
    /**
     * EditEvent has no fields; what a listener learns beyond the call itself is count.
     */
    void onEditChanged(EditEvent event, int count);
}
