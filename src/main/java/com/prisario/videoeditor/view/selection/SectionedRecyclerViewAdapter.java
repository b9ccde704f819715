package com.prisario.videoeditor.view.selection;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * The recycler view adapter with separate items into sections.
 * <p>
 * Each adapter item is of one of 3 types: header, regular item and footer.
 * Every section has a header; the footer can be enabled and disabled per section.
 * Items can be grouped into a sections with specific header and footer for each section.
 * Also the adapter gives an ability to separate methods of creation and binding items with view holders.
 * The header, content item and footer has it own view type, so different {@link RecyclerView.ViewHolder} objects
 * can be used for different header/footer.
 * <p>
 *
 * @param <H> Header view holder class.
 * @param <VH> Content view holder class.
 * @param <F> Footer view holder class.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // --- Local variables ------------------------------------------------------------------------

    private int[] sectionIndexes = null;
    /**
     * Together with sectionIndexes, these are parallel tables indexed by adapter position, each
     * itemCount long. itemIndexes is the index within the section, and is 0 for headers and
     * footers.
     */
    private int[] itemIndexes = null;
    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;
    /**
     * The total number of positions: every section's items, plus one header per section, plus one
     * footer where hasFooter is true. Only rebuildSections assigns it.
     */
    private int itemCount = 0;

    // --- Public methods -------------------------------------------------------------------------

    /**
     * Creates the instance of the {@link SectionedRecyclerViewAdapter} class.
     */
    public SectionedRecyclerViewAdapter() {
        // register section observer
        registerAdapterDataObserver(new SectionObserver());
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // This is the count cached at the last rebuild, not a fresh count. It is 0 until the first
        // rebuild, which happens on attach, on any notify call, or lazily in getItemViewType,
        // isHeader or isFooter.
        return itemCount;
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     * <p>Note: This implementation return the same view type for all sections.
     *
     * @return integer value identifying the type of the view needed to represent the item at
     *                 <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        // rebuild sections if the array is not initialized yet
        if (sectionIndexes == null) {
            // The lazy rebuild covers view-type queries made before attach and before any
            // notification.
            rebuildSections();
        }
        // obtain position info
        int sectionIndex = sectionIndexes[position];
        int sectionItemIndex = itemIndexes[position];

        // check the specified view type
        if (isHeader(position)) {
            // Headers and footers are typed by section only; the item index matters only for
            // content.
            return getHeaderViewType(sectionIndex);
        } else if (isFooter(position)) {
            return getFooterViewType(sectionIndex);
        } else {
            return getContentViewType(sectionIndex, sectionItemIndex);
        }
    }

    /**
     * Returns the type of header. Default implementation returns constant value.
     *
     * @param section The section which header is counted.
     * @return The type of header for the specified section.
     */
    protected int getHeaderViewType(int section) {
        // -1 is the value isHeaderViewType matches. An override that returns another value makes
        // onCreateViewHolder treat headers as content unless isHeaderViewType is overridden too.
        return -1;
    }

    /**
     * Returns the type of content view of a specified item in section.
     *
     * @param section     The section which item is counted.
     * @param sectionItem The position of the item in the section.
     * @return The type of content view for the specified item position in the section.
     */
    protected int getContentViewType(int section, int sectionItem) {
        // Must stay apart from the header (-1) and footer (-2) values, or onCreateViewHolder
        // routes content to the wrong factory.
        return -3;
    }

    /**
     * Returns the section index for the specified item position.
     *
     * @param itemPosition The position of the item in the adapter.
     * @return The section index of the item.
     */
    public int getSectionIndex(int itemPosition) {
        // There is no lazy rebuild here. Valid only after the tables exist, and only for positions
        // 0 to itemCount-1.
        return sectionIndexes[itemPosition];
    }

    /**
     * Checks if the specified position is a footer.
     *
     * @return <b>true</b> if the specified position is a footer; otherwise returns <b>false</b>.
     */
    public boolean isFooter(int position) {
        if (footerFlags == null) {
            rebuildSections();
        }
        return footerFlags[position];
    }

    /**
     * Checks if the specified view type if footer.
     *
     * @param viewType The view type to check.
     * @return <b>true</b> if the specified view type is a footer; otherwise returns <b>false</b>.
     */
    protected boolean isFooterViewType(int viewType) {
        // Must match the default in getFooterViewType.
        return viewType == -2;
    }


    /**
     * Checks if the specified position is a header?
     *
     * @return <b>true</b> if the position is a header; otherwise returns <b>false</b>.
     */
    public boolean isHeader(int position) {
        if (headerFlags == null) {
            rebuildSections();
        }
        return headerFlags[position];
    }

    /**
     * Checks if the specified view type if header.
     *
     * @param viewType The view type to check.
     * @return <b>true</b> if the specified view type is a header; otherwise returns <b>false</b>.
     */
    protected boolean isHeaderViewType(int viewType) {
        // Must match the default in getHeaderViewType.
        return viewType == -1;
    }

    // --- Overrides ------------------------------------------------------------------------------

    /**
     * This method is called by RecyclerView when they start observing this Adapter.
     * <p>
     * Keep in mind that same adapter may be observed by multiple RecyclerViews.
     *
     * @param recyclerView The RecyclerView instance which started observing this adapter.
     * @see #onDetachedFromRecyclerView(RecyclerView)
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Builds the tables as soon as a RecyclerView attaches, so getItemCount is correct before
        // the first layout.
        rebuildSections();
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * It rebinds the data only. The view holder was created beforehand in call the
     * method {@link #onCreateViewHolder(ViewGroup, int)}.
     *
     * @param holder   The ViewHolder which contains view.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the tables directly, relying on them being built already by attach or by
        // getItemViewType.
        int sectionIndex = sectionIndexes[position];
        int sectionItemIndex = itemIndexes[position];

        // Because of erasure these casts are unchecked and cannot fail here. Only the one matching
        // the position's kind is passed on, and a wrong holder type fails at that bind call.
        @SuppressWarnings("unchecked")
        H headerHolder = (H) holder;
        @SuppressWarnings("unchecked")
        VH contentHolder = (VH) holder;
        @SuppressWarnings("unchecked")
        F footerHolder = (F) holder;

        // bind the view holder
        if (isHeader(position)) {
            bindHeaderViewHolder(headerHolder, sectionIndex);
        } else if (isFooter(position)) {
            bindFooterViewHolder(footerHolder, sectionIndex);
        } else {
            bindItemViewHolder(contentHolder, sectionIndex, sectionItemIndex);
        }
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given
     * type to represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound
     *                 to an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // return recycler view holder of specified type
        if (isHeaderViewType(viewType)) {
            // Routing works only while the isHeaderViewType and isFooterViewType checks match the
            // values returned by getHeaderViewType and getFooterViewType.
            return createHeaderViewHolder(parent, viewType);
        } else if (isFooterViewType(viewType)) {
            return createFooterViewHolder(parent, viewType);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    // --- Abstract methods: section data ---------------------------------------------------------

    /**
     * Returns the total number of sections in the data set held by the adapter.
     *
     * @return The total number of sections in this adapter.
     */
    protected abstract int getSectionCount();

    /**
     * Returns the total number of items in the specified section
     * of data set held by the adapter.
     *
     * @param section The index of the section.
     * @return The total number of items in the specified section.
     */
    protected abstract int getItemCountInSection(int section);

    /**
     * Return if the section has footer.
     *
     * @return <b>true</b> if the specified section has footer; otherwise returns <b>false</b>.
     */
    protected abstract boolean hasFooter(int section);

    // --- Abstract methods: view holders ---------------------------------------------------------

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} for the header of the given type to
     * represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound
     *                 to an adapter header.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder for the header that holds a header View of the given view type.
     */
    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} for the content item of the given type to represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound
     *                 to an adapter item.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder for the content item that holds a content View of the given view type.
     */
    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} for the footer of the given type to represent an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound
     *                 to an adapter footer.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder for the footer that holds a footer View of the given view type.
     */
    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    /**
     * Called by RecyclerView to display the data at the specified header of the specified section of the adapter.
     * It rebinds the data only. The view holder was created beforehand in call the method {@link #createHeaderViewHolder(ViewGroup, int)}.
     *
     * @param holder  The ViewHolder which contains view.
     * @param section The section index of the header.
     */
    protected abstract void bindHeaderViewHolder(H holder, int section);

    /**
     * Called by RecyclerView to display the data at the specified footer of the specified section of the adapter.
     * It rebinds the data only. The view holder was created beforehand in call the method {@link #createFooterViewHolder(ViewGroup, int)}.
     *
     * @param holder  The ViewHolder which contains view.
     * @param section The section index of the footer.
     */
    protected abstract void bindFooterViewHolder(F holder, int section);

    /**
     * Called by RecyclerView to display the data at the specified item of the specified section of the adapter.
     * It rebinds the data only. The view holder was created beforehand in call the method {@link #createItemViewHolder(ViewGroup, int)}.
     *
     * @param holder      The ViewHolder which contains view.
     * @param section     The section index of the item.
     * @param sectionItem The position of the item within the section data set.
     */
    protected abstract void bindItemViewHolder(VH holder, int section, int sectionItem);

    // --- Private methods ------------------------------------------------------------------------

    /**
     * Allocates the arrays to store the indexes of the sections and header, footer positions.
     *
     * @param count The initial capacity of the index collections.
     */
    private void allocateArrays(int count) {
        // -1 marks an entry never filled; the boolean tables start as all false. fillPositions
        // overwrites all itemCount entries when the section counts agree with countTotalItems.
        sectionIndexes = new int[count];
        Arrays.fill(sectionIndexes, -1);
        itemIndexes = new int[count];
        Arrays.fill(itemIndexes, -1);
        headerFlags = new boolean[count];
        footerFlags = new boolean[count];
    }

    /**
     * Counts the total number of items in all sections including headers and footers.
     *
     * @return The total number of items.
     */
    private int countTotalItems() {
        // counter for items
        int counter = 0;
        // for each section calculate
        int sectionCount = getSectionCount();
        // Example: two sections with 3 and 0 items, footer on the first only, give (3+1+1) +
        // (0+1+0) = 6 positions. An empty section still gets its header.
        for (int index = 0; index < sectionCount; index++) {
            // calculate the header and footer
            counter += getItemCountInSection(index) + 1 + (hasFooter(index) ? 1 : 0);
        }
        // returns the total count
        return counter;
    }

    /**
     * Fills the position collections with the appropriate values for all sections.
     */
    private void fillPositions() {
        // fill index of each section
        int position = 0;
        int sectionCount = getSectionCount();
        // Must walk sections in the same order and with the same counts as countTotalItems. If the
        // counts differ between the two passes, writes overrun the tables or leave -1 entries.
        // With the example above, position 0 is the header of section 0, positions 1-3 are its
        // items 0-2, 4 is its footer, and 5 is the header of section 1.
        for (int index = 0; index < sectionCount; index++) {
            // header
            setPositionInfo(position, true, false, index, 0);
            position++;
            // sized sectionData
            for (int item = 0; item < getItemCountInSection(index); item++) {
                // getItemCountInSection is asked again on every iteration.
                setPositionInfo(position, false, false, index, item);
                position++;
            }
            // footer
            if (hasFooter(index)) {
                // A footer records item index 0, the same as a header, so only the flags tell the
                // two apart.
                setPositionInfo(position, false, true, index, 0);
                position++;
            }
        }
    }

    /**
     * Sets information for the position.
     */
    private void setPositionInfo(int position, boolean isHeader, boolean isFooter, int section, int item) {
        // save all values
        headerFlags[position] = isHeader;
        footerFlags[position] = isFooter;
        sectionIndexes[position] = section;
        itemIndexes[position] = item;
    }

    /**
     * Rebuild and refresh sections collection in adapter.
     * Refresh information about sections for the following features:
     * <li>get section index.</li>
     * <li>get position in the section.</li>
     * <li>information that the position is header.</li>
     * <li>information that the position is footer.</li>
     * <p>
     * Called whenever the adapter data changes; it walks all sections, so it is not cheap.
     */
    private void rebuildSections() {
        // refresh total count
        itemCount = countTotalItems();
        // allocate collections
        allocateArrays(itemCount);
        // fill sections information
        fillPositions();
    }

    /**
     * Returns the section indexes.
     *
     * @return The section indexes.
     */
    protected int[] getSectionIndexes() {
        // Returns the live table, not a copy. A rebuild allocates new tables, so a held reference
        // keeps the old layout.
        return sectionIndexes;
    }

    /**
     * Returns default footer view type.
     *
     * @return Footer view type.
     */
    protected int getFooterViewType(int position) {
        // Called with the section index, like getHeaderViewType. -2 must match isFooterViewType.
        return -2;
    }

    // --- Classes --------------------------------------------------------------------------------

    /**
     * This class implements AdapterDataObserver methods to work with sections
     * in Sectioned RecyclerView Adapter.
     */
    class SectionObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Every notification rebuilds all tables, whatever its range; the range arguments are
         * ignored. Data changed without a notify call leaves the tables stale.
         */
        @Override
        public void onChanged() {
            onDataChanged(SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged(SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged(SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged(SectionedRecyclerViewAdapter.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged(SectionedRecyclerViewAdapter.this);
        }
    }

    /**
     * This method is called by observer when data in the adapter has been changed.
     */
    static void onDataChanged(SectionedRecyclerViewAdapter adapter) {
        // rebuild section information
        adapter.rebuildSections();
    }
}
