/*
 * The selection is not stored here: selectedPosition and each row's isSelected read the current
 * transition series from MediaDataRepository, so every redraw follows that shared value.
 * BottomSelectAdapter builds the rows; the holder binds the icon, the name and the series mark,
 * and the placeholder path draws the header row. onClick compares the tapped series with the
 * current one to pick between the item-click listener and dispatchSelect.
 */
package com.prisario.videoeditor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.adapter.bottomselect.BottomSelectAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.ClickUtils
import photo.to.video.music.slideshow.R

/**
 * The editor's transition-series picker. A tap on another series applies it (through the select
 * listener); a tap on the series in use goes to the item-click listener, which opens its duration
 * popup. With a header, row 0 is the "none" entry.
 */
class PVMTransitionGroupAdapter(activity: BaseActivity, hasNone: Boolean) :
    BottomSelectAdapter<TransitionPresets, PVMTransitionGroupAdapter.MyTransitionHolder>(activity, hasNone) {

    /**
     * Null until set; while null, a tap on the series in use does nothing.
     */
    private var itemClickListener: ((TransitionPresets) -> Unit)? = null

    fun setOnItemClickListener(listener: (TransitionPresets) -> Unit) {
        itemClickListener = listener
    }

    override val selectedPosition: Int
        get() {
            // indexOf gives -1 when the repository's series is not among items; otherwise the
            // index shifts past the header, e.g. index 2 becomes position 3.
            val index = items.indexOf(MediaDataRepository.getCurrentTransitionSeries())
            return if (index == -1) -1 else index + if (hasHeader()) 1 else 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTransitionHolder {
        return MyTransitionHolder(inflater.inflate(R.layout.item_bottom_select_transition, parent, false))
    }

    inner class MyTransitionHolder(itemView: View) : BottomSelectHolder<TransitionPresets>(itemView) {
        private val seriesView: ImageView = itemView.findViewById(R.id.iv_series)!!
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
        private val playingView: View = itemView.findViewById(R.id.iv_playing)!!

        override fun getIconId(): Int = R.id.iv_icon

        override fun getSelectIconId(): Int = R.id.iv_select

        override fun isSelected(): Boolean = MediaDataRepository.getCurrentTransitionSeries() == item

        /** Marks the row whose duration popup is open. */
        fun setPlaying(playing: Boolean) {
            playingView.visibility = if (playing) View.VISIBLE else View.GONE
        }

        override fun bindData(item: TransitionPresets) {
            // The series mark shows on presets that hold more than one transition.
            seriesView.visibility = if (item.getTypes().size > 1) View.VISIBLE else View.GONE
            // A nameId of 0 means no string resource, so the preset's own name text is shown.
            if (item.nameId != 0) nameView.setText(item.nameId) else nameView.text = item.name
            // Each bind clears the playing mark, so it has to be set again after the rows are
            // redrawn.
            setPlaying(false)
        }

        override fun loadImage(imageView: ImageView) {
            // NONE and presets with no icon share the none look; the else branch clears the
            // background that a recycled holder may still carry from such a row.
            if (item == TransitionPresets.NONE || item.iconId == 0) {
                imageView.setBackgroundResource(R.drawable.shape_theme_more_rect)
                imageView.setImageResource(R.drawable.vector_pvm_drawable_bottom_select_none)
            } else {
                imageView.background = null
                imageView.setImageResource(item.iconId)
            }
        }

        override fun showPlaceholder() {
            super.showPlaceholder()
            // The series and playing marks are hidden because a recycled holder may still show
            // them from a preset row.
            seriesView.visibility = View.GONE
            playingView.visibility = View.GONE
            nameView.setText(R.string.bt_none)
            imageView.setBackgroundResource(R.drawable.shape_theme_more_rect)
            imageView.setImageResource(R.drawable.vector_pvm_drawable_bottom_select_none)
        }

        override fun onClick(v: View) {
            // Rapid repeat taps are dropped.
            if (ClickUtils.isFastClick()) return
            // The header row has no item and stands for NONE.
            val series = if (item == null) TransitionPresets.NONE else item
            if (MediaDataRepository.getCurrentTransitionSeries() == series) {
                itemClickListener?.invoke(series)
            } else {
                dispatchSelect(series)
                // refresh redraws the rows, which read the current series from the repository
                // again.
                refresh()
            }
        }
    }
}
