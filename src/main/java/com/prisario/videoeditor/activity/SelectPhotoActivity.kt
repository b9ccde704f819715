/*
 * Lets the user pick one photo from the device's media folders and either hands it back to the
 * caller or sends it on to the photo editor or the crop screen, depending on the "mode" extra.
 * Selections reach the activity through AppBus subscriber methods and through onMediaClick. AppBus
 * is registered in onStart and unregistered in onStop, so these handlers run only while the
 * activity is started. The LoadMediaViewModel holds the folder list, sort and display settings,
 * and may be shared with SelectClipActivity. Camera capture, cropping and clip picks come back
 * through onActivityResult using request codes 100, 14 and 23.
 */
package com.prisario.videoeditor.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.ItemNameEvent
import com.prisario.videoeditor.Event.IntEvent
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.Event.MediaSelectionEvent
import com.prisario.videoeditor.Event.ShowStateEvent
import com.prisario.videoeditor.Event.TouchPreviewEvent
import com.prisario.videoeditor.base.MediaSelectActivity
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.databinding.ActivitySelectPhotoBinding
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.entity.MediaShowType
import com.prisario.videoeditor.entity.MediaSortType
import com.prisario.videoeditor.fragment.PhotoFragment
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextAnimUtil
import com.prisario.videoeditor.utils.CoroutineTags as ViewVisibilityUtil
import app.util2.ToastUtils
import options.FolderPopupWindow
import options.SortPopupMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe
import options.MenuItemData
import options.OptionsPopupMenu
import java.io.File
import java.util.Locale

/**
 * Hosts a PhotoFragment inside R.id.fl_containner and drives folder choice, sorting, camera
 * capture and result return around it.
 */
class SelectPhotoActivity : MediaSelectActivity<ActivitySelectPhotoBinding>() {

    companion object

    /**
     * Lets a caller start this screen in "select" mode and receive the picked MediaEntity.
     */
    class PickSingleMediaEntityContact : ActivityResultContract<Unit, MediaEntity?>() {

        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, SelectPhotoActivity::class.java)
                .apply {
                    putExtra("mode", "select")
                }
        }

        /**
         * Returns null for any result code other than RESULT_OK; otherwise reads the "result"
         * extra that returnMediaEntity writes.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): MediaEntity? {
            if (resultCode != Activity.RESULT_OK) return null
            return intent?.getSerializableExtra("result") as MediaEntity?
        }

    }

    /**
     * Read from the view model in initEventAndData and updated by setSortType; the sort popup
     * shows its type as the current choice.
     */
    internal var sortType: MediaSortType? = null
    /**
     * Created on first use from the "view mode" option and shown again on later uses; cleared in
     * onDestroy.
     */
    private var layoutFragment: SelectClipActivity.LayoutFragment? = null
    internal var cameraUri: Uri? = null
    internal var cameraFile: File? = null
    /**
     * Stays -1 until selectMediaSetEvent stores the id of a chosen folder; onResume replays this
     * id together with mediaSetName.
     */
    internal var mediaSetId = -1
    private var mediaSetName: String? = null
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    internal var photoFragment: PhotoFragment? = null
    internal var folderPopup: FolderPopupWindow? = null
    /**
     * Width taken from the folder title's available space before the title text is fitted.
     */
    private var toolbarOffset = 0f
    private var optionsMenu: OptionsPopupMenu? = null
    private var sortMenu: SortPopupMenu? = null
    internal var showType: MediaShowType? = null
    //模式："select"、"edit_photo"、"select_sticker" 或 ""
    internal var mode = ""

    override fun initEventAndData(bundle: Bundle?) {
        // The gallery shortcut starts with the stored visibility; the callback below keeps it in
        // step and rebuilds the folder data whenever the setting changes.
        binding.ivGallery.isVisible = gallerySectionHelper().getGallerySection()
        // On each change, resets the bucket manager and rebuilds all sets in the view model before
        // selecting set 1 again.
        gallerySectionHelper().gallerySection {
            binding.ivGallery.isVisible = it
            MediaBucketManager.getInstance().reset()
            val model = viewModel
            model.initAllSet()
            model.selectAllSet(1)
        }
        binding.ivGallery.setOnClickListener(gallerySectionHelper().getGallerySectionClickListener())
        binding.ivGalleryRemove.setOnClickListener {
            binding.ivGallery.isVisible = false
        }
        mediaSetName = getString(AppSettings.allMediaTitleRes())
        // A missing "mode" extra becomes "", which the selection handlers treat as the sticker
        // path: GIFs return directly and other photos go to crop.
        mode = intent.getStringExtra("mode") ?: ""
        //显示照片
        showPhotoFragment()
        initToolbar()
        sortType = viewModel.getSortType()
        // The show type is stored as a number in preferences, so it is read as Number and
        // converted with toInt before being mapped by MediaShowType.valueOf.
        showType = MediaShowType.valueOf((SharedPreferencesUtil.getShowTypePref().value as Number).toInt())
        // Both values were assigned just above, so the non-null assertions hold here.
        viewModel.setSortAndShowType(sortType!!, showType!!)
        viewModel.loadMediaSets(1)
        // repeatOnLifecycle starts the ShowTypeObserver each time the activity reaches RESUMED and
        // cancels it when the activity leaves that state.
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                { ShowTypeObserver(this@SelectPhotoActivity).observe() }
            )
        }
    }

    override fun inflateBinding(): ActivitySelectPhotoBinding {
        return ActivitySelectPhotoBinding.inflate(layoutInflater)
    }

    /**
     * When SelectClipActivity.viewModelOwnerRef still holds a live owner, the view model is taken
     * from that owner's store, so both screens share one LoadMediaViewModel; otherwise this
     * activity gets its own.
     */
    override fun createViewModel(): LoadMediaViewModel {
        val ownerRef = SelectClipActivity.viewModelOwnerRef
        if (ownerRef != null) {
            val owner = ownerRef.get() as ViewModelStoreOwner?
            if (owner != null) {
                return ViewModelProvider(owner)[LoadMediaViewModel::class.java]
            }
        }
        return ViewModelProvider(this)[LoadMediaViewModel::class.java]
    }

    override fun restoreMediaData(bundle: Bundle?) {
    }

    fun getMediaSetId(): Int {
        return mediaSetId
    }

    fun setCameraUri(uri: Uri?) {
        cameraUri = uri
    }

    /** The chosen sort goes to the view model too, so the next load uses it. */
    fun setSortType(type: MediaSortType) {
        sortType = type
        viewModel.setSortType(type)
    }

    /**
     * Runs ApplySortOption against this activity.
     */
    internal suspend fun sortAndRefreshInner() {
        ApplySortOption(this).apply()
    }

    /** Ends the loading shown while the list was re-sorted. */
    fun showGuide() {
        dismissLoading()
    }

    private fun initToolbar() {
        binding.toolbar.title = ""
        binding.layoutFolderSelect.tvTitle.setText(AppSettings.allMediaTitleRes())
        binding.layoutFolderSelect.root.setOnClickListener {
            showMediaFolder()
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.vector_back_theme)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Adds the two dimension resources; selectMediaSetEvent subtracts the sum from the folder
        // selector's width to get the room left for the title.
        toolbarOffset =
            resources.getDimension(R.dimen.sp_16) + resources.getDimension(R.dimen.dp_12)
    }

    /**
     * 加载照片
     */
    private fun showPhotoFragment() {
        viewModel.setMediaType(1)
        photoFragment = PhotoFragment().also {
            //单选时隐藏头部
            it.setHeaderHidden(intent.getBooleanExtra("single", false))
            // "select" and "edit_photo" hide the header regardless of the "single" extra set
            // above.
            if ("select" == mode || "edit_photo" == mode) {
                it.setHeaderHidden(true)
            }
            //动图选择开关
            it.setLoadEnabled(intent.getBooleanExtra("photo_support_gif", false))
        }
        fragmentManager = supportFragmentManager
        //先看是否有同样的tag，如果有则清除掉
        val tag = "select_photo_pick"
        // Removing a fragment left under the same tag keeps two PhotoFragments from stacking in
        // the container.
        val fragment = fragmentManager?.findFragmentByTag(tag)
        if (fragment != null) {
            fragmentManager?.beginTransaction()?.remove(fragment)?.commit()
        }
        //add相册fragment
        fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction!!.add(R.id.fl_containner, photoFragment!!, tag)
        // This back-stack entry is what makes the count 1 in onBackPressed.
        fragmentTransaction!!.addToBackStack("" + 0)
        fragmentTransaction!!.commit()
    }

    fun openCamera() {
        lifecycleScope.launch {
            // withContext suspends until OpenCameraCoroutine finishes on the IO dispatcher, so
            // cameraUri is read only after it returns.
            withContext(Dispatchers.IO, OpenCameraCoroutine(this@SelectPhotoActivity))
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            startActivityForResult(intent, 100)
            // Marks the capture as in progress; the request-100 branch of onActivityResult clears
            // this flag.
            MyApplication.getInstance().isTakingPhoto = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 14 is the crop screen, 23 is a clip-data pick, and 100 is the camera started by
        // openCamera.
        when (requestCode) {
            // A successful crop returns its CROP_PATH as the sticker path; the screen closes
            // whether or not the crop succeeded.
            14 -> {
                if (resultCode == RESULT_OK) {
                    val path = intent!!.getStringExtra("CROP_PATH")
                    returnStickerPath(path)
                }
                finish()
            }

            // Handled whatever the result code is; OnClipDataPicked receives the raw intent, which
            // may be null.
            23 -> {
                lifecycleScope.launch { OnClipDataPicked(this@SelectPhotoActivity, intent).pick() }
            }

            100 -> {
                MyApplication.getInstance().isTakingPhoto = false
                // The captured file is scanned into the media store first, and the picked-media
                // flow starts only from the scan callback using the URI the scan produced.
                if (resultCode == RESULT_OK && cameraFile != null) {
                    MediaScannerConnection.scanFile(
                        applicationContext,
                        arrayOf(cameraFile!!.absolutePath), null
                    ) { _, uri ->
                        lifecycleScope.launch { OnMediaPicked(this@SelectPhotoActivity, uri).pick() }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // With only the photo fragment's entry on the back stack, back finishes the activity
        // instead of leaving an empty container.
        if (fragmentManager!!.backStackEntryCount == 1) {
            finish()
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_clip_menu, menu)
        // The menu resource also has a select-all item, which this screen hides.
        val selectAllItem = menu.findItem(R.id.select_all)
        selectAllItem?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The options popup is released before its reference is dropped; the sort popup needs no
        // release.
        optionsMenu?.release()
        optionsMenu = null
        layoutFragment = null
        sortMenu = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == R.id.grid_layout) {
            // The options popup is built once and reused. Position 0 opens the layout dialog and
            // position 1 opens a new sort popup each time, with the current sortType preselected.
            if (optionsMenu == null) {
                optionsMenu = OptionsPopupMenu(
                    this,
                    listOf(
                        MenuItemData.of(R.string.view_mode),
                        MenuItemData.of(R.string.sort_by)
                    )
                ) { position ->
                    if (position == 0) {
                        if (layoutFragment == null) {
                            layoutFragment = SelectClipActivity.LayoutFragment()
                        }
                        layoutFragment!!.show(supportFragmentManager, "")
                    } else if (position == 1) {
                        val sortPopupMenu: SortPopupMenu = SortPopupMenu(
                            this, sortType!!.type,
                            listOf(R.string.date, R.string.name, R.string.compress_size),
                            SortPopupMenu.OptionSelectedListener { sortIndex: Int ->
                                showLoading("")
                                // Shows loading and then starts SortAndRefreshCoroutine with the
                                // chosen index: 0 for date, 1 for name, 2 for size, following the
                                // list order above.
                                lifecycleScope.launch(
                                    block = SortAndRefreshCoroutine(
                                        this@SelectPhotoActivity,
                                        sortIndex
                                    )
                                )
                            }
                        )
                        val toolbarItemView = binding.toolbar.findViewById<View>(R.id.grid_layout)
                        sortPopupMenu.showPopupRespectingLocale(toolbarItemView, Gravity.TOP or Gravity.END)
                    }
                }
                // Pushes the popup 8 dp below its anchor, converted to pixels for the current
                // screen density.
                optionsMenu!!.setVerticalOffset(DensityUtil.dp2px(this, 8f))
            }
            optionsMenu!!.show(binding.toolbar.findViewById(R.id.grid_layout))
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val loadJob = viewModel.getLoadMediaJob()
        // Once loading has finished, returning to the screen replays the current folder through
        // selectMediaSetEvent so the list is reloaded; while loading is still running, only the
        // media type is set again.
        if (loadJob != null && loadJob.isCompleted) {
            selectMediaSetEvent(ItemNameEvent(mediaSetId, mediaSetName))
        } else {
            viewModel.setMediaType(1)
        }
    }

    override fun onStart() {
        super.onStart()
        // Exceptions from register or unregister are printed and swallowed, so a bus failure does
        // not stop the activity's lifecycle.
        try {
            AppBus.getInstance().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            AppBus.getInstance().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only an IntEvent with value 0 opens the camera; other values are ignored.
     */
    @Subscribe
    fun openCamera(event: IntEvent) {
        if (event.value == 0) {
            openCamera()
        }
    }

    @Subscribe
    fun mediaNotify(event: ShowStateEvent) {
        photoFragment!!.onRefresh()
    }

    /**
     * 添加素材，进行定位
     */
    @Subscribe
    fun addClipAndLocate(selectShadowEvent: MediaSelectionEvent?) {
        if (selectShadowEvent == null) return
        // Ignores the event unless the activity is resumed, so an event that arrives while the
        // screen is paused is not acted on.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        val item = selectShadowEvent.media!!
        val path = item.path
        val file = File(path)
        // A path that no longer exists on disk shows a toast and stops, before any mode-specific
        // handling.
        if (!file.exists()) {
            ToastUtils.showLong(this, resources.getString(R.string.file_not_exist))
            return
        }
        // In "edit_photo" the photo editor opens, behind an interstitial when AppSettings asks for
        // one; "" returns GIFs directly and crops other photos; every other mode returns the
        // entity and finishes.
        if (mode == "edit_photo") {
            if (AppSettings.shouldShowInterstitial()) {
                AdHelper.showFeaturesInterstitial(this) {
                    AppSettings.openPhotoEditor(this, path!!, 0)
                }
            } else {
                AppSettings.openPhotoEditor(this, path!!, 0)
            }
        } else if (mode == "") {
            // A path containing ".gif", compared case-insensitively, skips cropping;
            // returnStickerPath only sets the result, so finish follows it here.
            if (item.path.lowercase(Locale.getDefault()).contains(".gif")) {
                returnStickerPath(item.path)
                finish()
            } else {
                startCropActivity(item.path, item.rotation)
            }

        } else {
            returnMediaEntity(item)
        }
    }

    /**
     * 选中素材
     */
    @Subscribe
    fun selectMediaEvent(previewEvent: MediaRangeEvent) {
        val item = previewEvent.media!!
        val path = item.path
        val file = File(path)
        if (!file.exists()) {
            ToastUtils.showLong(this, resources.getString(R.string.file_not_exist))
            return
        }
        // Unlike addClipAndLocate, "select_sticker" here shares the "" branch (GIF return or
        // crop), so only "select" returns the entity directly.
        if (mode == "edit_photo") {
            if (AppSettings.shouldShowInterstitial()) {
                AdHelper.showFeaturesInterstitial(this) {
                    AppSettings.openPhotoEditor(this, path!!, 0)
                }
            } else {
                AppSettings.openPhotoEditor(this, path!!, 0)
            }
        } else if (mode != "" && mode != "select_sticker") {
            returnMediaEntity(item)
        } else {
            if (item.path.lowercase(Locale.getDefault()).contains(".gif")) {
                returnStickerPath(item.path)
                finish()
            } else {
                startCropActivity(item.path, item.rotation)
            }
        }
    }

    /**
     * The name may be null; it then falls back to the all-media title, and that value is written
     * back into the event before MediaSetSelectCoroutine receives it.
     */
    @Subscribe
    fun selectMediaSetEvent(event: ItemNameEvent) {
        if (event.name == null) {
            event.name = getString(AppSettings.allMediaTitleRes())
        }
        // Closes the folder popup whether the event came from the popup itself or was replayed by
        // onResume.
        folderPopup?.dismiss()
        mediaSetId = event.id
        mediaSetName = event.name
        viewModel.setMediaType(1)
        // The title is fitted into the selector's width minus toolbarOffset; for example, a 400 px
        // selector with a 90 px offset leaves 310 px for the text.
        TextAnimUtil.fitText(
            binding.layoutFolderSelect.tvTitle, event.name, 0,
            binding.layoutFolderSelect.root.width - toolbarOffset.toInt()
        )
        // MediaSetSelectCoroutine runs on the IO dispatcher with the updated event, after the id,
        // name and media type have been stored.
        lifecycleScope.launch {
            withContext(Dispatchers.IO, MediaSetSelectCoroutine(this@SelectPhotoActivity, event))
        }
    }

    /**
     * Follows the same mode rules as addClipAndLocate but skips its file-existence and
     * resumed-state checks.
     */
    override fun onMediaClick(entity: MediaEntity?) {
        if (mode == "edit_photo") {
            if (AppSettings.shouldShowInterstitial()) {
                AdHelper.showFeaturesInterstitial(this) {
                    AppSettings.openPhotoEditor(this, entity!!.path, 0)
                }
            } else {
                AppSettings.openPhotoEditor(this, entity!!.path, 0)
            }
        } else if (mode == "") {
            val media = entity!!
            if (media.path.lowercase(Locale.getDefault()).contains(".gif")) {
                returnStickerPath(media.path)
                finish()
            } else {
                startCropActivity(media.path, media.rotation)
            }
        } else {
            returnMediaEntity(entity!!)
        }
    }

    /**
     * 显示预览
     * @param touchPreviewEvent
     */
    @Subscribe
    fun touchPreview(touchPreviewEvent: TouchPreviewEvent) {
        // A null path clears any pending Glide load and hides the preview; any other path shows
        // the preview and loads the image at high priority.
        if (touchPreviewEvent.path == null) {
            Glide.with(this).clear(binding.imageToPreview)
            ViewVisibilityUtil.hide(binding.imageToPreview)
        } else {
            ViewVisibilityUtil.show(binding.imageToPreview)
            Glide.with(this).load(touchPreviewEvent.path)
                .priority(Priority.HIGH)
                .into(binding.imageToPreview)
        }
    }

    private fun showMediaFolder() {
        // The first call shows loading and waits for the view model's set-loading job before
        // building the popup; later calls reuse the popup and only recompute its size.
        if (folderPopup == null) {
            showLoading("")
            lifecycleScope.launch {
                val loadSetJob = viewModel.getLoadSetJob()
                // A null job means there is nothing to wait for, and the current sets are read
                // straight away.
                loadSetJob?.join()
                val list = viewModel.getMediaSets()
                folderPopup = FolderPopupWindow(list!!, 1, this@SelectPhotoActivity)
                // The arrow flips (scaleY 1 to -1) when the popup opens, and this dismiss listener
                // flips it back over 300 ms.
                folderPopup!!.setOnDismissListener {
                    ObjectAnimator.ofFloat(
                        binding.layoutFolderSelect.ivFolderSelect,
                        "scaleY",
                        -1f, 1f
                    )
                        .setDuration(300)
                        .start()
                }
                dismissLoading()
                folderPopup!!.setShowGif(
                    intent?.getBooleanExtra(
                        "photo_support_gif",
                        false
                    ) ?: false
                )
                // The offset is one pixel below the height it gets: with llTopAllMedia at 1200 px
                // and the toolbar at 150 px, the offset is 1051 and the height is 1050.
                folderPopup!!.setTopOffset(binding.llTopAllMedia.height + 1 - binding.toolbar.height)
                folderPopup!!.setHeight(binding.llTopAllMedia.height - binding.toolbar.height)
                folderPopup!!.showAsDropDown(binding.toolbar)
                ObjectAnimator.ofFloat(binding.layoutFolderSelect.ivFolderSelect, "scaleY", 1f, -1f)
                    .setDuration(300)
                    .start()
            }
        } else {
            // Sizes are recomputed on each show, so layout changes since the first show are picked
            // up.
            folderPopup!!.setTopOffset(binding.llTopAllMedia.height + 1 - binding.toolbar.height)
            folderPopup!!.setHeight(binding.llTopAllMedia.height - binding.toolbar.height)
            folderPopup!!.showAsDropDown(binding.toolbar)
            ObjectAnimator.ofFloat(binding.layoutFolderSelect.ivFolderSelect, "scaleY", 1f, -1f)
                .setDuration(300)
                .start()
        }

    }

    internal fun startCropActivity(path: String, rotation: Int) {
        // The crop screen is resolved by class name; its CROP_PATH result returns under request
        // code 14 and is handled in onActivityResult.
        val intent = Intent().setClassName(this, "com.prisario.videoeditor.activity.CropPhotoActivity").also {
            it.putExtra("CROP_PATH", path)
            it.putExtra("stickegallery", true)
            it.putExtra("rotation", rotation)
        }
        startActivityForResult(intent, 14)
    }

    /**
     * Internal aliases that forward their arguments unchanged to startCropActivity,
     * returnStickerPath and returnMediaEntity.
     */
    internal fun invokeStartCrop(path: String, rotation: Int) = startCropActivity(path, rotation)

    internal fun invokeReturnStickerPath(path: String?) = returnStickerPath(path)

    internal fun invokeReturnResult(media: MediaEntity) = returnMediaEntity(media)

    /**
     * Puts the entity under "result", the key PickSingleMediaEntityContact.parseResult reads, then
     * closes the screen.
     */
    internal fun returnMediaEntity(media: MediaEntity) {
        val intent = Intent().also {
            it.putExtra("result", media)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Sets the sticker path as the result but does not finish; every caller in this activity
     * finishes afterwards.
     */
    internal fun returnStickerPath(path: String?) {
        val intent = Intent().also {
            it.putExtra("sticker_photo_path", path)
        }
        setResult(RESULT_OK, intent)
    }

}
