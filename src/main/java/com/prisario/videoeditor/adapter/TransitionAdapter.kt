/*
 * Builds its list once at construction from the catalogue: presets with exactly one transition
 * type, each mapped to that type. Adapter positions are shifted by one for the leading entry, so
 * position p of 1 or more maps to index p - 1 of both lists. The selected type is held here;
 * setSelectedType redraws every row with a "check" payload, which rebinds only the select mark.
 * Taps are passed to the listener.
 */
package com.prisario.videoeditor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.DefaultTransitionCatalog
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import photo.to.video.music.slideshow.R

/**
 * The transition types of the edit-transition screen in catalogue order: position 0 is the entry
 * that opens the full picker (it reports a null type), then one row per single-type preset of the
 * catalogue. The row of the selected type shows the select mark.
 */
class TransitionAdapter(private val context: Context) : RecyclerView.Adapter<TransitionAdapter.TransitionHolder>() {

    interface OnTransitionClickListener {
        fun onTransitionClick(type: TransitionType?)
    }

    /**
     * presets and transitionTypes are parallel lists: the same index is the same preset.
     */
    private val presets: List<TransitionPresets> =
        DefaultTransitionCatalog.getTransitions().filter { it.transitionTypes().size == 1 }
    /**
     * Taking index 0 is in range because the filter kept only presets with exactly one type.
     */
    private val transitionTypes: List<TransitionType?> = presets.map { it.transitionTypes()[0] }
    private var selectedType: TransitionType? = null
    private var listener: OnTransitionClickListener? = null

    fun setOnTransitionClickListener(listener: OnTransitionClickListener) {
        this.listener = listener
    }

    fun getTransitionTypes(): List<TransitionType?> = transitionTypes

    fun setSelectedType(type: TransitionType?) {
        selectedType = type
        // The range includes row 0, and the payload sends each row down the partial bind path.
        notifyItemRangeChanged(0, itemCount, "check")
    }

    /**
     * One extra row for the leading entry: 10 single-type presets give 11 rows.
     */
    override fun getItemCount(): Int = transitionTypes.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionHolder =
        TransitionHolder(LayoutInflater.from(context).inflate(R.layout.item_bottom_select_transition, parent, false))

    override fun onBindViewHolder(holder: TransitionHolder, position: Int) {
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.vector_more_horiz)
            // Every row shares one layout, so row 0 may reuse a holder that showed a name; the
            // text is cleared.
            holder.name.text = ""
        } else {
            val preset = presets[position - 1]
            holder.icon.setImageResource(if (preset.iconId != 0) preset.iconId else R.drawable.placeholder_icon)
            holder.name.setText(transitionTypes[position - 1]!!.nameid)
        }
        holder.bindCheck(position)
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so a row that has
            // moved still reports its current type.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            listener?.onTransitionClick(if (pos == 0) null else transitionTypes[pos - 1])
        }
    }

    override fun onBindViewHolder(holder: TransitionHolder, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload rebinds only the select mark and leaves the icon, name and click
        // listener as bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindCheck(position)
        }
    }

    inner class TransitionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        val select: ImageView = itemView.findViewById<ImageView>(R.id.iv_select)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!

        fun bindCheck(position: Int) {
            // Row 0 is never checked; if selectedType is transitionTypes[3], row 4 is checked.
            val checked = position > 0 && transitionTypes[position - 1] == selectedType
            select.visibility = if (checked) View.VISIBLE else View.GONE
            itemView.isSelected = checked
        }
    }
}
