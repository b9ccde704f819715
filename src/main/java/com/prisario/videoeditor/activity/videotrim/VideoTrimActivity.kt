/*
 * Keeps the picked videos in MediaDataRepository, the shared list the next screens read, and
 * mirrors that list in the horizontal bottom list. Taps in the grid arrive as MediaRangeEvent over
 * the event bus, get checked, and are appended to the repository and then to the adapter. Adding,
 * removing and clearing all end in onSelectionChanged, which reports to the view model and the
 * grid fragment and redraws the counter and tips. Next and the toolbar tools open their screen
 * only once the repository holds a video.
 */
package com.prisario.videoeditor.activity.videotrim

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.activity.CompressActivity
import com.prisario.videoeditor.activity.EditVideoToMp3Activity
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.activity.MediaPermissionProvider
import permission.MediaPermissionHelper
import com.prisario.videoeditor.base.ViewModelActivity
import com.prisario.videoeditor.databinding.ActivityVideoTrimLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.fragment.SelectMediaFragment
import com.prisario.videoeditor.fragment.WorkEventListener
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.view.recyclerview.ItemDragHelperCallback
import app.util2.ToastUtils
import org.greenrobot.eventbus.Subscribe
import photo.to.video.music.slideshow.R
import java.io.File
import java.lang.ref.WeakReference

/**
 * The video tools' picker: a grid of the device's videos; each tapped video joins the list at the
 * bottom (drag to reorder, cross to remove), and Next opens the trim details screen of this
 * package on those videos to trim, cut or split them.
 */
class VideoTrimActivity : ViewModelActivity<LoadMediaViewModel, ActivityVideoTrimLayoutBinding>(), View.OnClickListener,
    MediaPermissionProvider {
    /** Asks for the media permissions; made with the activity, as its launchers must be. */
    private val mediaPermissionHelper = MediaPermissionHelper(this)

    /**
     * Built in initUi; the methods below use it with !!, so they must run after initUi.
     */
    private var bottomAdapter: SelectClipActivity.ClipAdapter? = null
    private var workListener: WorkEventListener? = null
    /**
     * The entities picked on this screen, handed to the view model on each change; removal finds
     * them by path.
     */
    private val selectedMedias = ArrayList<MediaEntity>()

    override fun createViewModel(): LoadMediaViewModel {
        return ViewModelProvider(this)[LoadMediaViewModel::class.java]
    }

    override fun createViewBinding(): ActivityVideoTrimLayoutBinding {
        return ActivityVideoTrimLayoutBinding.inflate(layoutInflater)
    }

    override fun needsEventBus(): Boolean = true

    /** The picker starts from an empty project, so there is nothing to restore. */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // Published first so the result screen can reach this picker; onDestroy clears it only if
        // it still points here.
        instanceRef = WeakReference(this)
        // Only a fresh start empties the shared repository; after recreation the repository is
        // kept, so the bottom list below is refilled from it.
        if (savedInstanceState == null) {
            MediaDataRepository.overideData(null)
        }
        binding.toolbar.setTitle(R.string.title_video_trim)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // The other video tools take the same picked videos: compress, and the audio to an MP3.
        binding.toolbar.menu.add(R.string.compress_video).setOnMenuItemClickListener { onNext(CompressActivity::class.java); true }
        binding.toolbar.menu.add(R.string.video_to_mp3).setOnMenuItemClickListener { onNext(EditVideoToMp3Activity::class.java); true }
        binding.buttonNext.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.imageDirect.setOnClickListener(this)
        binding.llFolder.titleText.setText(R.string.video)

        bottomAdapter = SelectClipActivity.ClipAdapter(this) { position -> removeVideo(position) }
        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recycler.adapter = bottomAdapter
        val dragCallback = ItemDragHelperCallback(bottomAdapter, object : ItemDragHelperCallback.DragCallback {
            override fun canDrag(position: Int): Boolean = isItemDraggable(position)
        })
        ItemTouchHelper(dragCallback).attachToRecyclerView(binding.recycler)
        // Filled from the repository, so it is empty on a fresh start and shows the kept videos
        // after recreation.
        bottomAdapter!!.setItems(MediaDataRepository.getDataOperate())

        // The listener catches the grid when the commit below attaches it, since a commit runs
        // later; the lookup after it catches a grid that was restored before this code ran.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is WorkEventListener) {
                workListener = fragment
            }
        }
        (supportFragmentManager.findFragmentById(R.id.rl_container) as? WorkEventListener)?.let { workListener = it }
        // The shared media grid, in its video-only mode.
        if (supportFragmentManager.findFragmentById(R.id.rl_container) == null) {
            val fragment = SelectMediaFragment.newInstance(2, true)
            supportFragmentManager.beginTransaction().replace(R.id.rl_container, fragment).commit()
        }
        // The view model loads with the same mode value that the grid fragment is given.
        viewModel.setMediaType(2)
        viewModel.loadMediaSets(2)
        // Sets the counter, Next and the tips for the starting list; for example, a count of 0
        // disables Next and shows the add tip.
        onSelectionChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_next -> onNext()
            R.id.iv_clear -> clearVideos()
            // The direct button only asks the grid to redraw itself.
            R.id.image_direct -> workListener?.onRefresh()
        }
    }

    /** A tap in the grid adds the video; a missing file or a photo is refused. */
    @Subscribe
    fun selectMediaEvent(event: MediaRangeEvent) {
        val entity = event.media ?: return
        if (entity.path == null || !File(entity.path).exists()) {
            ToastUtils.showLong(this, getString(R.string.can_not_import))
            return
        }
        // A photo is dropped silently, with no toast, unlike a missing file.
        if (!entity.isVideo) return
        MediaDataRepository.addMediaItemWhole(entity, false) {
            selectedMedias.add(entity)
        }
        // The new row is taken as the last entry of the repository, and the list then scrolls so
        // the adapter's selected row is in view.
        bottomAdapter!!.addItem(MediaDataRepository.getDataOperate().last())
        (binding.recycler.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(bottomAdapter!!.getSelectedPosition(), bottomAdapter!!.getScrollPosition())
        onSelectionChanged()
    }

    override fun getPermissionHelper(): MediaPermissionHelper = mediaPermissionHelper

    private fun removeVideo(position: Int) {
        val items = MediaDataRepository.getDataOperate()
        // A stale position from a row's cross is ignored instead of throwing.
        if (position !in items.indices) return
        // The path is read before removal, since afterwards the index points at the next video;
        // every picked entity with that path is then dropped, so a file added twice leaves
        // selectedMedias in one step.
        val path = items[position].path
        MediaDataRepository.remove(position)
        selectedMedias.removeAll { it.path == path }
        bottomAdapter!!.removeItem(position)
        onSelectionChanged()
    }

    private fun clearVideos() {
        MediaDataRepository.overideData(null)
        selectedMedias.clear()
        bottomAdapter!!.clear()
        // The grid is told to unmark everything, so its marks match the emptied repository.
        workListener?.onDeselectAll()
        onSelectionChanged()
    }

    private fun onSelectionChanged() {
        viewModel.notifySelectedChanged(selectedMedias)
        // The count comes from the adapter, not from selectedMedias. With 1 video, Next is enabled
        // and the drag tip stays hidden, since reordering needs at least 2; with 0, the list hides
        // and the add tip shows.
        val count = bottomAdapter!!.getSelectedCount()
        binding.textNum.text = count.toString()
        binding.buttonNext.isEnabled = count > 0
        binding.dragTip.visibility = if (count > 1) View.VISIBLE else View.INVISIBLE
        binding.addClipTip.visibility = if (count == 0) View.VISIBLE else View.INVISIBLE
        binding.recycler.visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
        workListener?.onRefresh()
    }

    private fun onNext(next: Class<*> = VideoTrimDetailsActivity::class.java) {
        // The toolbar tools are never disabled, so this check is what stops them, and Next, on an
        // empty list.
        if (MediaDataRepository.getDataOperate().isEmpty()) {
            ToastUtils.showLongRes(this, R.string.nothing_selected)
            return
        }
        startActivity(Intent(this, next))
    }

    override fun onDestroy() {
        // A newer picker may already own the reference, so only this instance's own entry is
        // cleared.
        if (instanceRef?.get() === this) {
            instanceRef = null
        }
        super.onDestroy()
    }

    companion object {
        /** The live picker, so the result screen can update the durations its list shows. */
        @JvmStatic
        var instanceRef: WeakReference<VideoTrimActivity>? = null

        /** Every video of the list can be dragged. */
        @JvmStatic
        fun isItemDraggable(position: Int): Boolean =
            position >= 0 && position < MediaDataRepository.getDataOperate().size
    }
}
