/*
 * Lists the editor's media items in a bottom strip, showing a thumbnail and, for videos, a
 * duration label. A tap moves the single selected position, rebinds the old and new rows so their
 * select icons follow isSelected, tells the listener, then asks the host EditorActivity to refresh
 * its timeline and move the preview to the same index. A long press only reaches the listener. The
 * host activity must be an EditorActivity, because the click path casts to it.
 */
package com.prisario.videoeditor.adapter.bottomselect

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.TimeFormatUtils
import photo.to.video.music.slideshow.R

class MediaItemSelectAdapter(mActivity: BaseActivity) : BottomSelectAdapter<MediaItem?, MediaItemSelectAdapter.MediaItemHolder?>(mActivity, false) {
    /**
     * Index of the highlighted row, compared against bindingAdapterPosition in isSelected; it
     * starts at the first item.
     */
    override var selectedPosition: Int = 0
    private var listener: OnItemSelectListener? = null

    /**
     * Empties the list and redraws only when something was shown, so repeated calls on an empty
     * adapter do nothing.
     */
    fun clearData() {
        if (items.isNotEmpty()) {
            items = emptyList()
            notifyDataSetChanged()
            DebugUtils.logd()
        }
    }

    fun getListener(): OnItemSelectListener? {
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemHolder {
        return MediaItemHolder(inflater.inflate(R.layout.media_item_select, parent, false))
    }

    /**
     * Replaces the list without notifying RecyclerView, so the rows change only once a later
     * notify call runs.
     */
    fun setData(data: List<MediaItem>) {
        items = data
    }

    fun setListener(listener: OnItemSelectListener?) {
        this.listener = listener
    }

    inner class MediaItemHolder(itemView: View) : BottomSelectHolder<MediaItem?>(itemView), View.OnClickListener {
        private val durationView: TextView = itemView.findViewById(R.id.duration)!!

        /**
         * Returns true so the long press is consumed and no click follows it; the item is looked
         * up by bindingAdapterPosition.
         */
        private fun handleLongClick(adapter: MediaItemSelectAdapter, holder: MediaItemHolder, view: View): Boolean {
            if (adapter.getListener() != null) {
                adapter.getListener()!!.onItemLongClick(adapter.items[holder.bindingAdapterPosition]!!)
            }
            return true
        }

        override fun bindData(item: MediaItem?) {
            item ?: return

            if (item.isVideo) {
                durationView.visibility = View.VISIBLE
                // The format is chosen by duration, but the label shows finalDuration. Below
                // 3600000 the short format is given at least 100, so a finalDuration of 40 is
                // shown as 100.
                if (item.duration >= 3600000) {
                    durationView.text = TimeFormatUtils.formatLongTime(item.finalDuration)
                } else {
                    durationView.text = TimeFormatUtils.formatShortTime(if (item.finalDuration > 100) item.finalDuration else 100, AppSettings.showMilliseconds())
                }
            } else {
                durationView.visibility = View.GONE
            }
        }

        override fun getIconId(): Int {
            return R.id.iv_icon
        }

        fun getIconView(): ImageView {
            return imageView
        }

        override fun getSelectIconId(): Int {
            return R.id.iv_select
        }

        override fun isSelected(): Boolean {
            return selectedPosition == bindingAdapterPosition
        }

        override fun onClick(v: View) {
            // RecyclerView reports a negative position (NO_POSITION) while the row is being
            // removed or is not yet laid out.
            if (adapterPosition < 0) return
            val old = selectedPosition
            selectedPosition = adapterPosition
            // Both rows are rebound so the old one loses its select icon and the new one gains it.
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
            if (listener != null) {
                listener!!.onItemSelected(items[selectedPosition]!!)
            }
            (activityReal as EditorActivity).refreshTimeline()
            (activityReal as EditorActivity).previewView.onSelectedChanged(selectedPosition)
        }

        override fun loadImage(imageView: ImageView) {
            imageView.setBackgroundDrawable(null)
            imageView.setTag(R.id.iv_icon, item!!.id)
            val activity = activityReal
            // Glide refuses loads for a destroyed activity, so the method stops here.
            if (activity.isDestroyed) return

            if (item!!.isImage) {
                Glide.with(activity).load(item!!.path).into(imageView)
            } else {
                // Videos show their trimmed file when one exists, and otherwise the source path.
                Glide.with(activity).load(if (item!!.trimPath != null) item!!.trimPath else item!!.path).into(imageView)
            }
        }

        init {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            itemView.setOnLongClickListener { v: View -> handleLongClick(this@MediaItemSelectAdapter, this, v) }
        }
    }

    interface OnItemSelectListener {
        fun onItemSelected(item: MediaItem)
        fun onItemLongClick(item: MediaItem)
    }
}
