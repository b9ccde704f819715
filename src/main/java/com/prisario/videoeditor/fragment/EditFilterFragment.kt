/*
 * Lets the user edit per-clip filters and adjustment filters on a working copy of the slideshow's
 * clips, with a live preview, a reorderable clip list and a strength seek bar. initData loads
 * clips, audio and config from MediaDataRepository into the preview, and initClipList then builds
 * the clip list from the same mediaItems, so it must run after initData. The seek bar writes to
 * one of two places, chosen by tabType: the clip's filterProgress on the filter tab, or the
 * current adjust filter found by currentFilterType on the adjust tab. currentIndex, mediaItems and
 * currentFilterType are shared by every handler, and modified decides whether leaving asks to save
 * a draft.
 */
package com.prisario.videoeditor.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUAdjustColorFilter
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUEffectFilter
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUImageCurveFilter
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.adapter.ChildEditorMediaAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.DialogAdjustSettingLayoutBinding
import com.prisario.videoeditor.databinding.FragmentEditFilterBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import com.prisario.videoeditor.utils.BottomSheetHelper
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.view.SmoothScrollLayoutManager
import com.prisario.videoeditor.view.seekbar.MyAudioSeekBar
import app.download.FilterCategories
import filterfactory.FilterFactory
import filter.ImageFilter
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

/**
 * Acts as click listener for the toolbar, play, setting and dialog buttons, as the preview's
 * playback and clip-change callback, and as touch listener for the hold-to-compare "none" view.
 */
class EditFilterFragment : ViewBindingFragment<FragmentEditFilterBinding>(), View.OnClickListener, MediaPreviewView.PlaybackController,
    MediaPreviewView.MediaPreviewChangeCallback, View.OnTouchListener {
    /**
     * Holds the repository's dataOperate list, while every edit in this fragment goes to
     * mediaItems, which comes from dataOperateCopy.
     */
    private var originalItems: MutableList<MediaItem>? = null
    var mediaItems: MutableList<MediaItem>? = null
    private var mediaConfig: MediaConfig? = null
    private var audioItems: List<AudioMediaItem>? = null
    /**
     * Index into mediaItems of the clip being edited; clip taps and onPlayIndexChange change it,
     * and onFinish sets it to 0. Many reads use mediaItems!!.get(currentIndex), so it must stay
     * within the list's range.
     */
    var currentIndex = 0
    private var vibrator: Vibrator? = null
    /**
     * Set by a seek-bar touch and by every settings-dialog action, and cleared on save or discard;
     * onBackClicked shows the save-draft dialog only while it is true.
     */
    var modified = false
    private var clipAdapter: ChildEditorMediaAdapter? = null
    private var settingDialog: AlertDialog? = null
    /**
     * Display name of the current adjust filter, starting as the "none" string;
     * showFilterSettingDialog compares it with that string to decide whether to offer the "apply
     * this filter to all" option.
     */
    var filterName: String? = null
    private var optionTwoLayout: RelativeLayout? = null
    private var filterNameText: TextView? = null
    var viewModel: EditorViewModel? = null
    var filterTab: TabFilterFragment? = null
    var adjustTab: TabAdjustFragment? = null
    /**
     * Adjust filter type the seek bar changes while the adjust tab is in use; null means none is
     * chosen, and then applyFilterProgress, resetCurrentFilter and commitFilterProgress do
     * nothing.
     */
    private var currentFilterType: MagicFilterType? = null
    var bottomSheetHelper: BottomSheetHelper<LinearLayout>? = null
    /**
     * Index of the selected tab, read from the "tab_type" argument: 0 is the filter tab, any other
     * value the adjust tab. It picks where seek-bar values are stored, which settings dialog opens
     * and the third seekTo argument.
     */
    var tabType = 0
    /**
     * Seek-bar progress captured when the "none" view is pressed, so it can be applied again on
     * release.
     */
    private var savedProgress = 0
    override fun createBinding(inflater: LayoutInflater): FragmentEditFilterBinding {
        return FragmentEditFilterBinding.inflate(inflater)
    }

    /**
     * Arguments are read after the saved state, so when arguments exist their "mediaConfig" entry
     * replaces the saved config; if neither gives one, a default built config is used.
     */
    fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mediaConfig = savedInstanceState.getParcelable("key_media_config")
        }
        arguments?.let {
            mediaConfig = it.getParcelable("mediaConfig")
            tabType = it.getInt("tab_type")
        }
        // Runs before the default config is built below, so a config created by that fallback does
        // not get this background info.
        mediaConfig?.setBackgroundInfo(MediaDataRepository.getInstance().backroundInfoCopy)
        originalItems = MediaDataRepository.getInstance().dataOperate
        mediaItems = MediaDataRepository.getInstance().dataOperateCopy
        audioItems = MediaDataRepository.getInstance().audioList
        if (mediaConfig == null) {
            mediaConfig = MediaConfig.Builder().build()
        }

        // The !! calls need the repository to supply a non-null clip list here. Later edits to the
        // items' afilter, filterProgress or adjustFilters are followed by seekTo or seekToClip
        // calls so the preview redraws them.
        binding?.filterMediaPreview?.setup(
            mediaItems!!,
            MediaDataRepository.getInstance().doodleList ?: emptyList(),
            mediaConfig!!
        )
        binding?.filterMediaPreview?.setWidgetDataSource(MediaDataRepository.getInstance().widgetMimaps)
        binding?.filterMediaPreview?.setRecordData(
            audioItems,
            MediaDataRepository.getInstance().recordList
        )
        binding?.saveButton?.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * initData must finish before initClipList, because the clip adapter and the selection flag
     * read mediaItems. The view model is scoped to the activity, so the save flow emitted in
     * onClick goes to a model shared with the activity.
     */
    override fun onBindView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onBindView(view, inflater, savedInstanceState)
        initData(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[EditorViewModel::class.java]
        binding?.filterMediaPreview?.setMediaPreviewCallback(this)
        binding?.filterMediaPreview?.setMediaPreviewChangeCallback(this)
        initClipList()
        binding?.playButton?.setImageResource(R.drawable.vector_preview_play)
        binding?.playButton?.setOnClickListener(this)
        binding?.settingButton?.setOnClickListener(this)
        filterName = getString(R.string.slideshow_filter_none)
        // While dragging, seekTo gets false and the value is only applied; on touch end it gets
        // true and an adjust value is also committed. On the filter tab both events only store the
        // value as the current clip's filterProgress.
        binding?.filterSeekBar?.setOnProgressListener(object : MyAudioSeekBar.OnProgressListener {
            override fun onProgressChanged(time: Long) {
                binding?.filterMediaPreview?.seekTo(time.toInt(), false,tabType == 0)
                binding?.textNum?.text = time.toString() + ""
                if (tabType != 0) {
                    applyFilterProgress(time)
                } else {
                    // Uses the same 0..100 scale as the bar, e.g. releasing at 40 stores
                    // filterProgress 40 for the current clip.
                    mediaItems!!.get(currentIndex)?.filterProgress =
                        time.toInt()
                }
            }

            override fun onTouchEnd(time: Long) {
                binding?.filterMediaPreview?.seekTo(time.toInt(), true,tabType == 0)
                binding?.textNum?.text = time.toString() + ""
                if (tabType != 0) {
                    applyFilterProgress(time)
                    commitFilterProgress(time)
                } else {
                   mediaItems!!.get(currentIndex)?.filterProgress =
                        time.toInt()
                }
            }

            override fun onTouchStart() {
                modified = true
            }
        })
        // Caps the bar at 100, so applyFilterProgress turns a progress into an intensity by
        // dividing by 100, e.g. 75 becomes 0.75.
        binding?.filterSeekBar?.setTotaltime(100F)

        // 设置滤镜进度条初始值
        binding?.filterSeekBar?.post {
                updateFilterProgress()
        }
        // Holding this view shows the clip without the current adjustment, and releasing it
        // restores the value; see onTouch.
        binding?.filterNoneView?.setOnTouchListener(this)


        val recyclerView = binding?.clipRecycler
        val dragView = binding?.dragView
        val peekHeight = resources.getDimension(R.dimen.dp_135).toInt()
        // The helper is created only when both the clip list and the drag handle exist; otherwise
        // it stays null.
        bottomSheetHelper = recyclerView?.let {
            dragView?.let { it1 ->
                BottomSheetHelper(
                    it, it1, peekHeight, 0.8156F, null
                )
            }
        }
        // tryInitialize is retried on each layout pass until it returns true, and only then is the
        // listener removed, so it runs once the views have real sizes.
        binding?.clipRecycler?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (bottomSheetHelper!!.tryInitialize()) {
                    binding?.clipRecycler?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        })
        binding?.toolbar?.setNavigationOnClickListener { onBackClicked() }

        // Both child fragments share one container, and the adjust tab starts hidden. Tabs are
        // added in the same order as the fragments list (filter at 0, adjust at 1), so the
        // listener and getTabAt(tabType) use matching indexes.
        filterTab = TabFilterFragment()
        adjustTab = TabAdjustFragment()
        val fragments = listOf(filterTab!!,adjustTab!!)
        childFragmentManager.beginTransaction().add(R.id.fl_containner, filterTab!!).commit()
        childFragmentManager.beginTransaction().add(R.id.fl_containner, adjustTab!!).hide(adjustTab!!).commit()
        binding?.tabLayout?.addTab(binding?.tabLayout?.newTab()!!.apply {
            text = getString(R.string.filter)
        })
        binding?.tabLayout?.addTab(binding?.tabLayout?.newTab()!!.apply {
            text = getString(R.string.p_adjust)
        })
        binding?.tabLayout?.addOnTabSelectedListener(FilterTabSelectedListener(fragments,this))
        binding?.tabLayout?.getTabAt(tabType)?.select()
    }

    /**
     *更新选中clip
     */
    private fun refreshAfterSelect() {
        // Runs on the UI thread after playback moves to another clip. The list scrolls only when
        // the new index is a multiple of 4, e.g. 0, 4 or 8, so it moves once per group of four
        // clips rather than on every change.
        filterTab?.updateFilterState()
        adjustTab?.setAdjustFilters(mediaItems?.get(currentIndex)?.adjustFilters)
        clipAdapter!!.resetSelection()
        clipAdapter!!.selectItem(currentIndex)
        if (currentIndex % 4 == 0) binding?.clipRecycler?.smoothScrollToPosition(currentIndex)
    }

    /**
     *播放完毕后更新
     */
    private fun refreshAfterFinish() {
        // Unlike refreshAfterSelect, it always scrolls to currentIndex, which onFinish has set to
        // 0, and it restores the play icon because playback has stopped.
        filterTab?.updateFilterState()
        adjustTab?.setAdjustFilters(mediaItems?.get(currentIndex)?.adjustFilters)
        clipAdapter!!.resetSelection()
        clipAdapter!!.selectItem(currentIndex)
        binding?.clipRecycler?.smoothScrollToPosition(currentIndex)
        binding?.playButton?.setImageResource(R.drawable.vector_preview_play)
    }

    /**
     * 初始化clip列表
     *
     */
    private fun initClipList() {
        // The cast needs baseActivity to return a Vibrator for this service. Only the clip at
        // currentIndex is flagged selected before the adapter is built, and only if the index is
        // within range.
        vibrator = baseActivity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val smoothScrollLayoutManager = SmoothScrollLayoutManager(requireContext(), 4)
        binding?.clipRecycler?.layoutManager = smoothScrollLayoutManager
        if (currentIndex < mediaItems!!.size) {
            mediaItems!![currentIndex]?.isSelected = true
        }
        clipAdapter = ChildEditorMediaAdapter(requireContext(), mediaItems)
        binding?.clipRecycler?.adapter = clipAdapter
        clipAdapter?.setListener(object : ChildEditorMediaAdapter.ItemActionListener {
            // Playback is paused before the jump so the icon and the preview agree. A clip with no
            // afilter shows as NONE in the filter tab, and the adjust tab gets that clip's own
            // adjustFilters list.
            override fun onItemClick(view: View, position: Int) {
                if (binding?.filterMediaPreview?.isPlaying == true) {
                    binding?.filterMediaPreview?.pausePlayback()
                    binding?.playButton?.setImageResource(R.drawable.vector_preview_play)
                }
                currentIndex = position
                binding?.filterMediaPreview?.seekToClip(currentIndex)
                filterTab?.updateFilterState()
                val afilter = clipAdapter!!.mediaItems.get(position).afilter
                val magicFilterType = if (afilter == null) MagicFilterType.NONE else afilter.getmFilterType()
                filterTab?.applyFilterType( magicFilterType!!)
                adjustTab?.setAdjustFilters( clipAdapter!!.mediaItems.get(position).adjustFilters)
            }
            override fun onDragStarted() {
                vibrator?.vibrate(100L)
            }

            // The repository swap runs first. When the move involves position 0, the transition
            // held by item 0 of mediaItems is handed to the other position and cleared on item 0,
            // e.g. moving 0 to 1 gives item 1 the old transition. If item 0 has no transition,
            // both items stay as they are.
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                // 同步数据源
                // 只有当连接发生在第一个视频和其他视频之间时才处理
                MediaDataRepository.getInstance().swapAdjoinOperate(fromPosition, toPosition)
                LogUtils.debug("test", "from:$fromPosition,to:$toPosition")
                if (fromPosition == 0 || toPosition == 0) {
                    val firstIndex = 0
                    val otherIndex = if (fromPosition == 0) toPosition else fromPosition
                    val firstItem: MediaItem = mediaItems!!.get(firstIndex)
                    val otherItem: MediaItem = mediaItems!!.get(otherIndex)
                    // 保存旧的转场效果
                    if (firstItem.transitionFilter != null) {
                        otherItem.transitionFilter = firstItem.transitionFilter
                    }

                    // 第一个新的转场效果为空
                    if (firstItem.transitionFilter != null) {
                        firstItem.transitionFilter = null
                    }
                }
            }
            override fun onDragFinished(isChanged: Boolean) {
            }

        })
        // clip 总数
        showClipCount(clipAdapter!!.itemCount)
        // A non-zero "edit_clip_index" argument moves the preview to that clip; currentIndex is
        // not changed here.
        arguments?.let {
            val index = it.getInt("edit_clip_index", 0)
            if (index != 0) {
                binding?.filterMediaPreview?.seekToClip(index)
            }
        }
    }

    /**
     * 暂停/播放
     */
    fun togglePlayback() {
        // The button shows the action the next tap will take: the play icon while paused and the
        // pause icon while playing.
        val isPlaying = binding?.filterMediaPreview?.isPlaying

        if (isPlaying == true) {
            binding?.filterMediaPreview?.pausePlayback()
            binding?.playButton?.setImageResource(R.drawable.vector_preview_play)
        } else {
            binding?.playButton?.setImageResource(R.drawable.vector_pause)
            binding?.filterMediaPreview?.startPlayback()
        }
    }

    /**
     *显示片段数量
     *
     * @param size
     */
    fun showClipCount(size: Int) {
        binding?.clipCountText?.text = "" + size
    }

    /**
     * 初始化filter进度条
     *
     */
    private fun updateFilterProgress() {
        // Shows the stored strength both on the bar and in the number text, so they start in
        // agreement.
        val progress = mediaItems?.get(currentIndex)?.filterProgress ?: 100
        binding?.filterSeekBar?.progress = progress
        binding?.textNum?.text = progress.toString()

    }


    /**
     * 点击回退按钮
     *
     */
    fun onBackClicked() {

        // Unsaved changes open the save-draft dialog instead of leaving. Otherwise the selection
        // is cleared, and the fragment either pops back inside EditorActivity or finishes any
        // other host activity.
        if (modified) {
            showSaveDraftDialog()
        } else {
            clipAdapter!!.resetSelection()
            if (baseActivity is EditorActivity) baseActivity.onBackPressed() else baseActivity.finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_back -> {
                onBackClicked()
            }

            R.id.bt_save -> {
                lifecycleScope.launch {
                    // The save event is emitted first. FilterClickSaveLambda then runs on
                    // Dispatchers.Default, and the coroutine waits for it, so modified is cleared,
                    // the toast shown and the screen left only after the save work returns, back
                    // on the lifecycle scope's main thread.
                    viewModel?.getFilterSaveFlow()?.emit(true)
                    // 在后台执行滤镜保存操作
                    withContext(Dispatchers.Default, FilterClickSaveLambda(this@EditFilterFragment))

                    modified = false
                    ToastUtils.show(requireContext(), getString(R.string.save_success))
                    baseActivity.onBackPressed()
                }
            }
            R.id.play -> {
                togglePlayback()
            }
            R.id.setting -> {
                // tabType 0 opens the filter options; any other tab opens the adjust options.
                if (tabType == 0){
                    showFilterSettingDialog()
                }else{
                    showAdjustSettingDialog()
                }

            }
            // These three options are wired only inside the settings dialog, so settingDialog
            // exists when they run and the !! dismiss is reached only after the dialog was built.
            R.id.rl_one ->                  //为每个clip应用随机滤镜
            {
                // For each clip, a random type is passed to the filter tab, and the filter type is
                // then read back from filterTab.magicFilterType, so each clip gets the type the
                // tab ends up holding, at full strength 100.
                for (i in mediaItems!!.indices) {
                    val item: MediaItem? = mediaItems!!.get(i)
                    filterTab?.applyRandomFilter(MagicFilterType.randomMagic())
                    item?.afilter = FilterFactory.createFilter(filterTab?.magicFilterType, FilterCategories.categoryOf(filterTab?.magicFilterType))
                    item?.filterProgress = 100
                }

                filterTab?.updateFilterState()
                binding?.filterMediaPreview?.seekToClip(currentIndex)
                settingDialog!!.dismiss()
                modified = true
            }
            R.id.rl_two ->                  //将整个滤镜应用到所有clip上，且保持当前进度条
            {
                //获取进度条
                val currentProgress: Int = mediaItems!!.get(currentIndex).filterProgress
                // Every clip gets its own new filter instance of the tab's current type, plus the
                // current clip's progress, e.g. 60 on the current clip makes every clip 60.
                for (i in mediaItems!!.indices) {
                    val item: MediaItem? = mediaItems!!.get(i)
                    item?.afilter = FilterFactory.createFilter(filterTab?.magicFilterType, FilterCategories.categoryOf(filterTab?.magicFilterType))
                    item?.filterProgress = currentProgress
                }
                //更新底部滤镜列表tab
                filterTab?.updateFilterState()
                binding?.filterMediaPreview?.seekToClip(currentIndex)
                settingDialog!!.dismiss()
                modified = true
            }
            // Removes every clip's filter and sets its progress to 0, then hides the strength bar
            // because no filter is left to scale.
            R.id.rl_three ->                  //清空所有clip的滤镜
            {
                for (i in mediaItems!!.indices) {
                    val item: MediaItem? = mediaItems!!.get(i)
                    item?.afilter = null
                    item?.filterProgress = 0
                }
                filterTab?.updateFilterState()
                binding?.filterMediaPreview?.seekToClip(currentIndex)
                settingDialog!!.dismiss()
                modified = true
                binding?.strengthBar?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 创建调节对话框
     */
    @SuppressLint("SetTextI18n")
    private fun showAdjustSettingDialog() {
        // The dialog is built anew on each call. Its label joins the adjust title with the "apply
        // to all clips" text.
        val bind = DialogAdjustSettingLayoutBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        bind.textThree.text = getString(R.string.p_adjust)+": "+getString(R.string.apply_to_all_clips)
        val dialog = DialogUtils.createDialog(requireContext(), bind.root)
        // Every other clip gets new instances of the current clip's adjust filters, not shared
        // ones, so later edits to one clip do not move the others. If the current clip's list is
        // null, every other clip's list becomes null too.
        bind.rlApplyAll.setOnClickListener{
            // 获取当前调节效果
            val currentAdjustFilters = mediaItems?.get(currentIndex)?.adjustFilters
            // 遍历所有clip
            mediaItems?.forEachIndexed { index, mediaItem ->
                // 跳过当前选中的clip
                if (currentIndex != index) {
                    // A filter of a type outside these three branches is copied only as a fresh
                    // default instance of the same type. Curve point arrays are cloned so the two
                    // clips never share one array.
                    val cloned = currentAdjustFilters?.map{
                        val newFilter = FilterFactory.createAdjustFilter(it.getmFilterType())
                        when {
                            it is GPUAdjustColorFilter -> {
                                newFilter as GPUAdjustColorFilter
                                newFilter.setValue(it.getValue())
                            }

                            it is GPUEffectFilter -> {
                                newFilter as GPUEffectFilter
                                newFilter.setValue(it.getValue())
                            }

                            it is GPUImageCurveFilter -> {
                                newFilter as GPUImageCurveFilter
                                newFilter.setBluePoints((it as GPUImageCurveFilter).getBluePoints().clone())
                                newFilter.setRgbPoints((it as GPUImageCurveFilter).getRgbPoints().clone())
                                newFilter.setRedPoints((it as GPUImageCurveFilter).getRedPoints().clone())
                                newFilter.setGreenPoints((it as GPUImageCurveFilter).getGreenPoints().clone())
                            }
                        }
                        newFilter
                    }
                    mediaItem.adjustFilters = cloned?.toMutableList()
                }
            }
            dialog.dismiss()
            modified = true

        }
        // Clears the adjust list on every clip, then hands the current clip's now-null list to the
        // adjust tab so it redraws at once.
        bind.rlResetAll.setOnClickListener{
            mediaItems?.forEach { item ->
                item.adjustFilters = null
            }
            // 立即更新当前显示
            adjustTab?.setAdjustFilters(
                mediaItems?.get(currentIndex)?.adjustFilters
            )
            dialog.dismiss()
            modified = true
            binding?.strengthBar?.visibility = View.INVISIBLE
        }
        dialog.show()
    }

    /**
     * 创建保存草稿对话框
     */
    private fun showSaveDraftDialog() {
        // The message and button texts are set in code, overriding whatever the layout holds.
        val view = layoutInflater.inflate(R.layout.dialog_save_draft_layout, null)
        val dialog = DialogUtils.createDialog(baseActivity, view)
        val okText = view.findViewById<TextView>(R.id.ok)!!
        val cancelText = view.findViewById<TextView>(R.id.cancel)!!
        val messageText = view.findViewById<TextView>(R.id.message)!!
        okText.setText(R.string.save)
        cancelText.setText(R.string.discard)
        messageText.setText(R.string.subActivity_dialog_message)
        okText.setOnClickListener {
            // Save hands the dialog and this fragment to FilterSaveDialogLambda, run on the
            // lifecycle scope.
            lifecycleScope.launch(block = FilterSaveDialogLambda(dialog, this@EditFilterFragment))
        }
        // Discard drops the edits: it clears modified and leaves without saving.
        cancelText.setOnClickListener {
            dialog.dismiss()
            modified = false
            baseActivity.onBackPressed()
        }
        // The window is configured before show, while the decor view setup and resize come after
        // show.
        DialogUtils.configureWindow(dialog)
        dialog.show()
        val window: Window? = dialog.window
        DialogUtils.setupDecorView(window!!.decorView)
        DialogUtils.resizeDialog(dialog)
    }

    /**
     * 创建设置对话框
     */
    private fun showFilterSettingDialog() {
        // The dialog and its views are built once and reused. Its three options send clicks to
        // onClick under the rl_one, rl_two and rl_three ids.
        if (settingDialog == null) {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_setting_layout, null)
            settingDialog = DialogUtils.createDialog(requireContext(), view)
            val optionOneLayout = view.findViewById<RelativeLayout>(R.id.rl_one)!!
            val optionThreeLayout = view.findViewById<RelativeLayout>(R.id.rl_three)!!
            optionTwoLayout = view.findViewById(R.id.rl_two)
            optionOneLayout.setOnClickListener(this)
            optionTwoLayout?.setOnClickListener(this)
            optionThreeLayout.setOnClickListener(this)
            filterNameText = view.findViewById(R.id.single_fliter_name_txt)
        }
        // The "apply this filter to all" option is hidden while the current name equals the "none"
        // string; otherwise its label shows the name in quotes.
        if (getString(R.string.slideshow_filter_none) == filterName) {
            optionTwoLayout!!.visibility = View.GONE
        } else {
            optionTwoLayout!!.visibility = View.VISIBLE
            filterNameText!!.text = "\"$filterName\":"
        }
        settingDialog!!.show()
    }

    override fun onDestroy() {
        val dialog = settingDialog
        // A still-showing settings dialog is dismissed before the fragment is torn down.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        super.onDestroy()
        clipAdapter?.resetSelection()
        // The preview is released only while the binding is still present.
        if (binding != null) {
            binding?.filterMediaPreview?.release()
        }
    }

    override fun onPlayIndexChange(position: Int) {
        // A repeat of the current index is ignored, so the list and tabs are refreshed only on a
        // real change.
        if (currentIndex == position) return
        LogUtils.info("play--onChange", "change-index===$position")
        currentIndex = position
        // runOnUiThread makes the refresh touch views on the UI thread, whichever thread delivers
        // this callback.
        baseActivity.runOnUiThread { refreshAfterSelect() }
    }

    override fun onFinish() {
        // Playback is paused, the index reset to the first clip and the preview reset before the
        // UI refresh shows clip 0.
        binding?.filterMediaPreview?.pausePlayback()
        currentIndex = 0
        binding?.filterMediaPreview?.reset()
        baseActivity.runOnUiThread { refreshAfterFinish() }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the fragment leaves the foreground and resets the icon to match.
        if (binding?.filterMediaPreview?.isPlaying == true) {
            binding?.filterMediaPreview?.pausePlayback()
            binding?.playButton?.setImageResource(R.drawable.vector_preview_play)
        }
    }

    /**
     * 处理触摸事件
     */
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        // Only the "none" view is handled. Returning true for every event consumes the gesture, so
        // this view also receives the release and cancel events that undo the comparison.
        if(v.id == R.id.iv_filter_none){
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding?.filterNoneView?.isPressed = true
                    savedProgress = binding?.filterSeekBar?.progress!!
                    // With no adjust type chosen, applyFilterProgress(0) does nothing and only
                    // seekTo(0) acts. With a type chosen, the filter is set back to its default,
                    // or the curve shows the original, while held.
                    if(currentFilterType == null){
                        applyFilterProgress(0)
                        binding?.filterMediaPreview?.seekTo(0, true,tabType == 0)
                    }else{
                        resetCurrentFilter()
                        binding?.filterMediaPreview?.seekTo(0, true,tabType == 0)
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    binding?.filterNoneView?.isPressed = false
                    // Release restores both the clip's stored filterProgress in the preview and
                    // the saved bar value on the adjust filter, e.g. a saved 70 sets the value
                    // back to 70 and the intensity to 0.7.
                    binding?.filterMediaPreview?.seekTo(mediaItems!!.get(currentIndex).filterProgress, true, tabType == 0)
                    applyFilterProgress(savedProgress.toLong())
                }
            }
        }
        return true
    }



    // filter 相关
    /**
     * 在滤镜列表中查找指定类型的滤镜
     * @param type: MagicFilterType
     * @param originalFilters: List<ImageFilter>?
     * @return Pair<Boolean, ImageFilter?> - (是否找到, 找到的滤镜)
     */
    fun findFilter(type: MagicFilterType, originalFilters: List<ImageFilter>?): Pair<Boolean, ImageFilter?> {
        // Linear search that returns the first filter whose type matches. Example: a list holding
        // one curve filter, searched for AdjustCurve, gives (true, that filter); a null or empty
        // list gives (false, null).
        originalFilters?.forEach {
            if (it.getmFilterType() == type) {
                return Pair(true, it)
            }
        }
        return Pair(false, null) // 找不到滤镜
    }

    /**
     * 设置当前滤镜
     * @param type: MagicFilterType?
     */
    fun setCurrentFilter(type: MagicFilterType?) {
        // Choosing a type makes sure the current clip has an adjust list, then reuses a filter of
        // that type or appends a new one. So choosing a type again later finds the same instance,
        // with its earlier value.
        currentFilterType = type // 记录当前滤镜类型

        filterName = type?.let { getString(it.nameId) }

        // A null type clears the name and hides the strength bar, and nothing else changes.
        if (type == null) {
            binding?.strengthBar?.visibility = View.INVISIBLE
            return
        } else {
            binding?.strengthBar?.visibility = View.VISIBLE

            // 确保当前clip有有效的adjustFilters列表
            // 如果当前clip的adjustFilters为空，则初始化为一个空列表
            if (mediaItems?.get(currentIndex)?.adjustFilters == null ) {
                mediaItems?.get(currentIndex)!!.adjustFilters = ArrayList()
            }
            // The curve filter is not scaled by the bar, so the bar stays hidden; the filter is
            // added only if missing, then the preview redraws the clip.
            if (type == MagicFilterType.AdjustCurve) {
                binding?.strengthBar?.visibility = View.INVISIBLE
                // 检查当前clip的adjustFilters列表中是否已存在曲线滤镜
                if (!findFilter(type, mediaItems?.get( currentIndex)?.adjustFilters).first) {
                    (mediaItems?.get( currentIndex)!!.adjustFilters as MutableList<ImageFilter>?)?.add(FilterFactory.createAdjustFilter(type))
                }
                binding?.filterMediaPreview?.seekToClip(currentIndex)
                return

            } else {
                // 查找备份列表中是否存在当前类型的滤镜
                val (found, filter) = findFilter(type, mediaItems?.get( currentIndex)?.adjustFilters)
                // A filter found in the clip's list keeps its stored value; a new one starts from
                // the factory's defaults and is appended so the next lookup finds it.
                val foundFilter = if (found) {
                    // 如果找到，直接使用备份列表中的滤镜（保留之前设置的强度值）
                    filter
                } else {
                    // 如果没找到，创建新的滤镜
                    val newFilter = FilterFactory.createAdjustFilter(type)
                    // 添加到备份列表
                    (mediaItems?.get( currentIndex)!!.adjustFilters as MutableList<ImageFilter>?)?.add(newFilter)
                    newFilter
                }

                binding?.filterMediaPreview?.seekToClip(currentIndex)

                // 如果找到了滤镜，更新强度条（无论是从备份列表找到的还是新创建的）
                binding?.filterSeekBar?.progress = foundFilter?.getIntensity()!!.toInt() // 强度值转换为进度值
                binding?.textNum?.text = foundFilter?.getIntensity().toString() // 更新显示
                if (foundFilter is GPUAdjustColorFilter) {
                    // The bar shows the filter's stored value; e.g. a value of 50 with default 50
                    // shows 50, and a value of 30 shows 30.
                    binding?.filterSeekBar?.progress = if (foundFilter.getValue() == foundFilter.getDefaultValue() && foundFilter.getDefaultValue() == 50) 50 else foundFilter.getValue()
                    binding?.textNum?.text = binding?.filterSeekBar?.progress.toString() // 更新显示
                    // The center mark is shown only for filters whose default value is 50.
                    binding?.filterSeekBar?.setCenterIndicate(foundFilter.getDefaultValue() == 50)
                }else if (foundFilter is GPUEffectFilter) {
                    binding?.filterSeekBar?.progress = if (foundFilter.getValue() == foundFilter.getDefaultValue() && foundFilter.getDefaultValue() == 50) 50 else foundFilter.getValue()
                    binding?.textNum?.text = binding?.filterSeekBar?.progress.toString() // 更新显示
                    binding?.filterSeekBar?.setCenterIndicate(foundFilter.getDefaultValue() == 50)
                }
            }
        }
    }

    /** A value of the adjust tab was tapped: it becomes the one the strength bar sets. */
    fun adjustItemclick(type: MagicFilterType) {
        setCurrentFilter(type)
    }

    /**
     * Called on every drag step and on release in the adjust tab. Color and effect filters take
     * the progress as their value, and a curve filter stops showing the original and recomputes.
     * Any found filter's intensity becomes progress/100, e.g. 30 gives 0.3.
     */
    fun applyFilterProgress(progress: Long) {
        currentFilterType?.let { type ->
            // 查找当前应用的滤镜（无论是从备份列表找到的还是新创建的）
            val filter = findFilter( type,mediaItems?.get( currentIndex)?.adjustFilters).second
            if (filter is GPUAdjustColorFilter) {
                filter?.setValue(progress.toInt())
            }else if (filter is GPUEffectFilter) {
                filter?.setValue(progress.toInt())
            }else if (filter is GPUImageCurveFilter) {
                filter?.setShowOriginal(false)
                filter.updateCurve()
            }
            filter?.setIntensity(progress / 100f)
            // Color and effect items in the adjust tab are marked as changed whenever their value
            // differs from the default.
            filter?.let {
                if (it is GPUAdjustColorFilter) {
                    adjustTab?.getAdapter()?.updateItemState(!it.isDefaultValue(), it.getmFilterType())
                }
                if (it is GPUEffectFilter) {
                    adjustTab?.getAdapter()?.updateItemState(!it.isDefaultValue(), it.getmFilterType())
                }
            }
        }
    }

    /**
     * Used while the "none" view is held. Color and effect filters go back to their default value
     * and a curve filter shows the original curve; intensity is left alone.
     */
    fun resetCurrentFilter() {
        currentFilterType?.let { type ->
            // 重置滤镜
            val filter = findFilter(type, mediaItems?.get( currentIndex)?.adjustFilters).second
            if (filter is GPUAdjustColorFilter) {
                filter.setValue(filter.getDefaultValue())
            }else if (filter is GPUEffectFilter) {
                filter.setValue(filter.getDefaultValue())
            }else if (filter is GPUImageCurveFilter) {
               filter.setShowOriginal(true)
               filter.updateCurve()

            }
        }
    }

    /**
     * Runs on touch end right after applyFilterProgress with the same progress. For a curve filter
     * it also calls saveCurve, after it stops showing the original and recomputes.
     */
    fun commitFilterProgress(progress: Long) {
        currentFilterType?.let { type ->
            // 查找当前应用的滤镜（无论是从备份列表找到的还是新创建的）
            val filter = findFilter(type, mediaItems?.get( currentIndex)?.adjustFilters).second
            if (filter is GPUAdjustColorFilter) {
                filter.setValue(progress.toInt())
                filter.isDefaultValue()
            }else if (filter is GPUEffectFilter) {
                filter.setValue(progress.toInt())
                filter.isDefaultValue()
            }else if (filter is GPUImageCurveFilter) {
                filter.setShowOriginal(false)
                filter.updateCurve()
                filter.saveCurve()
            }
        }
    }

}
