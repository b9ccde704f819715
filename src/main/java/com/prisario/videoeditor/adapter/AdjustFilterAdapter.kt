/*
 * Lists the filter types whose type field is 1 and keeps two pieces of view state: one selected
 * row and a set of types marked as changed. setFilters rebuilds the whole set from a clip's filter
 * list and redraws every row, while setChanged and updateItemState toggle one type and redraw only
 * that row. A tap moves the selection, redraws the old and new rows, then reports the type; for
 * the curve type onItemClick runs before onCurveClick.
 */
package com.prisario.videoeditor.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUAdjustColorFilter
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUImageCurveFilter
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType
import com.prisario.videoeditor.databinding.VmItemAdjustFilterBinding
import filter.ImageFilter

/**
 * The values of the adjust tab (the adjust filter types). A tap selects one and hands it to
 * onItemClick; the curve also opens its panel through onCurveClick. A mark shows under each value
 * the current clip has changed.
 */
class AdjustFilterAdapter(
    private val onItemClick: (MagicFilterType) -> Unit,
    private val onCurveClick: () -> Unit
) : RecyclerView.Adapter<AdjustFilterAdapter.Holder>() {

    /**
     * The list keeps enum declaration order, and an index in it is the adapter position.
     */
    val filters: List<MagicFilterType> = MagicFilterType.values().filter { it.type == 1 }

    /** -1 while nothing is selected. */
    var selectedPosition = -1
        /**
         * Only a row tap in Holder changes it.
         */
        private set

    /**
     * A set, so a type reported twice is held once.
     */
    private val changed = HashSet<MagicFilterType>()

    /** The current clip's adjust filters: marks the values that are off their default. */
    @SuppressLint("NotifyDataSetChanged")
    fun setFilters(adjustFilters: List<ImageFilter>?) {
        // The set is cleared first so marks from an earlier clip do not stay; a null list leaves
        // every mark off.
        changed.clear()
        adjustFilters?.forEach {
            // Only color-adjust filters off their default and curve filters that are not identity
            // count; any other filter class never marks a row.
            val isChanged = when (it) {
                is GPUAdjustColorFilter -> !it.isDefaultValue()
                is GPUImageCurveFilter -> !it.isIdentity()
                else -> false
            }
            if (isChanged) changed.add(it.getmFilterType())
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    fun setChanged(isChanged: Boolean, type: MagicFilterType) {
        if (isChanged) changed.add(type) else changed.remove(type)
        // For a type missing from filters, indexOf gives -1, so the set still changes but no row
        // is redrawn.
        val index = filters.indexOf(type)
        if (index >= 0) notifyItemChanged(index)
    }

    fun updateItemState(isChanged: Boolean, type: MagicFilterType) {
        setChanged(isChanged, type)
    }

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(VmItemAdjustFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = filters[position]
        holder.binding.thumbnail.setImageResource(type.resourceId)
        holder.binding.nameText.setText(type.nameId)
        holder.binding.existIndicator.visibility = if (changed.contains(type)) View.VISIBLE else View.INVISIBLE
        holder.itemView.isSelected = position == selectedPosition
    }

    inner class Holder(val binding: VmItemAdjustFilterBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // A holder with no position, for example one being removed, drops the tap.
            if (position == RecyclerView.NO_POSITION) return
            val previous = selectedPosition
            selectedPosition = position
            // On the first tap previous is -1 and only the new row rebinds; with previous 2 and a
            // tap on 5, rows 2 and 5 rebind.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(position)
            val type = filters[position]
            onItemClick(type)
            if (type == MagicFilterType.AdjustCurve) onCurveClick()
        }
    }
}
