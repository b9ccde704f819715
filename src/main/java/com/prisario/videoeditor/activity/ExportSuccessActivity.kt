/*
 * Shows the result of an export (a merged, cut or split video) with its preview, duration and
 * size, and offers preview, share and return-home actions. handleIntent reads the mode from intent
 * extras and calls one of three loaders. Each loader sets the preview on the calling thread,
 * computes durations in an IO coroutine, and posts the label back to the UI thread. The loaders
 * also fill in zero durations in the date-grouped lists of the LoadMediaViewModel, which
 * createViewModel borrows from an earlier screen when one is still available. mergePath is the
 * state the click handlers and the share list read, and split-mode clicks switch it between the
 * two halves.
 */
package com.prisario.videoeditor.activity

import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prisario.adv.BannerAdsContainer
import com.prisario.adv.NativeAdsContainer
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.FileUtils as FileHelper
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.videoeditor.activity.videotrim.VideoTrimActivity
import com.prisario.videoeditor.adapter.ShareAdapter
import com.prisario.videoeditor.base.ViewModelActivity
import com.prisario.videoeditor.databinding.ActivityExportSuccessBinding
import com.prisario.videoeditor.entity.EditItem
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.ClickUtils
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.FileSizeUtils
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.MediaEntityUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.ShareUtils
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.recyclerview.StartEndItemDecoration
import photo.to.video.music.slideshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Mode flags are set once in handleIntent. isSplit wins over isCut, and toolCropVideo is read only
 * when neither is set.
 */
class ExportSuccessActivity : ViewModelActivity<LoadMediaViewModel, ActivityExportSuccessBinding>(), View.OnClickListener {
    /**
     * The path that preview, share-list and share-sheet actions act on. In split mode it starts as
     * the left half, and clicks on either half overwrite it.
     */
    internal var mergePath: String? = null
    private var isCut = false
    private var isSplit = false
    private var toolCropVideo = false
    internal var splitLeftPath: String? = null
    internal var splitRightPath: String? = null
    /**
     * Set only by goHome, so that onDestroy calls MediaDataRepository's onDestory a second time
     * while the activity is finishing.
     */
    private var returningHome = false

    private lateinit var shareAdapter: ShareAdapter
    /**
     * Filled by loadShareItems and handed to ShareAdapter by reference, so loadShareItems must run
     * before initShareList.
     */
    private val shareItems = mutableListOf<EditItem>()

    // The views the ButterKnife binding (ExportSuccessActivity_ViewBinding) assigns; this screen reads its views through the view binding.
    @JvmField var mCustomToolbarLayout: com.prisario.videoeditor.view.CustomToolbarLayout? = null
    @JvmField var mMurgeVideoPreview: android.widget.ImageView? = null
    @JvmField var mVideoPlay: androidx.appcompat.widget.AppCompatImageView? = null
    @JvmField var mRlVideo: android.widget.RelativeLayout? = null
    @JvmField var mVideoSize: android.widget.TextView? = null
    @JvmField var mVideoPath: android.widget.TextView? = null
    @JvmField var mRlVideoInfo: android.widget.RelativeLayout? = null
    @JvmField var mSaveTrim: androidx.appcompat.widget.AppCompatImageView? = null
    @JvmField var mTrimOrEdit: android.widget.TextView? = null
    @JvmField var mTrimBtn: android.widget.RelativeLayout? = null
    @JvmField var mSaveHome: androidx.appcompat.widget.AppCompatImageView? = null
    @JvmField var mGoHome: android.widget.RelativeLayout? = null
    @JvmField var mLlBtn: android.widget.LinearLayout? = null
    @JvmField var mRlOne: android.widget.RelativeLayout? = null
    @JvmField var mMurgeTwoVideoPreview: android.widget.ImageView? = null
    @JvmField var mVideoTwoPlay: androidx.appcompat.widget.AppCompatImageView? = null
    @JvmField var mRlTwoVideo: android.widget.RelativeLayout? = null
    @JvmField var mVideoTwoSize: android.widget.TextView? = null
    @JvmField var mVideoTwoPath: android.widget.TextView? = null
    @JvmField var mRlVideoTwoInfo: android.widget.RelativeLayout? = null
    @JvmField var mSaveTrimTwo: androidx.appcompat.widget.AppCompatImageView? = null
    @JvmField var mTrimOrEditTwo: android.widget.TextView? = null
    @JvmField var mTrimBtnTwo: android.widget.RelativeLayout? = null
    @JvmField var mSaveHomeTwo: androidx.appcompat.widget.AppCompatImageView? = null
    @JvmField var mGoHomeTwo: android.widget.RelativeLayout? = null
    @JvmField var mLlBtnTwo: android.widget.LinearLayout? = null
    @JvmField var mRlTwo: android.widget.RelativeLayout? = null
    @JvmField var mShareText: android.widget.TextView? = null
    @JvmField var mRlShare: android.widget.RelativeLayout? = null
    @JvmField var mShareRecycler: androidx.recyclerview.widget.RecyclerView? = null
    @JvmField var mRlShareIcon: android.widget.RelativeLayout? = null
    @JvmField var mRlShareControl: android.widget.RelativeLayout? = null

    /**
     * Returns the LoadMediaViewModel scoped to SelectClipActivity if its instance reference still
     * yields an activity, otherwise the one scoped to VideoTrimActivity, otherwise a new one
     * scoped here. Sharing the owner's model lets the duration fixes below land in the lists that
     * screen displays.
     */
    override fun createViewModel(): LoadMediaViewModel {
        val selectClipOwner = SelectClipActivity.instanceRef?.get()
        if (selectClipOwner != null) {
            return ViewModelProvider(selectClipOwner)[LoadMediaViewModel::class.java]
        }
        val videoTrimOwner = VideoTrimActivity.instanceRef?.get()
        if (videoTrimOwner != null) {
            return ViewModelProvider(videoTrimOwner)[LoadMediaViewModel::class.java]
        }
        return ViewModelProvider(this)[LoadMediaViewModel::class.java]
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {}

    override fun inflateBinding(): ActivityExportSuccessBinding {
        // The cast holds because the AppSettings.inflateBinding extension at the end of this file
        // always inflates ActivityExportSuccessBinding.
        return AppSettings.inflateBinding(layoutInflater) as ActivityExportSuccessBinding
    }

    override fun handleIntent(intent: Intent) {
        // Both branches give the ad view the same id and add it to binding.container. Only the
        // native branch registers a layout listener, because only a native ad can need extra
        // height.
        if (AppSettings.isBannerAdEnabled()) {
            val adsContainer = BannerAdsContainer(this)
            adsContainer.id = R.id.main_adv_banner_layout
            adsContainer.setGroupName("ADMOB_BANNER")
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            adsContainer.layoutParams = params
            adsContainer.setAutoControl(true)
            binding.container.addView(adsContainer)
        } else {
            val adsContainer = NativeAdsContainer(this)
            adsContainer.id = R.id.main_adv_banner_layout
            adsContainer.setGroupName("ADMOB_NATIVE")
            adsContainer.setInflateLayoutId(R.layout.layout_admob_native_child_export_success)
            adsContainer.setBackgroundColor(Color.parseColor("#E0E0E0"))
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            params.marginStart = DensityUtil.dpToPx(this, 16f)
            params.marginEnd = DensityUtil.dpToPx(this, 16f)
            adsContainer.layoutParams = params
            adsContainer.setAutoControl(true)
            binding.container.addView(adsContainer)
            // The listener runs on every global layout pass, so the height check in
            // updateAdLayoutHeight is repeated whenever the ad finishes loading or the layout
            // changes.
            binding.root.viewTreeObserver.addOnGlobalLayoutListener { updateAdLayoutHeight(this) }
        }
        binding.scrollView.scrollTo(0, 0)
        // The extra keys must match the ones the exporting screens put, including the "splite" and
        // "murge" spellings.
        isCut = intent.getBooleanExtra("is_cut", false)
        isSplit = intent.getBooleanExtra("is_splite", false)
        if (isSplit) {
            loadSplitFile(intent)
        } else if (isCut) {
            loadCutFile(intent)
        } else {
            toolCropVideo = intent.getBooleanExtra("tool_crop_video", false)
            mergePath = intent.getStringExtra("murge_path")
            loadMergeFile()
        }
    }

    // Shrinks the content area so a loaded native ad gets at least 242dp of height.
    private fun updateAdLayoutHeight(activity: ExportSuccessActivity) {
        // Only reached on the native-ad path, where the first child of binding.container is the
        // NativeAdsContainer added in handleIntent.
        val childAt = activity.binding.container.getChildAt(0) as NativeAdsContainer
        if (childAt.isAdLoaded) {
            val minAdHeight = DensityUtil.dpToPx(activity, 242f)
            // Example with 3 dp per px: the minimum is 726 px. If binding.container is 600 px tall,
            // binding.scrollView shrinks by 126 px.
            if (activity.binding.container.height < minAdHeight) {
                val adHeight = activity.binding.container.height
                val newHeight = activity.binding.scrollView.height - (minAdHeight - adHeight)
                activity.binding.scrollView.layoutParams = activity.binding.scrollView.layoutParams.apply {
                    height = newHeight
                }
            }
        } else if (activity.binding.scrollView.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            activity.binding.scrollView.layoutParams = activity.binding.scrollView.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // Only these six views route to onClick; the share list uses its own listener set in
        // initShareList.
        val views = listOf(binding.trimBtn, binding.goHome, binding.trimBtnTwo, binding.goHomeTwo, binding.murgeVideoPreview, binding.murgeTwoVideoPreview)
        for (v in views) {
            v.setOnClickListener(this)
        }
        binding.customToolbarLayout.setup(this, resources.getString(R.string.success), R.drawable.vector_back)
        loadShareItems()
        initShareList()
    }

    override fun onBackPressed() {
        // A tool-crop export always clears the repository and goes to MainActivity, skipping the
        // default back handling.
        if (toolCropVideo) {
            goHome()
            return
        }
        // For a plain merge, back first brings up the home screen with CLEAR_TOP and then finishes
        // this screen through super. Cut and split results just finish and return to the previous
        // screen.
        if (!isCut && !isSplit) {
            val homeClass = AppSettings.homeClass
            if (homeClass != null) {
                val intent = Intent(this, homeClass)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        val id = v.id
        // With ads enabled, goHome runs through goHomeAfterAd as the interstitial's callback, so
        // navigation waits for the ad flow to finish.
        if (id == R.id.go_home) {
            if (AppSettings.isAdEnabled()) {
                AdHelper.showFeaturesInterstitial(this) { goHomeAfterAd(this) }
            } else {
                goHome()
            }
        } else if (id == R.id.go_home_two) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            MediaDataRepository.getInstance().onDestory()
            finish()
        } else if (id == R.id.trim_btn) {
            // In split mode the first button shares the left half. In the other modes it opens the
            // player on mergePath.
            if (isSplit) {
                mergePath = splitLeftPath
                shareMerged()
            } else {
                previewVideo(mergePath)
            }
        } else if (id == R.id.murge_video_preview) {
            if (isSplit) {
                mergePath = splitLeftPath
            }
            previewVideo(mergePath)
        } else if (id == R.id.trim_btn_two) {
            // Clicks on the right half make splitRightPath the current mergePath, and it stays
            // that way for later actions until another click changes it.
            mergePath = splitRightPath
            shareMerged()
        } else if (id == R.id.murge_two_video_preview) {
            mergePath = splitRightPath
            previewVideo(mergePath)
        }
    }

    /**
     * Pairs names and icons by index, so the icon array must be at least as long as the name
     * array. getIdentifier looks each icon name up as a mipmap in this package and returns 0 when
     * no such resource exists.
     */
    private fun loadShareItems() {
        val names = resources.getStringArray(R.array.share_name)
        val icons = resources.getStringArray(R.array.share_icon)
        val size = names.size
        for (i in 0..<size) {
            shareItems.add(
                EditItem(
                    names[i],
                    resources.getIdentifier(
                        icons[i],
                        "mipmap",
                        packageName
                    )
                )
            )
        }
        // removeAt(lastIndex) needs at least one entry. For example, with entries A..H, the order
        // becomes H, A..G.
        if (AppSettings.layoutMode == 1) {
            // Move the last item to the front
            shareItems.apply {
                add(0, removeAt(lastIndex))
            }
        }
    }

    private fun initShareList() {
        // Layout mode 1 uses a horizontal list with start and end spacing. Any other mode uses a
        // four-column grid. The boolean given to ShareAdapter matches the layout chosen.
        val manager = if (AppSettings.layoutMode == 1) {
            binding.shareRecycler.addItemDecoration(
                StartEndItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.dp_10),
                    true
                )
            )
            shareAdapter = ShareAdapter(this, shareItems, true)
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        } else {
            shareAdapter = ShareAdapter(this, shareItems, false)
            GridLayoutManager(this, 4)
        }
        binding.shareRecycler.layoutManager = manager
        binding.shareRecycler.adapter = shareAdapter
        shareAdapter.setOnShareClickListener { i ->
            shareItem(i)
        }
    }

    /**
     * Does nothing when no path is set. ClickUtils.isFastClick reporting true also skips the
     * share, so repeated taps launch one share.
     */
    private fun shareItem(position: Int) {
        val path = mergePath
        if (path == null) {
            return
        }
        if (!ClickUtils.isFastClick()) {
            shareToApp(position, path)
        }
    }

    private fun shareToApp(position: Int, path: String) {
        // Maps the tapped position to an index in getPackageNameByIndex. In layout mode 1,
        // position 3 becomes index 2 and position 0 opens the share sheet. In grid mode, positions
        // 0 to 6 map to the same index and 7 or more open the share sheet.
        if (AppSettings.layoutMode == 1) {
            // In this layout the generic share entry sits at index 0
            if (position > 0) {
                ShareUtils.shareVideo(this, "video/*", getPackageNameByIndex(position - 1), path)
            } else {
                shareMerged()
            }
        } else if (position < 7) {
            ShareUtils.shareVideo(this, "video/*", getPackageNameByIndex(position), path)
        } else {
            shareMerged()
        }
    }

    /**
     * Indices 0 to 6 each give a fixed target package name, and any other index gives an empty
     * string.
     */
    private fun getPackageNameByIndex(index: Int): String {
        return when (index) {
            0 -> "com.google.android.youtube"
            1 -> "com.whatsapp"
            2 -> "com.facebook.katana"
            3 -> "com.twitter.android"
            4 -> "com.instagram.android"
            5 -> "com.facebook.orca"
            6 -> "com.google.android.gm"
            else -> ""
        }
    }

    /**
     * The cut layout shows one video. The label is written twice from the IO coroutine: first by
     * showCutDuration for a matching list entry, then by showTrimDuration. Both are posted through
     * runOnUiThread in that order, so the trim-duration text is what remains.
     */
    private fun loadCutFile(intent: Intent) {
        binding.rlTwo.visibility = View.GONE
        binding.saveTrim.setImageDrawable(resources.getDrawable(R.drawable.vector_export_success_play))
        mergePath = intent.getStringExtra("cut_path")
        lifecycleScope.launch(Dispatchers.IO) {
            // Scans the app's video directory in the IO coroutine and matches entries to mergePath
            // by exact string equality.
            val fileList = FileUtils.getVideoEntities(PathUtils.getVideoDir)
            var matchedEntity: MediaEntity? = null
            for (entity in fileList) {
                if (entity.path == mergePath) {
                    var trimDuration = intent.getIntExtra("edit_clip_video_trim_duration", -1)
                    if (trimDuration == -1) {
                        trimDuration = entity.duration.toInt()
                    }
                    if (trimDuration <= 0) {
                        MediaEntityUtils.getDurationFromPath(mergePath)
                    }
                    val currentDay = TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
                    val todayItems = viewModel.groupedByDate[currentDay]
                    // Fills in today's first grouped entry only when it is this file and its
                    // duration is still 0, so a duration that is already known is never
                    // overwritten. The same rule is applied to the backup map.
                    if (todayItems != null && todayItems.size > 0 && todayItems[0].path == mergePath && todayItems[0].duration == 0L) {
                        todayItems[0].setDuration(entity.duration)
                        todayItems[0].setOriginDuration(entity.duration)
                    }
                    val todayBackupItems = viewModel.groupedByDateBackup[currentDay]
                    if (todayBackupItems != null && todayBackupItems.size > 0 && todayBackupItems[0].path == mergePath && todayBackupItems[0].duration == 0L) {
                        todayBackupItems[0].setDuration(entity.duration)
                        todayBackupItems[0].setOriginDuration(entity.duration)
                    }
                    runOnUiThread {
                        showCutDuration(this@ExportSuccessActivity, entity)
                    }
                    matchedEntity = entity
                }
            }
            // The label duration is the trim extra when it is positive. Otherwise the duration is
            // read from the file path, which also covers a missing extra (-1).
            var duration = intent.getIntExtra("edit_clip_video_trim_duration", -1)
            if (duration <= 0) {
                duration = MediaEntityUtils.getDurationFromPath(mergePath).toInt()
            }
            val matched = matchedEntity
            // Repeats the zero-duration fill-in after the loop using the last matching entity.
            // Because of the zero check it changes nothing that the loop already set.
            if (matched != null) {
                val currentDay = TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
                val todayItems = viewModel.groupedByDate[currentDay]
                if (todayItems != null && todayItems.size > 0 && todayItems[0].path == mergePath && todayItems[0].duration == 0L) {
                    todayItems[0].setDuration(matched.duration)
                    todayItems[0].setOriginDuration(matched.duration)
                }
                val todayBackupItems = viewModel.groupedByDateBackup[currentDay]
                if (todayBackupItems != null && todayBackupItems.size > 0 && todayBackupItems[0].path == mergePath && todayBackupItems[0].duration == 0L) {
                    todayBackupItems[0].setDuration(matched.duration)
                    todayBackupItems[0].setOriginDuration(matched.duration)
                }
            }
            val showDuration = duration
            runOnUiThread {
                showTrimDuration(showDuration.toLong(), this@ExportSuccessActivity)
            }
        }
        // These run right after the coroutine is launched, not after it finishes, so the path and
        // thumbnail appear before the duration.
        binding.videoPath.text = mergePath
        Glide.with(this).load(mergePath).override(200, 200).into(binding.murgeVideoPreview)
    }

    /**
     * Formats the entity's millisecond duration plus the file size in parentheses. Durations of
     * 3,600,000 ms or more use the pattern with hours. For example, 3,599,999 ms is shown with the
     * minutes pattern.
     */
    private fun showCutDuration(activity: ExportSuccessActivity, entity: MediaEntity) {
        val tv = activity.binding.videoSize
        val duration = entity.duration
        tv.text = TimeFormatUtils.formatDuration(
            duration,
            if (duration >= TimeUnit.HOURS.toMillis(1)) "HH:mm:ss.S" else "mm:ss.S"
        ) + "(" + FileSizeUtils.getFileSizeText(
            activity.mergePath
        ) + ")"
    }

    private fun showTrimDuration(trimDuration: Long, activity: ExportSuccessActivity) {
        val tv = activity.binding.videoSize
        // A value of -1 shows only the file size. Any other value shows the duration followed by
        // the size in parentheses.
        if (trimDuration == -1L) {
            tv.text = FileSizeUtils.getFileSizeText(activity.mergePath)
        } else {
            tv.text = TimeFormatUtils.formatDuration(
                trimDuration,
                if (trimDuration >= TimeUnit.HOURS.toMillis(1)) "HH:mm:ss.S" else "mm:ss.S"
            ) + "(" + FileSizeUtils.getFileSizeText(
                activity.mergePath
            ) + ")"
        }
    }

    private fun loadMergeFile() {
        // The play icon is set before the null check. A null path returns with both result panes
        // left at their layout defaults.
        binding.saveTrim.setImageDrawable(resources.getDrawable(R.drawable.vector_export_success_play))
        mergePath ?: return
        binding.rlTwo.visibility = View.GONE
        binding.rlShareControl.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.IO) {
            // Nothing is registered, scanned or labelled when the file does not exist, so the size
            // label keeps its layout text.
            if (FileHelper.exists(mergePath)) {
                FileUtils.addToMediaStore(this@ExportSuccessActivity.applicationContext, mergePath)
                // The scan completes asynchronously, so duration lookup and list fill-in happen in
                // the completion callback. That callback may run off the main thread, which is why
                // the label is posted with runOnUiThread.
                MediaScannerConnection.scanFile(
                    this@ExportSuccessActivity.applicationContext,
                    arrayOf(mergePath),
                    arrayOf("video/*"),
                    MediaScannerConnection.OnScanCompletedListener { path, uri ->
                        DebugUtils.reset()
                        // Prefers the duration of the media entity for the scanned URI. A null
                        // entity or a non-positive value falls back to reading the duration from
                        // the file path.
                        var duration =
                            MediaEntityUtils.getVideoEntity(this@ExportSuccessActivity.applicationContext, uri)?.getDuration()
                                ?: 0L
                        if (duration <= 0) {
                            duration = MediaEntityUtils.getDurationFromPath(mergePath)
                        }
                        // A duration of 0 leaves the grouped lists alone but is still shown in the
                        // label, as 00:00.0 under the minutes pattern.
                        if (duration != 0.toLong()) {
                            val currentDay = TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
                            val todayItems = viewModel.groupedByDate[currentDay]
                            if (todayItems != null && todayItems.size > 0 && todayItems[0].path == mergePath && todayItems[0].duration == 0L) {
                                todayItems[0].setDuration(duration)
                                todayItems[0].setOriginDuration(duration)
                            }
                            val todayBackupItems = viewModel.groupedByDateBackup[currentDay]
                            if (todayBackupItems != null && todayBackupItems.size > 0 && todayBackupItems[0].path == mergePath && todayBackupItems[0].duration == 0L) {
                                todayBackupItems[0].setDuration(duration)
                                todayBackupItems[0].setOriginDuration(duration)
                            }
                        }
                        // The file size is read on the callback thread, so the UI thread only
                        // formats and sets the text.
                        val fileSizeText = FileSizeUtils.getFileSizeText(mergePath)
                        val finalDuration = duration
                        this@ExportSuccessActivity.runOnUiThread {
                            showMergeDuration(finalDuration, this@ExportSuccessActivity, fileSizeText)
                        }
                    })
            }
        }
        binding.videoPath.text = mergePath
        // The defaults ask for the video frame at 1,000,000 microseconds with centre crop. The
        // per-request NONE disk strategy and skipMemoryCache take precedence over the ALL default,
        // so the thumbnail is decoded fresh from the file each time.
        val requestOptions = RequestOptions()
        requestOptions.skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .frame(1000000L)
            .centerCrop()
        Glide.with(this).applyDefaultRequestOptions(requestOptions).load(mergePath).override(200, 200)
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.murgeVideoPreview)
    }

    /**
     * Same formatting rule as showCutDuration, but with the size text computed beforehand on a
     * background thread.
     */
    private fun showMergeDuration(duration: Long, activity: ExportSuccessActivity, sizeText: String) {
        activity.binding.videoSize.text = TimeFormatUtils.formatDuration(
            duration,
            if (duration >= TimeUnit.HOURS.toMillis(1)) "HH:mm:ss.S" else "mm:ss.S"
        ) + "(" + sizeText + ")"
    }

    /**
     * Split mode shows both panes, hides the share list and turns both buttons into share actions
     * for their half.
     */
    private fun loadSplitFile(intent: Intent) {
        binding.rlTwo.visibility = View.VISIBLE
        binding.rlShareControl.visibility = View.GONE
        binding.trimOrEdit.text = resources.getString(R.string.share_split)
        binding.trimOrEditTwo.text = resources.getString(R.string.share_split)
        binding.saveTrim.setImageDrawable(resources.getDrawable(R.drawable.vector_export_success_share))
        binding.saveTrimTwo.setImageDrawable(resources.getDrawable(R.drawable.vector_export_success_share))
        splitLeftPath = intent.getStringExtra("splite_left_path")
        splitRightPath = intent.getStringExtra("splite_right_path")
        lifecycleScope.launch(Dispatchers.IO) {
            val fileList = FileUtils.getVideoEntities(PathUtils.getVideoDir)
            var leftDuration: Long = 0
            var rightDuration: Long = 0
            // For each listed entity, an exact path match sets that half's duration. While a
            // half's duration is still non-positive, it is read from the file path, so a half with
            // no match still gets a value if the list has any entity.
            for (entity in fileList) {
                if (entity != null) {
                    if (entity.path == splitLeftPath) {
                        LogUtils.log("duration-", "duration==" + entity.duration)
                        leftDuration = entity.duration
                    }
                    if (leftDuration <= 0) {
                        leftDuration = MediaEntityUtils.getDurationFromPath(splitLeftPath)
                    }
                    if (entity.path == splitRightPath) {
                        LogUtils.log("duration-", "duration==" + entity.duration)
                        rightDuration = entity.duration
                    }
                    if (rightDuration <= 0) {
                        rightDuration = MediaEntityUtils.getDurationFromPath(splitRightPath)
                    }
                }
            }
            val currentDay = TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
            if (currentDay != null) {
                val todayItems = viewModel.groupedByDate[currentDay]
                if (todayItems != null) {
                    // Today's group is expected to hold the right half at index 0 and the left
                    // half at index 1. Each entry is filled in only when both the path matches and
                    // its duration is 0. The backup map follows the same rule.
                    if (todayItems.size > 1 && todayItems[1].path == splitLeftPath && todayItems[1].duration == 0L) {
                        todayItems[1].setDuration(leftDuration)
                        todayItems[1].setOriginDuration(leftDuration)
                    }
                    if (todayItems.size > 0 && todayItems[0].path == splitRightPath && todayItems[0].duration == 0L) {
                        todayItems[0].setDuration(rightDuration)
                        todayItems[0].setOriginDuration(rightDuration)
                    }
                }
                val todayBackupItems = viewModel.groupedByDateBackup[currentDay]
                if (todayBackupItems != null) {
                    if (todayBackupItems.size > 1 && todayBackupItems[1].path == splitLeftPath && todayBackupItems[1].duration == 0L) {
                        todayBackupItems[1].setDuration(leftDuration)
                        todayBackupItems[1].setOriginDuration(leftDuration)
                    }
                    if (todayBackupItems.size > 0 && todayBackupItems[0].path == splitRightPath && todayBackupItems[0].duration == 0L) {
                        todayBackupItems[0].setDuration(rightDuration)
                        todayBackupItems[0].setOriginDuration(rightDuration)
                    }
                }
            }
            val finalLeft = leftDuration
            val finalRight = rightDuration
            // SplitTimeLabelUpdater is passed as the block of withContext, so it runs on the main
            // dispatcher with both final durations.
            withContext(Dispatchers.Main, SplitTimeLabelUpdater(this@ExportSuccessActivity, finalLeft, finalRight))
        }
        binding.videoPath.text = splitLeftPath
        Glide.with(this).load(splitLeftPath).override(200, 200).into(binding.murgeVideoPreview)
        binding.videoTwoPath.text = splitRightPath
        Glide.with(this).load(splitRightPath).override(200, 200).into(binding.murgeTwoVideoPreview)
        // Makes the left half the default target for the preview and share actions until a
        // right-side click changes it.
        mergePath = splitLeftPath
    }

    private fun goHomeAfterAd(activity: ExportSuccessActivity) {
        activity.goHome()
    }

    /**
     * A null path is ignored. Otherwise the path opens in ExoPlayerActivity.
     */
    private fun previewVideo(mergePath: String?) {
        val path = mergePath ?: return
        ExoPlayerActivity.start(this, path)
    }

    /**
     * Opens the system share sheet for mergePath as video. On API 24 and later the URI comes from
     * this app's FileProvider authority (package name plus ".fileProvider"); earlier versions use
     * a file URI. This app is excluded from the targets.
     */
    private fun shareMerged() {
        LogUtils.log("shareMore", "murgePath===$mergePath")
        val file = File(mergePath)
        val fromFile: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromFile =
                FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        } else {
            fromFile = Uri.fromFile(file)
        }
        val intent = Intent("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.STREAM", fromFile)
        intent.setType("video/*")
        intent.putExtra("android.intent.extra.SUBJECT", resources.getString(R.string.share))
        intent.putExtra("android.intent.extra.TITLE", resources.getString(R.string.share))
        intent.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", arrayOf(packageName))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(Intent.createChooser(intent, intent.getStringExtra(Intent.EXTRA_TITLE)))
    }

    /**
     * Clears the repository and the shared photo data, then brings MainActivity to the top with
     * CLEAR_TOP and SINGLE_TOP and finishes this screen.
     */
    private fun goHome() {
        returningHome = true
        MediaDataRepository.getInstance().onDestory()
        MediaDataRepository.clearSharedGooglePhoto()
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(mainIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (returningHome) {
            MediaDataRepository.getInstance().onDestory()
        }
    }

    /**
     * Every return to this screen releases the shared MediaCodecManager instance.
     */
    override fun onResume() {
        super.onResume()
        MediaCodecManager.getInstance().release()
    }
}

// The screens of this build that the settings name: the home screen a merged export returns to,
// and the export result layout. They sit beside the screens because AppSettings is built without them.
private val AppSettings.homeClass: Class<*>?
    get() = MainActivity::class.java

/**
 * The result layout always inflates ActivityExportSuccessBinding, which is the type the
 * inflateBinding override casts to.
 */
private fun AppSettings.inflateBinding(inflater: android.view.LayoutInflater): androidx.viewbinding.ViewBinding =
    ActivityExportSuccessBinding.inflate(inflater)
