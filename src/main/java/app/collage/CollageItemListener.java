/*
 * Callbacks for selecting and deselecting collage items and for the start, movement, end and
 * cancellation of an interaction.
 */
package app.collage;

public interface CollageItemListener {
    void onCancel();

    void onEnd();

    void onItemDeselected(CollageItem collageItem);

    void onItemSelected(CollageItem collageItem);

    void onMove();

    void onStart();
}
