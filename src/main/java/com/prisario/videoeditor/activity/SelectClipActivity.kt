/*
 * Every route into this picker ends in onMediaSelected: grid taps, camera shots, the external
 * picker and the preview result. That method checks the file and the clip cap, appends to
 * MediaDataRepository's shared list, records the media in selectedMedias, then calls
 * onSelectionChanged to update the count bar and the grids' check marks. Removals go through
 * removeClip, so the repository, selectedMedias and ClipAdapter drop the same position together.
 * The grid fragment becomes workListener when the fragment manager attaches it, and the static
 * instanceRef lets other screens reach this activity while it lives. Next either returns RESULT_OK
 * to a caller or opens an editor, and this screen finishes when that editor reports RESULT_OK.
 */
package com.prisario.videoeditor.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.videoeditor.Event.IntEvent
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.Event.MediaSelectionEvent
import com.prisario.videoeditor.Event.ShowStateEvent
import com.prisario.videoeditor.activity.edit.EditStickerActivity
import com.prisario.videoeditor.activity.edit.EditSubTitleActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.MediaSelectActivity
import com.prisario.videoeditor.databinding.ActivitySelectClipBinding
import com.prisario.videoeditor.databinding.FragmentLayoutDialogBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.entity.MediaShowType
import com.prisario.videoeditor.entity.MediaSortType
import com.prisario.videoeditor.fragment.WorkEventListener
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.MediaEntityUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.recyclerview.ItemDragHelperCallback
import app.util2.ToastUtils
import config.AppConfig
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.prisario.videoeditor.view.dialog.CommonDialog
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe
import com.prisario.videoeditor.Event.ItemNameEvent
import com.prisario.videoeditor.fragment.ImageMaterialFragment
import com.prisario.videoeditor.fragment.SelectMediaFragment
import options.FolderPopupWindow
import permission.MediaPermissionHelper
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Picks the photos and videos of a slideshow. The media grid (SelectMediaFragment) fills the
 * pager; every item the user taps becomes a clip at the end of MediaDataRepository's list, shown
 * in the bottom bar, where clips can be dragged into order or removed. Next opens the editor, or
 * returns to the screen that asked for more clips.
 */
class SelectClipActivity : MediaSelectActivity<ActivitySelectClipBinding>(), View.OnClickListener,
    MediaPermissionProvider {
    /** Asks for the media permissions; made with the activity, as its launchers must be. */
    val mediaPermissionHelper = MediaPermissionHelper(this)

    /** The folder list, while it is shown. */
    var folderPopupWindow: FolderPopupWindow? = null

    /** The files a camera shot or recording goes to, until the result came back. */
    var photoCapture: Uri? = null
    var videoCapture: Uri? = null

    /** The bucket picked in the folder list; -1 is all media. */
    var mediaSetIndex = -1
    /**
     * Created in initUi; the methods below use it with !!, so none of them may run before initUi.
     */
    var bottomAdapter: ClipAdapter? = null

    /** The media grid of the pager, told about selection and sort changes. */
    var workListener: WorkEventListener? = null
    /**
     * Same value as workListener; it stays null until a WorkEventListener fragment has been
     * attached.
     */
    val workEventListener: WorkEventListener?
        get() = workListener

    /**
     * Both types are set in initUi and handed to the view model there with !!, so they must be set
     * first.
     */
    var sortType: MediaSortType? = null
    /**
     * Read from the stored int "media_show_type", which defaults to 0.
     */
    var showType: MediaShowType? = null
    /**
     * Passed to loadMediaSets and the folder list; the 61-clip memory warning is skipped only when
     * it is 2.
     */
    var mediaType = 0
    /**
     * Taken from the launching intent; onNext hands each one to the editor's first screen and then
     * clears it, so it applies once.
     */
    var stickerGroup: Serializable? = null
    var fontEntity: String? = null
    /**
     * onActivityResult takes this value and clears it before checking the result, so a cancelled
     * shot leaves nothing behind for the next one.
     */
    var cameraFile: File? = null
    var dialog: Dialog? = null

    /** The media picked so far, in clip order, for the grids' check marks. */
    private val selectedMedias = ArrayList<MediaEntity>()

    /**
     * Exposes the base class's viewModel, which createViewModel builds.
     */
    val loadMediaViewModel: LoadMediaViewModel
        get() = viewModel

    /**
     * ViewModelProvider keys the model to this activity, so it survives configuration changes, and
     * fragments that ask the activity for it share it.
     */
    override fun createViewModel(): LoadMediaViewModel {
        return ViewModelProvider(this)[LoadMediaViewModel::class.java]
    }

    override fun createViewBinding(): ActivitySelectClipBinding {
        return ActivitySelectClipBinding.inflate(layoutInflater)
    }

    override fun needsEventBus(): Boolean = true

    override fun initUi(savedInstanceState: Bundle?) {
        // Set first, so screens opened from here can already find this instance and its view
        // model.
        instanceRef = WeakReference(this)
        stickerGroup = intent.getSerializableExtra("group")
        fontEntity = intent.getStringExtra("fontEntity")
        sortType = viewModel.getSortType()
        showType = MediaShowType.valueOf(SharedPreferencesUtil.getInt("media_show_type", 0))
        // A new project starts from an empty clip list; a screen that asks for more clips keeps
        // the clips it already has.
        if (!shouldReturnResult() && savedInstanceState == null) {
            // Clears the repository's list for a fresh project; after recreation the existing
            // clips are kept.
            MediaDataRepository.overideData(null)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.inflateMenu(R.menu.select_clip_menu)
        // The grid-layout entry of the shared menu belongs to the photo picker.
        binding.toolbar.menu.findItem(R.id.grid_layout)?.isVisible = false
        // Every menu click is reported as handled, including items other than select all.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.select_all) selectAll()
            true
        }
        binding.buttonNext.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.imageDirect.setOnClickListener(this)
        binding.llFolder.titleText.setOnClickListener {
            // On the media page the title opens the folder list.
            if (binding.viewpager.currentItem != 0) binding.viewpager.currentItem = 0 else showFolders()
        }
        // The material title always switches to the second page.
        binding.llFolder.materialText.setOnClickListener { binding.viewpager.currentItem = 1 }
        binding.llFolder.titleText.setText(AppSettings.allMediaTitleRes())

        // removeClip uses the adapter position as the repository index, so both lists must keep
        // the same order; removeClip and onItemMove change both of them.
        bottomAdapter = ClipAdapter(this) { position -> removeClip(position) }
        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recycler.adapter = bottomAdapter
        // Drag moves reach ClipAdapter.onItemMove, which also reorders the repository.
        val dragCallback = ItemDragHelperCallback(bottomAdapter, SelectClipDragCallback())
        ItemTouchHelper(dragCallback).attachToRecyclerView(binding.recycler)

        // Added before the pager adapter is set, so the grid fragment is caught when the pager
        // attaches it.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is WorkEventListener) {
                workListener = fragment
            }
        }
        // Fragments restored with the activity may already be attached and would miss the listener
        // above; the last one found is used.
        supportFragmentManager.fragments.filterIsInstance<WorkEventListener>().lastOrNull()?.let { workListener = it }
        binding.viewpager.adapter = MediaPagerAdapter(this)
        // Fills the bottom bar from the repository, which may already hold clips when more clips
        // were requested or the activity was recreated.
        refreshClips()

        viewModel.setSortAndShowType(sortType!!, showType!!)
        viewModel.loadMediaSets(mediaType)
        // Runs in lifecycleScope, so the collection is cancelled when the activity is destroyed.
        lifecycleScope.launch { CollectPreferenceFlow(this@SelectClipActivity)() }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_next -> onNext()
            R.id.iv_clear -> clearClips()
            // The arrow returns to the media page.
            R.id.image_direct -> binding.viewpager.currentItem = 0
        }
    }

    /** A tap in a media grid picks the item. */
    @Subscribe
    fun selectMediaEvent(event: MediaRangeEvent) {
        // Events that carry no media are ignored.
        val entity = event.media ?: return
        onMediaSelected(entity)
    }

    /** A long press in a media grid opens the item's preview (a video can be trimmed there). */
    @Subscribe
    fun previewMediaEvent(event: MediaSelectionEvent) {
        val entity = event.media ?: return
        // A negative index means the item is not a clip yet; the preview is told whether it is
        // picked and where.
        val index = MediaDataRepository.indexOfMediaEntity(entity)
        // Parked here, where the REQUEST_PREVIEW branch of onActivityResult reads it back.
        MediaDataRepository.tempMediaEntity = entity
        PreviewSingleMediaItemActivity2.startPreview(this, entity, index >= 0, index, false)
    }

    /** The camera tile of a media grid (value 0) shoots a photo that joins the clips. */
    @Subscribe
    fun openCamera(event: IntEvent) {
        // Other values are ignored.
        if (event.value == 0) {
            val cameraDir = File(PathUtils.cameraDirectory)
            if (!cameraDir.exists()) {
                cameraDir.mkdirs()
            }
            // Kept on the activity, so the result reads the shot from the same file.
            cameraFile = File(cameraDir, PathUtils.newImageFileName())
            // The authority is the package name plus ".fileProvider" and must match the
            // FileProvider the app declares, or getUriForFile throws.
            onImageCaptured(FileProvider.getUriForFile(this, "$packageName.fileProvider", cameraFile!!))
        }
    }

    /** A folder picked in the folder list is loaded into the grids. */
    @Subscribe
    fun folderSelected(event: ItemNameEvent) {
        // The event's id becomes the picked bucket.
        mediaSetIndex = event.id
        // A null name falls through to updateTitle's empty case, which shows the all-media title.
        updateTitle(event.text ?: "")
        folderPopupWindow?.dismiss()
        selectMediaSet(event)
    }

    override fun getPermissionHelper(): MediaPermissionHelper = mediaPermissionHelper

    /** The folder list under the toolbar, once the running load has finished. */
    private fun showFolders() {
        // Launched in lifecycleScope, so the wait is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            ShowMediaFolderCoroutine(this@SelectClipActivity)(this)
            // A null result leaves the popup unshown.
            val sets = viewModel.getMediaSets() ?: return@launch
            // The view model's list starts with its own summary row; the popup adds one.
            val list = FolderPopupWindow.buildFolderList(sets.drop(1), mediaType)
            // The popup is built once and reused; its data is refreshed on every show.
            val popup = folderPopupWindow
                ?: FolderPopupWindow(list, mediaType, this@SelectClipActivity).also { folderPopupWindow = it }
            popup.updateData(list, mediaType)
            popup.showAsDropDown(binding.toolbar)
        }
    }

    /** "mode_replace" when the screen was opened to swap one clip of a project. */
    fun currentMode(): String? = intent.getStringExtra("mode")

    /** Replace mode: the picked item is handed back in place of the clip being swapped. */
    fun replaceMedia(entity: MediaEntity) {
        // The caller reads the swapped clip from tempMediaEntity; the result Intent carries no
        // extras.
        MediaDataRepository.tempMediaEntity = entity
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /** The grids redraw their check marks. */
    @Subscribe
    fun mediaNotify(event: ShowStateEvent) {
        // Only the grids are refreshed; the bottom bar and the count stay as they are.
        workListener?.onRefresh()
    }

    /**
     * Example: with 200 clips the cap check refuses the new item; with 60 clips the add makes 61
     * and the memory toast shows, but at 62 and later it does not.
     */
    fun onMediaSelected(entity: MediaEntity) {
        // A null path, or a file deleted since the grid loaded, is refused before the repository
        // is touched.
        if (entity.path == null || !File(entity.path).exists()) {
            ToastUtils.showLongRes(this, R.string.file_not_exist)
            return
        }
        if (MediaDataRepository.getDataOperate().size >= MAX_CLIPS) {
            ToastUtils.showLongRes(this, R.string.not_add_more_photo)
            return
        }
        // selectedMedias gains the entity only when addMediaItemWhole runs this lambda.
        MediaDataRepository.addMediaItemWhole(entity, false) {
            selectedMedias.add(entity)
        }
        // Passes the newest clip, which is the repository's last item, to AddViewCoroutine.
        lifecycleScope.launch(block = AddViewCoroutine(this, MediaDataRepository.getDataOperate().last()))
        // A long list may not fit in memory on every device, so the user is warned once past 60.
        if (MediaDataRepository.getDataOperate().size == 61 && mediaType != 2) {
            ToastUtils.showLongRes(this, R.string.out_of_memory)
        }
        onSelectionChanged()
    }

    fun onMediaUnselected(entity: MediaEntity) {
        // Media that is not a clip is ignored.
        val index = MediaDataRepository.indexOfMediaEntity(entity)
        if (index >= 0) removeClip(index)
    }

    /** Adds the confirmed media (a multi-select in the grid) as clips, in the given order. */
    suspend fun applySelection(data: List<MediaEntity>) {
        // Runs on the main thread because it touches views. Items already among the clips are
        // skipped, so confirming twice adds nothing new. Example: five new items with 198 clips
        // adds two and shows the limit toast three times; hideLoading runs once after the loop.
        withContext(Dispatchers.Main) {
            for (entity in data) {
                if (MediaDataRepository.indexOfMediaEntity(entity) < 0) onMediaSelected(entity)
            }
            hideLoading()
        }
    }

    /**
     * The same as applySelection under a second name.
     */
    suspend fun handleSelectedClips(list: List<MediaEntity>) = applySelection(list)

    fun showClipEntity(entity: MediaEntity, location: IntArray) {
        // Adds the entity the way a grid tap would.
        onMediaSelected(entity)
    }

    private fun removeClip(position: Int) {
        val items = MediaDataRepository.getDataOperate()
        // Positions outside the list are ignored.
        if (position !in items.indices) return
        val path = items[position].path
        MediaDataRepository.remove(position)
        // Matched by path, so every selected entity with that path loses its check mark, not only
        // one.
        selectedMedias.removeAll { it.path == path }
        // The adapter drops the same position, keeping it in step with the repository.
        bottomAdapter!!.removeItem(position)
        onSelectionChanged()
    }

    private fun clearClips() {
        // Empties the repository's list the same way initUi does for a new project.
        MediaDataRepository.overideData(null)
        selectedMedias.clear()
        bottomAdapter!!.clear()
        // The grids are told to clear their marks directly; onSelectionChanged then refreshes
        // them.
        workListener?.onDeselectAll()
        onSelectionChanged()
    }

    private fun refreshClips() {
        bottomAdapter!!.setItems(MediaDataRepository.getDataOperate())
        onSelectionChanged()
    }

    private fun onSelectionChanged() {
        // The one place that pushes selection state out to the view model, the count bar and the
        // grids; every add, remove and clear ends here.
        viewModel.notifySelectedChanged(selectedMedias)
        updateSelectCount(bottomAdapter!!.getSelectedIndex(), bottomAdapter!!.getSelectedCount())
        workListener?.onRefresh()
    }

    /**
     * Example: a count of 1 enables Next, hides the add tip and shows the bar, and the drag tip
     * stays hidden until there are two clips; a count of 0 disables Next and shows only the add
     * tip.
     */
    fun updateSelectCount(index: Int, count: Int) {
        binding.textNum.text = count.toString()
        binding.buttonNext.isEnabled = count > 0
        binding.dragTip.visibility = if (count > 1) View.VISIBLE else View.INVISIBLE
        binding.addClipTip.visibility = if (count == 0) View.VISIBLE else View.INVISIBLE
        binding.recycler.visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
    }

    fun scrollTo(position: Int, offset: Int) {
        // Negative positions, such as the adapter's -1 when the bar is empty, are ignored.
        if (position < 0) return
        (binding.recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }

    fun updateTitle(title: String) {
        if (title.isEmpty()) {
            binding.llFolder.titleText.setText(AppSettings.allMediaTitleRes())
        } else {
            binding.llFolder.titleText.text = title
        }
    }

    fun setMaterialHidden(hidden: Boolean) {
        // Exactly one of the two titles is selected, which marks the page that is showing.
        binding.llFolder.materialText.isSelected = !hidden
        binding.llFolder.titleText.isSelected = hidden
    }

    fun onMediaFragmentCreated() {
        workListener?.onRefresh()
    }

    /** Select all: once confirmed, every item the grid shows that is not picked yet becomes a clip. */
    private fun selectAll() {
        // Items go straight into the repository instead of through onMediaSelected, so the
        // per-item checks, toasts and bar updates are skipped; refreshSelectAll runs once after
        // the loop.
        lifecycleScope.launch {
            // A true result from selectAllCheck ends select all before anything is added.
            if (selectAllCheck()) return@launch
            // Nothing happens while the grid's media have not loaded.
            val media = viewModel.getMediaLiveData().value?.third ?: return@launch
            for (entity in media) {
                // Example: with 195 clips and ten new items, five are added and the rest are
                // dropped without a toast.
                if (MediaDataRepository.getDataOperate().size >= MAX_CLIPS) break
                // Media that is already a clip is skipped, so select all never adds duplicates.
                if (MediaDataRepository.indexOfMediaEntity(entity) >= 0) continue
                MediaDataRepository.addMediaItemWhole(entity, false) { selectedMedias.add(entity) }
            }
            refreshSelectAll()
        }
    }

    /** Asks before select all; true when the user agrees. */
    suspend fun confirmSelectAll(): Boolean = suspendCancellableCoroutine { cont ->
        val dialog = CommonDialog(this)
        dialog.setMessage(getString(R.string.s6_select_all_confirm))
        dialog.setNegativeButton(getString(R.string.cancel)) { d, _ ->
            d.dismiss()
            // isActive keeps each path from resuming a continuation that has already completed or
            // been cancelled.
            if (cont.isActive) cont.resume(false)
        }
        dialog.setPositiveButton(getString(R.string.ok)) { d, _ ->
            d.dismiss()
            if (cont.isActive) cont.resume(true)
        }
        // Cancelling the dialog counts as a no.
        dialog.setOnCancelListener { if (cont.isActive) cont.resume(false) }
        dialog.show()
    }

    /** Clips of MediaDataRepository's list before and after the user's own; this picker adds none. */
    fun getHeaderCount(): Int = 0

    fun getFooterCount(): Int = 0

    /** The grids redraw their check marks for the clips picked now. */
    fun refreshUi() {
        viewModel.notifySelectedChanged(selectedMedias)
        workListener?.onRefresh()
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    fun getSelectedMedias(): List<MediaEntity> = selectedMedias

    fun getSelectMode(): Int = viewModel.getSelectMode()

    /**
     * Gives -1 when no folder is picked, the same value mediaSetIndex uses for all media.
     */
    fun getCurrentBucketId(): Int = viewModel.selectedFolder?.bucketId ?: -1

    /**
     * This and getMediaFragment return the same listener.
     */
    fun mediaFragment(): WorkEventListener? = workListener

    fun getMediaFragment(): WorkEventListener? = workListener

    fun requireViewModel(): LoadMediaViewModel = viewModel

    fun obtainViewModel(): LoadMediaViewModel = viewModel

    fun requireBinding(): ActivitySelectClipBinding = binding

    fun finishLoading() = hideLoading()

    /** Opened for a result (more clips for an open project): Next goes back instead of on. */
    fun shouldReturnResult(): Boolean = callingActivity != null

    /** Opens the camera to shoot a photo into the given uri. */
    fun onImageCaptured(uri: Uri) {
        // The camera saves to the given uri, so no image data comes back; onActivityResult reads
        // cameraFile instead.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Lets the camera app write to the FileProvider uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_CAMERA_PHOTO)
    }

    /** Opens the camera to record a video into the given uri. */
    fun onVideoCaptured(uri: Uri) {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The recording's result arrives under REQUEST_CAMERA_VIDEO, in the same branch as photos.
        startActivityForResult(intent, REQUEST_CAMERA_VIDEO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch checks its own request code; results for any other request only reach the
        // superclass call above.
        if (requestCode == REQUEST_CAMERA_PHOTO || requestCode == REQUEST_CAMERA_VIDEO) {
            // Taken and cleared first, so every outcome, a cancel included, forgets the file.
            val file = cameraFile
            cameraFile = null
            if (resultCode != Activity.RESULT_OK || file == null || !file.exists()) return
            val isPhoto = requestCode == REQUEST_CAMERA_PHOTO
            lifecycleScope.launch {
                // The entity is read on the IO dispatcher, then the work resumes on
                // lifecycleScope's main thread; a null entity ends it.
                val entity = withContext(Dispatchers.IO) {
                    val uri = Uri.fromFile(file)
                    if (isPhoto) MediaEntityUtils.getImageEntity(this@SelectClipActivity, uri)
                    else MediaEntityUtils.getVideoEntity(this@SelectClipActivity, uri)
                } ?: return@launch
                // The view model gets the new item before it is picked.
                viewModel.addMedia(entity)
                onMediaSelected(entity)
            }
        } else if (requestCode == REQUEST_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            // The system or Google Photos picker: several items come as clip data, one as a uri.
            val clip = data.clipData
            val uri = data.data
            if (clip != null) {
                lifecycleScope.launch { clipImportTask(clip) }
            } else if (uri != null) {
                // A null or non-video MIME type is handled as an image.
                val isVideo = contentResolver.getType(uri)?.startsWith("video") == true
                lifecycleScope.launch {
                    if (isVideo) ClipDelayCoroutine(this, this@SelectClipActivity, uri)()
                    else SelectClipResultCoroutine(this@SelectClipActivity, uri)()
                }
            }
        } else if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            // The preview's add/remove: a removal names the clip's index, an addition the media.
            val index = data.getIntExtra(PreviewSingleMediaItemActivity2.getIndexKey(), -1)
            // The item previewMediaEvent parked before the preview opened.
            val entity = MediaDataRepository.tempMediaEntity
            // A false selected flag means the user took the item out in the preview.
            if (!data.getBooleanExtra(PreviewSingleMediaItemActivity2.getSelectedKey(), false)) {
                if (index >= 0) removeClip(index)
            } else if (entity != null && MediaDataRepository.indexOfMediaEntity(entity) < 0) {
                // Only reached when the item is not already a clip, so it is never added twice.
                onMediaSelected(entity)
                // A video trimmed in the preview joins with its range.
                val added = MediaDataRepository.getDataOperate().lastOrNull()
                // The path check makes sure the last clip is this entity, since onMediaSelected
                // may have refused it.
                if (added != null && added.path == entity.path && entity.trimPath != null) {
                    entity.setVideoTrimCuttedToMediaItem(added)
                }
            }
        } else if (requestCode == REQUEST_EDITOR && resultCode == Activity.RESULT_OK) {
            // The editor finished with RESULT_OK, so the picker closes as well.
            finish()
        }
    }

    /**
     * Next: nothing picked shows a hint; a caller waiting for clips gets RESULT_OK; otherwise the
     * editor opens, told when the project starts from a material.
     */
    private fun onNext() {
        if (MediaDataRepository.getDataOperate().isEmpty()) {
            ToastUtils.showLongRes(this, R.string.nothing_selected)
            return
        }
        if (shouldReturnResult()) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
            return
        }
        // A project started from a transition material needs two clips and opens on the transition screen.
        if (this.intent.getBooleanExtra("material_create", false) && AppConfig.selectedPreset != null && AppConfig.selectedPreset !== TransitionPresets.NONE) {
            // Example: one clip with a preset other than NONE shows the toast and stays on this
            // screen.
            if (MediaDataRepository.getDataOperate().size < 2) {
                ToastUtils.showLong(this, getString(R.string.single_not_support_transition))
                return
            }
            // Cleared so the material path runs only once; openMaterialEditor is not started with
            // REQUEST_EDITOR.
            this.intent.removeExtra("material_create")
            AppSettings.openMaterialEditor(this)
            return
        }
        val intent = Intent(this, EditorActivity::class.java)
        if (this.intent.getBooleanExtra("material_create", false)) {
            // Removed so a later Next does not start the material project again.
            this.intent.removeExtra("material_create")
            // The editor gets the flag that this intent no longer carries.
            intent.putExtra("material_create", true)
        }
        // A sticker group picked in the material hub opens the sticker screen on it, once (as NextNavigation does).
        stickerGroup?.let { intent.setClass(this, EditStickerActivity::class.java).putExtra("group", it); stickerGroup = null }
        // A font picked in the store opens the text screen with it, once (as NextNavigation does).
        fontEntity?.let { intent.setClass(this, EditSubTitleActivity::class.java).putExtra("fontEntity", it); fontEntity = null }
        // Started for a result, so RESULT_OK from the editor also closes this picker.
        startActivityForResult(intent, REQUEST_EDITOR)
    }

    override fun onDestroy() {
        // Cleared only while it still points here, since a newer picker may already have replaced
        // it.
        if (instanceRef?.get() === this) {
            instanceRef = null
        }
        super.onDestroy()
    }

    /** The pager: the media grid, then the image materials. */
    private class MediaPagerAdapter(private val activity: SelectClipActivity) :
        FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Two pages: the media grid at 0, the image materials at 1.
         */
        override fun getCount(): Int = 2

        /**
         * The pager calls this only when no fragment is saved for that position; restored
         * fragments come back through the fragment manager and the attach listener.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                SelectMediaFragment.newInstance(0, true)
            } else {
                ImageMaterialFragment()
            }
        }
    }

    /**
     * The clips in the bottom bar, in MediaDataRepository's order. A long press drags a clip to a
     * new place; the cross removes it.
     */
    class ClipAdapter(private val activity: BaseActivity, private val onDelete: (Int) -> Unit) :
        RecyclerView.Adapter<ClipAdapter.ClipHolder>(), ItemDragHelperCallback.DragAdapter {
        /**
         * Mirrors the repository's list in the same order.
         */
        private val items = ArrayList<MediaItem>()
        /**
         * Always the last index, or -1 when the bar is empty.
         */
        private var selectedPosition = -1

        fun setItems(list: List<MediaItem>?) {
            items.clear()
            if (list != null) items.addAll(list)
            // Example: three items give 2; an empty or null list gives -1.
            selectedPosition = items.size - 1
            notifyDataSetChanged()
        }

        fun addItem(item: MediaItem) {
            items.add(item)
            selectedPosition = items.size - 1
            notifyItemInserted(selectedPosition)
        }

        fun removeItem(position: Int) {
            items.removeAt(position)
            selectedPosition = items.size - 1
            notifyItemRemoved(position)
        }

        fun clear() {
            items.clear()
            selectedPosition = -1
            notifyDataSetChanged()
        }

        fun getSelectedPosition(): Int = selectedPosition

        fun getSelectedIndex(): Int = selectedPosition

        /**
         * The number of clips in the bar, which is what updateSelectCount shows.
         */
        fun getSelectedCount(): Int = items.size

        /** Keeps the newest clip a little in from the start edge. */
        fun getScrollPosition(): Int = activity.resources.displayMetrics.widthPixels / 2

        /**
         * The repository is updated first with the same two positions, so the bar and the list
         * keep one order.
         */
        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            MediaDataRepository.swapAdjoinOperate(fromPosition, toPosition)
            // Moves the item rather than swapping it; for neighbouring positions both give the
            // same order.
            val item = items.removeAt(fromPosition)
            items.add(toPosition, item)
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipHolder {
            return ClipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_clip, parent, false))
        }

        override fun onBindViewHolder(holder: ClipHolder, position: Int) {
            val item = items[position]
            // Glide.with rejects a destroyed activity, so the load is skipped then.
            if (!activity.isDestroyed) {
                // A trimmed video shows its trimmed file.
                Glide.with(activity).load(if (item.trimPath != null) item.trimPath else item.path).into(holder.icon)
            }
            if (item.isVideo) {
                holder.duration.visibility = View.VISIBLE
                // Shows finalDuration, with milliseconds when the app setting asks for them.
                holder.duration.text = TimeFormatUtils.formatShortTime(item.finalDuration, AppSettings.showMilliseconds())
            } else {
                holder.duration.visibility = View.GONE
            }
            holder.delete.setOnClickListener {
                // Read at click time because items shift after removals and moves; NO_POSITION
                // during a pending layout is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onDelete(pos)
            }
        }

        class ClipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each !! fails at once if item_select_clip lacks that id.
             */
            val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)!!
            val duration: TextView = itemView.findViewById<TextView>(R.id.txt_duration)!!
            val delete: ImageView = itemView.findViewById<ImageView>(R.id.img_delete)!!
        }
    }

    /**
     * The grid options: three or four columns, and crop or fit thumbnails. The grids follow the
     * stored values.
     */
    class LayoutFragment : DialogFragment() {
        /**
         * Null outside the view's lifetime; onDestroyView clears it.
         */
        var binding: FragmentLayoutDialogBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            binding = FragmentLayoutDialogBinding.inflate(inflater, container, false)
            return binding!!.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val b = binding!!
            // Clicks only store the preference; the collectors below and the grids follow the
            // stored values.
            b.layout3Span.setOnClickListener { SharedPreferencesUtil.putInt("media_span_count", 3) }
            b.layout4Span.setOnClickListener { SharedPreferencesUtil.putInt("media_span_count", 4) }
            b.layoutCenterCrop.setOnClickListener {
                SharedPreferencesUtil.putInt("media_scale_type", ImageView.ScaleType.CENTER_CROP.ordinal)
            }
            b.layoutCenterInside.setOnClickListener {
                SharedPreferencesUtil.putInt("media_scale_type", ImageView.ScaleType.CENTER_INSIDE.ordinal)
            }
            // Collected under viewLifecycleOwner, so collection stops when the view is destroyed
            // and before binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                SharedPreferencesUtil.spanCountFlow().collect(LayoutModeCollector(this@LayoutFragment))
            }
            viewLifecycleOwner.lifecycleScope.launch {
                SharedPreferencesUtil.scaleTypeFlow().collect(ScaleTypeCollector(this@LayoutFragment))
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }
    }

    companion object {
        /**
         * Example: onMediaSelected refuses the 201st clip.
         */
        private const val MAX_CLIPS = 200
        /**
         * The request codes are told apart in onActivityResult, so each one must be different.
         */
        private const val REQUEST_CAMERA_PHOTO = 21
        private const val REQUEST_CAMERA_VIDEO = 22
        private const val REQUEST_EDITOR = 16
        private const val REQUEST_PICKER = 23
        private const val REQUEST_PREVIEW = 17

        /** The live picker, so the screens it opens share its LoadMediaViewModel. */
        @JvmStatic
        var instanceRef: WeakReference<SelectClipActivity>? = null

        /**
         * activityRef and viewModelOwnerRef both return instanceRef.
         */
        @JvmStatic
        val activityRef: WeakReference<SelectClipActivity>?
            get() = instanceRef

        @JvmStatic
        val viewModelOwnerRef: WeakReference<SelectClipActivity>?
            get() = instanceRef

        /** Every clip of the bottom bar can be dragged. */
        @JvmStatic
        fun isDraggable(position: Int): Boolean =
            position >= 0 && position < MediaDataRepository.getDataOperate().size
    }
}
