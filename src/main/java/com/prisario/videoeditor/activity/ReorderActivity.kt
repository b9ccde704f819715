/*
 * Lets the user reorder the project's clips by dragging them in a four-column grid. The adapter
 * keeps its own copy of the repository's clip list. On each move it changes the repository first,
 * then the copy, then animates the change, and the two lists must stay in the same order for the
 * grid to match the project.
 */
package com.prisario.videoeditor.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.ActivityReorderBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.recyclerview.ItemDragHelperCallback
import photo.to.video.music.slideshow.R

/**
 * The project's clips in a grid; a long press drags a clip to a new place in MediaDataRepository's
 * order. Leaving the screen hands RESULT_OK back so the editor rebuilds its preview.
 */
class ReorderActivity : BaseActivity() {

    lateinit var binding: ActivityReorderBinding

    override fun createRootView(): View {
        binding = ActivityReorderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.customToolbarLayout.setTitleWithBack(this, getString(R.string.editpages_reorder))
        val adapter = ClipAdapter(this)
        // With four columns, position n sits at row n/4 and column n%4; for example, clip 5 is at
        // row 1, column 1.
        binding.recycler.layoutManager = GridLayoutManager(this, 4)
        binding.recycler.adapter = adapter
        // `ItemDragHelperCallback` receives the adapter as its `DragAdapter`, which is how drag
        // steps reach `onItemMove`.
        ItemTouchHelper(ItemDragHelperCallback(adapter, ReorderDragCallback())).attachToRecyclerView(binding.recycler)
        // The result is set before any move, so the caller gets OK even when the user leaves
        // without dragging anything.
        setResult(Activity.RESULT_OK)
    }

    private class ClipAdapter(private val activity: BaseActivity) :
        RecyclerView.Adapter<ClipAdapter.ClipHolder>(), ItemDragHelperCallback.DragAdapter {
        /**
         * This is a snapshot taken when the adapter is built. Afterwards it changes only through
         * `onItemMove`, not when the repository changes.
         */
        private val items = ArrayList<MediaItem>(MediaDataRepository.getDataOperate())

        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            MediaDataRepository.swapAdjoinOperate(fromPosition, toPosition)
            // Removing and reinserting shifts the items in between; for example, moving 0 to 1 on
            // [A, B, C] gives [B, A, C].
            items.add(toPosition, items.removeAt(fromPosition))
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipHolder {
            return ClipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_clip, parent, false))
        }

        override fun onBindViewHolder(holder: ClipHolder, position: Int) {
            val item = items[position]
            // `Glide.with` rejects a destroyed activity, so the thumbnail load is skipped in that
            // case; the duration is still set.
            if (!activity.isDestroyed) {
                // A trimmed clip shows its trimmed file; any other clip shows its source path.
                Glide.with(activity).load(if (item.trimPath != null) item.trimPath else item.path).into(holder.icon)
            }
            holder.duration.text = TimeFormatUtils.formatShortTime(item.finalDuration, AppSettings.showMilliseconds())
            // The shared item layout includes a delete button, which is hidden here because this
            // screen only reorders.
            holder.delete.visibility = View.GONE
        }

        class ClipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)!!
            val duration: TextView = itemView.findViewById<TextView>(R.id.txt_duration)!!
            val delete: ImageView = itemView.findViewById<ImageView>(R.id.img_delete)!!
        }
    }

    /**
     * `isDraggable` accepts exactly the indices of the repository's current list, so positions
     * such as -1, or the list size itself, are refused.
     */
    companion object {
        /** Every clip of the project can be moved. */
        @JvmStatic
        fun isDraggable(position: Int): Boolean = position in MediaDataRepository.getDataOperate().indices
    }
}
