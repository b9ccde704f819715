package com.prisario.videoeditor.adapter

/**
 * The sectioned media grid of the material page: a title row per group, then the group's media;
 * a tap on a title folds its group away or opens it again.
 */
class CollapsibleMediaRecyclerAdapter(proxy: MediaAdapterProxy) : MediaRecyclerAdapter(proxy) {
    /**
     * Header positions of folded sections. A folded section reports 0 items, but its title row
     * stays.
     */
    private val collapsed = HashSet<Int>()

    override fun getItemCountInSection(section: Int): Int =
        if (collapsed.contains(section)) 0 else super.getItemCountInSection(section)

    override fun bindHeaderViewHolder(holder: com.prisario.videoeditor.view.selection.HeaderViewHolder, headerPosition: Int) {
        super.bindHeaderViewHolder(holder, headerPosition)
        holder.itemView.setOnClickListener {
            // remove returns false when the section was open, so one tap adds it and the next
            // removes it.
            if (!collapsed.remove(headerPosition)) collapsed.add(headerPosition)
            notifyDataSetChanged()
        }
    }
}
