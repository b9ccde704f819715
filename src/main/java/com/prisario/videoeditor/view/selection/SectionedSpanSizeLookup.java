package com.prisario.videoeditor.view.selection;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The implementation of the SpanSizeLookup for the SectionedRecyclerView.
 * Span size for headers and footers will be equals to the grid layout span count.
 * Other spans have 1 span size.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    // --- Local variables ------------------------------------------------------------------------

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    /**
     * Both references are held for the lookup's lifetime. The span count is read on each call, so
     * a later span count change on this manager applies.
     */
    protected GridLayoutManager gridLayoutManager;

    // --- Constructors ---------------------------------------------------------------------------

    /**
     * Creates the instacne of th {@link SectionedSpanSizeLookup} class.
     *
     * @param adapter           The sectioned recycler view adapter for which
     *                          this span size lookup is used.
     * @param gridLayoutManager The grid layout manager for which this span
     *                          size lookup is used.
     */
    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter,
                                   GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = gridLayoutManager;
    }

    // --- Public methods -------------------------------------------------------------------------

    /**
     * Returns the number of span occupied by the item at <code>position</code>.
     * <p>Note: Max span size will be returned for header and footer
     *
     * @param position The adapter position of the item in question.
     * @return The number of spans occupied by the item at the provided position.
     */
    @Override
    public int getSpanSize(int position) {
        // check if the position is header or footer
        if (adapter.isHeader(position) || adapter.isFooter(position)) {
            // Headers and footers fill a whole row, so each section's items start on a fresh row.
            // Content items take one span. Example: with a span count of 4, a section of 6 items
            // lays out as a header row, then rows of 4 and 2.
            return gridLayoutManager.getSpanCount();
        }
        // calculate span size for the content item
        return 1;
    }
}
