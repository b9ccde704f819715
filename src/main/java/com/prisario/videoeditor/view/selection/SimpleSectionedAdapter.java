package com.prisario.videoeditor.view.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import photo.to.video.music.slideshow.R;

/**
 * The sectioned adapter implementation with
 * text title separator for each section.
 * <p>
 *
 * @param <VH> The view holder class for content item view.
 */
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder>
        extends SectionedRecyclerViewAdapter<HeaderViewHolder, VH, RecyclerView.ViewHolder> {

    // --- Protected methods ----------------------------------------------------------------------

    /**
     * Returns the resource identifier for the text view that
     * is intended for display the section title.
     *
     * @return The title text view identifier.
     */
    @IdRes
    protected int getTitleTextId() {
        // The default title id; subclasses whose header layout uses another id override this.
        return R.id.title_text;
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * It rebinds the data only. The view holder was created beforehand in call the
     * method {@link #onCreateViewHolder(ViewGroup, int)}.
     *
     * @param holder  The ViewHolder which contains view.
     * @param section The section index of the header.
     */
    @Override
    protected void bindHeaderViewHolder(HeaderViewHolder holder, int section) {
        // The title is captured by the listener set below. Each bind replaces the previous
        // listener, so a recycled header reports its current section.
        String title = getSectionTitle(section);
        holder.setTitle(title);
        holder.setSelectAllVisible(isSelectAllVisible());
        // Dereferences selectAllView without the null check that setSelectAllVisible makes, so the
        // header layout must contain R.id.select_all.
        holder.selectAllView.setOnClickListener(view -> onHeaderClicked(title, holder, view));

    }

    private void onHeaderClicked(String title, HeaderViewHolder holder, View view) {
        // Reports the inverse of the view's current selected state and leaves that state
        // unchanged; updating it is up to the subclass. Sections are identified by title, so two
        // sections with the same title cannot be told apart here.
        onHeaderSelectionChanged(title, !holder.selectAllView.isSelected());
    }

    /**
     * Does nothing by default.
     */
    protected void onHeaderSelectionChanged(String title, boolean selected) {

    }

    /**
     * By default the select-all button is hidden, though its click listener is still set.
     */
    protected boolean isSelectAllVisible() {
        return false;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} for the header of the given type to
     * represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound
     *                 to an adapter header.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder for the header that holds a header View of the given view type.
     */
    @Override
    protected HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // inflate header view
        int headerId = getHeaderLayoutId();
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the layout's params apply.
        View headerView = LayoutInflater.from(parent.getContext()).inflate(headerId, parent, false);
        // create view holder
        return new HeaderViewHolder(headerView, getTitleTextId());
    }

    /**
     * Return if the section has footer.
     *
     * @param section section index.
     * @return <b>true</b> if the specified section has footer; otherwise returns <b>false</b>.
     */
    @Override
    protected boolean hasFooter(int section) {
        // With no footers, no position gets the footer type. So the null returned by
        // createFooterViewHolder never reaches RecyclerView, as long as content types avoid -2.
        return false;
    }

    /**
     * Called by RecyclerView to display the data at the specified footer of the specified section of the adapter.
     * It rebinds the data only. The view holder was created beforehand in call the method {@link #createFooterViewHolder(ViewGroup, int)}.
     *
     * @param holder  The ViewHolder which contains view.
     * @param section The section index of the footer.
     */
    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} for the footer of the given type to represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound
     *                 to an adapter footer.
     * @param viewType The view type of the new View.
     * @return Always <b>null</b>; this adapter has no footers.
     */
    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Returns the section title for the specified section index.
     *
     * @param section The section index.
     * @return The section title.
     */
    protected abstract String getSectionTitle(int section);

    /**
     * Returns the resource identifier of the header layout to inflate for the
     * header view holder.
     *
     * @return The header layout identifier.
     */
    @LayoutRes
    protected int getHeaderLayoutId() {
        // Whatever layout is used must contain both the title id and R.id.select_all.
        return R.layout.view_header;
    }
}
