/*
 * Screen that trims a video to a kept range, cuts a span out of it, or splits it in two, then
 * exports the result. handleIntent loads the items from MediaDataRepository into the shared
 * preview view, and initUi puts three pages (trim, cut, split) on a pager that all drive that
 * view. Preview progress callbacks keep playback inside the chosen range. startExport checks free
 * storage and minimum lengths, then calls cutVideoSegments or cutVideoMulti for the current
 * tabIndex; these build command arrays from VideoEditManager and run them through
 * MediaCodecManager or a MediaClipper. Completion reaches cmdListener, whose next() leads to
 * saveAndExport, while errors and cancel restore item trim paths; outputPath and tabIndex must
 * stay stable between those steps.
 */
package com.prisario.videoeditor.activity.videotrim

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.util2.CollectionUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.mediasdk.common.utils.MediaViewUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RateQualityType
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.TrimSegment
import com.prisario.mediasdk.module.entity.VideoMediaItem
import com.prisario.mediasdk.module.ffmpeg.FFmpegMediaTool
import com.prisario.mediasdk.module.ffmpeg.SingleCmdListener
import com.prisario.mediasdk.module.ffmpeg.VideoEditManager
import com.prisario.mediasdk.module.mediacodec.BackroundTask
import com.prisario.mediasdk.module.mediacodec.FfmpegTaskType
import com.prisario.mediasdk.module.mediacodec.MediaClipper
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.EnableEvent
import com.prisario.videoeditor.Event.ToggleStateEvent
import com.prisario.videoeditor.Event.VisibilityEvent
import com.prisario.videoeditor.activity.ExportSuccessActivity
import com.prisario.videoeditor.activity.MainActivity
import com.prisario.videoeditor.adapter.VideoTrimViewPagerAdapter
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityVideoTrimDetailsLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.ProjectVideo
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsCutFragment
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsSpliteFragment
import com.prisario.videoeditor.fragment.videotrim.VideoTrimDetailsTrimFragment
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.LoadingConnectingCallback
import com.prisario.videoeditor.popupwindow.BaseExportPop
import com.prisario.videoeditor.popupwindow.SetTimePopup
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.DeviceUtils
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.mediasdk.common.utils.FileHelper
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import com.prisario.videoeditor.viewmodel.VideoTrimDetailsViewModel
import core.TaskExecutor
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the preview's PlaybackController, receiving progress and onFinish, and as click listener
 * for play, preview area, export and time setting; it also subscribes on AppBus to three event
 * types that set playback flags.
 */
class VideoTrimDetailsActivity : ViewBindingActivity<ActivityVideoTrimDetailsLayoutBinding>(),
    MediaPreviewView.PlaybackController, View.OnClickListener {
    /**
     * Released in onDestroy together with the other teardown.
     */
    private val compositeDisposable = MediaViewUtil()

    /**
     * Set from VisibilityEvent; when true, the next play tap first seeks to the trim page's left
     * edge and clears the flag.
     */
    private var trimChanged = false
    /**
     * Set from ToggleStateEvent, as is cutEnded below. cutStarted makes the next play tap restart
     * from 0; while either flag is set, cut-tab playback is not made to jump over the removed
     * span.
     */
    private var cutStarted = false
    private var cutEnded = false
    /**
     * True after a tab switch until the play button is tapped; while true, preview progress
     * callbacks are dropped, so the range strips get no progress updates.
     */
    private var seeking = false
    /**
     * Selected page: 0 trim, 1 cut, 2 split. It picks the playback handling, the export branch and
     * how saveAndExport records the result.
     */
    private var tabIndex = 0
    /**
     * Copies of the trim and cut ranges in milliseconds, refreshed on each progress tick;
     * minTrimRange is also where resetPlayerUi rewinds on the trim tab.
     */
    private var minTrimRange: Long = 0
    private var maxTrimRange: Long = 0
    private var cutLeftMaxRange: Long = 0
    private var cutRightMinRange: Long = 0
    /**
     * Blocks a second export from starting; cleared on a storage or length refusal and in
     * resumeMultiTrim.
     */
    private var exporting = false
    private var viewModel: VideoTrimDetailsViewModel? = null
    /**
     * Set by cancelExport and reset by showExportPop; checked before saving, so a completion that
     * still arrives after cancel is not saved.
     */
    private var exportCancelled = false
    private var exportPop: BaseExportPop? = null
    /**
     * Target file of the current cut. startExport sets a new path, the single-item cuts may
     * replace it, and saveAndExport reads it, so it must not change in between except in the split
     * chain.
     */
    private var outputPath: String? = null
    /**
     * Holds restored pager fragments while they are removed in initUi, then the three new pages in
     * tab order.
     */
    lateinit var fragmentList: MutableList<Fragment>
    private var fragmentManager: FragmentManager? = null
    private var pagerAdapter: VideoTrimViewPagerAdapter? = null
    /**
     * Timeline items in play order, taken from MediaDataRepository.dataOperate; non-empty once
     * handleIntent returns normally. Code below casts entries to VideoMediaItem.
     */
    private var mediaItems: List<MediaItem>? = null
    /**
     * Each multi-item cut creates a new clipper; startExport stops the previous one and
     * cancelExport cancels it.
     */
    private var clipper: MediaClipper? = null
    private var ratioType: RatioType? = null
    private var trimFragment: VideoTrimDetailsTrimFragment? = null
    private var cutFragment: VideoTrimDetailsCutFragment? = null
    private var spliteFragment: VideoTrimDetailsSpliteFragment? = null
    /**
     * Path of the first split output, kept while the second half is cut into a fresh outputPath.
     */
    private var splitLeftPath: String? = null
    /**
     * Split point in milliseconds, taken from the split page's left position.
     */
    private var splitTime = 0

    /**
     * Completion listener handed to the cut methods: progress goes to the export popup, an error
     * toasts and restores trim paths, and next() saves the result.
     */
    private val cmdListener: SingleCmdListener = object : SingleCmdListener {
        override fun onProgress(progress: Int) {
            showProgress(progress)
        }

        override fun error(error: String) {
            showCutError(error)
        }

        override fun next() {
            // next() may still arrive after cancelExport; the flag stops saving then.
            if (exportCancelled) return
            saveAndExport()
        }

        override fun onInnerFinish() {}
    }

    /**
     * Keeps startTime for duration ms of the single item. cutVideoSegments calls it only with one
     * item and a span of at least 1000 ms, passing duration = endTime - startTime.
     */
    private fun cutVideoFromStart(
        videoOutputDir: String,
        startTime: Int,
        endTime: Int,
        duration: Int,
        singleCmdListener: SingleCmdListener
    ) {
        //判断视频是否需要裁剪
        if (endTime <= 0) {
            // With no end, the source file itself becomes the result; next() leads to
            // saveAndExport, and any exception thrown from there is only printed.
            try {
                outputPath = (mediaItems!![0] as VideoMediaItem).finalPath
                singleCmdListener.next()
                singleCmdListener.onStop(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // For a .mp4 source outputPath keeps the new path set by startExport; other containers
            // get a path from toMp4Path built from the source and videoOutputDir.
            if (!(mediaItems!![0] as VideoMediaItem).finalPath.endsWith(".mp4")) {
                outputPath = PathUtils.toMp4Path((mediaItems!![0] as VideoMediaItem).finalPath, videoOutputDir)
            }
            // Odd widths are rounded up to even, e.g. 1079 becomes 1080; an invalid size passes 0
            // to cutVideo.
            val targetSize =
                if (FileUtils.isInvalidSize(mediaItems!![0].width, mediaItems!![0].height)) 0 else if (mediaItems!![0].width % 2 == 0) mediaItems!![0].width else mediaItems!![0].width + 1
            val cmds = VideoEditManager.cutVideo(
                (mediaItems!![0] as VideoMediaItem).finalPath,
                outputPath,
                TimeFormatUtils.formatTime(startTime.toLong()),
                singleCmdListener,
                duration,
                targetSize,
                false
            )
            MediaCodecManager.getInstance().bindActivity(this)
            val task = BackroundTask(cmds, FfmpegTaskType.COMMON_TASK)
            // The wrapper forwards progress, error and next to the caller's listener;
            // onInnerFinish is not passed on.
            MediaCodecManager.getInstance().execute(task, duration, object : SingleCmdListener {
                override fun onProgress(progress: Int) {
                    singleCmdListener.onProgress(progress)
                }

                override fun error(error: String) {
                    singleCmdListener.error(error)
                }

                override fun next() {
                    singleCmdListener.next()
                }

                override fun onInnerFinish() {}
            })
        }
    }

    /**
     * Removes startTime..endTime from a single item. duration is the item's whole length, so the
     * kept time is duration - (endTime - startTime).
     */
    private fun cutVideoRange(
        videoOutputDir: String?, startTime: Int,
        endTime: Int, duration: Int, singleCmdListener: SingleCmdListener?
    ) {
        // A cut ending within the first 100 ms removes nothing, so the source is reported as the
        // result.
        if (endTime <= 100) {
            try {
                outputPath = (mediaItems!![0] as VideoMediaItem).finalPath
                singleCmdListener!!.next()
                singleCmdListener.onStop(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // A cut starting within the first 100 ms only drops the head: the task starts at endTime
        // and runs duration - endTime ms, e.g. duration 10000 and endTime 3000 give a 7000 ms task
        // from 3000.
        if (startTime < 100) {
            var width = 0
            if (!FileUtils.isInvalidSize(mediaItems!![0].width, mediaItems!![0].height)) width =
                if (mediaItems!![0].width % 2 == 0
                ) mediaItems!![0].width else mediaItems!![0].width + 1
            val sourcePath = (mediaItems!![0] as VideoMediaItem).finalPath
            val command =
                VideoEditManager.cutVideo(sourcePath, outputPath, TimeFormatUtils.formatTime(endTime.toLong()), singleCmdListener, duration - endTime, width, false)
            MediaCodecManager.getInstance().bindActivity(this)
            val task = BackroundTask(command, FfmpegTaskType.COMMON_TASK)
            MediaCodecManager.getInstance().execute(task, duration - endTime, object : SingleCmdListener {
                override fun onProgress(progress: Int) {
                    singleCmdListener?.onProgress(progress)
                }

                override fun error(error: String) {
                    singleCmdListener?.error(error)
                }

                override fun next() {
                    singleCmdListener?.next()
                }

                override fun onInnerFinish() {}
            })
        } else {
            // A cut in the middle keeps two ranges, so cutVideoDeleteMiddle returns a nullable
            // batch run with executeBatch, and outputPath is rebuilt with toMp4Path under
            // videoOutputDir.
            outputPath =
                PathUtils.toMp4Path((mediaItems!![0] as VideoMediaItem).finalPath, videoOutputDir!!)

            val targetSize = if (FileUtils.isInvalidSize(mediaItems!![0].width, mediaItems!![0].height)) 0 else if (mediaItems!![0].width % 2 == 0) mediaItems!![0].width else mediaItems!![0].width + 1
            val cmds =
                VideoEditManager.cutVideoDeleteMiddle(
                    (mediaItems!![0] as VideoMediaItem).finalPath,
                    outputPath,
                    startTime,
                    endTime,
                    duration,
                    targetSize
                )
            // Forwarding works as in the single-task branches.
            MediaCodecManager.getInstance().executeBatch(cmds!!, duration, object : SingleCmdListener {
                override fun onProgress(progress: Int) {
                    singleCmdListener?.onProgress(progress)
                }

                override fun error(error: String) {
                    singleCmdListener?.error(error)
                }

                override fun next() {
                    singleCmdListener?.next()
                }

                override fun onInnerFinish() {}
            })
        }
    }

    /**
     * Cut-tab export: removes startTime..endTime, in timeline ms, from the whole item list and
     * keeps the rest. Items outside the range are kept whole, and the items holding the edges
     * contribute their outer parts.
     */
    fun cutVideoMulti(path: String?, startTime: Int, endTime: Int, singleCmdListener: SingleCmdListener?) {
        if (endTime < startTime) {
            // Reported through the listener like a failed command.
            singleCmdListener!!.error(MyApplication.getContext().getString(R.string.start_more_than_end))
            return
        }

        var duration = 0//视频总时长
        // Sum of all item durations, the timeline length the cut positions refer to.
        for (i in mediaItems!!.indices) {
            duration += mediaItems!![i].duration.toInt()
        }
        // A single item goes to cutVideoRange after the popup is shown.
        if (mediaItems!!.size == 1) {
            showExportPop()
            cutVideoRange(path, startTime, endTime, duration, singleCmdListener)
        } else {
            var offset = 0//每段的总时长
            var startIndex = 0//需要裁剪的视频片段的开始索引
            var startOffset = 0//需要裁减视频的开始指定
            var tmpDuration = 0//用于计算视频的偏移量
            // Finds the item holding startTime with a strict >: with three 4000 ms items and
            // startTime 5000, i=1 gives tmpDuration 8000, so startIndex 1 and startOffset 5000 -
            // 4000 = 1000. A start exactly on a boundary such as 4000 falls into the later item
            // with offset 0.
            for (i in mediaItems!!.indices) {
                tmpDuration += mediaItems!![i].duration.toInt()
                if (tmpDuration > startTime) {//得到起始索引和偏移值
                    startIndex = i
                    offset = mediaItems!![i].duration.toInt()
                    startOffset = startTime - (tmpDuration - offset)
                    break
                }
            }

            var endIndex = 0//需要裁剪的视频片段的结束索引
            var endOffset = 0//需要裁剪的视频的结束位置
            tmpDuration = 0
            // The end uses >=, so an end on a boundary stays in the earlier item: endTime 8000
            // gives endIndex 1 and endOffset 4000. With endTime 9000 the example gives endIndex 2
            // and endOffset 1000.
            for (i in mediaItems!!.indices) {
                tmpDuration += mediaItems!![i].duration.toInt()
                if (tmpDuration >= endTime) {
                    endIndex = i
                    endOffset = endTime - (tmpDuration - mediaItems!![i].duration.toInt())
                    break
                }
            }
            // duration holds the whole timeline, so this is that total minus the removed
            // span. In the example, 12000 - 9000 + 5000 = 8000.
            val tempTotalLimitTimeLength = duration - endTime + startTime
            LogUtils.info(
                "TrimDetailsActivity",
                "startIndex:$startIndex,startOffset$startOffset,endIndex:$endIndex,endOffset:$endOffset"
            )
            val inputPaths: MutableList<String> = ArrayList()
            val trimTimes: MutableList<Int> = ArrayList()
            val items: MutableList<MediaItem> = ArrayList()
            val cmds = ArrayList<Array<String>>()
            val segments: MutableList<TrimSegment?> = ArrayList()
            var i = 0
            // One pass builds items in timeline order: items before startIndex or after endIndex
            // as they are, plus the kept head of the start item and the kept tail of the end item.
            // If both edges are in one item, that item contributes two parts.
            while (i < mediaItems!!.size) {
                if (i < startIndex || i > endIndex) {
                    inputPaths.add((mediaItems!![i] as VideoMediaItem).finalPath)
                    trimTimes.add(i)
                    items.add(mediaItems!![i])
                }
                if (i == startIndex) {
                    //如果存在裁剪第一段的情况
                    if (startOffset >= 500) {
                        // Keeps 0..startOffset of the start item through cutVideoTo into a temp
                        // file named by index; a head under 500 ms is dropped. In the example the
                        // 1000 ms head of item 1 is kept.
                        var videoPart1 = PathUtils.tempDirectory() + i + "to.mp4"
                        if (!(mediaItems!![i] as VideoMediaItem).finalPath.endsWith(".mp4")) {
                            videoPart1 = PathUtils.toMp4Path((mediaItems!![i] as VideoMediaItem).finalPath, videoPart1)
                        }
                        inputPaths.add(videoPart1)
                        trimTimes.add(i)
                        var width = 0
                        if (!FileUtils
                                .isInvalidSize(mediaItems!![startIndex].width, mediaItems!![startIndex].height)
                        ) width =
                            if (mediaItems!![startIndex].width % 2 == 0) mediaItems!![startIndex].width else mediaItems!![startIndex].width + 1
                        val cmd = VideoEditManager.cutVideoTo(
                            (mediaItems!![startIndex] as VideoMediaItem).finalPath,
                            videoPart1,
                            TimeFormatUtils.formatTime(startOffset.toLong()),
                            mediaItems!![startIndex].duration.toInt(),
                            null,
                            false,
                            width
                        )
                        cmds.add(cmd)
                        segments.add(TrimSegment(startOffset))
                        // The clone, not the shared entry in mediaItems, gets mutiTrimPath set to
                        // the part file.
                        val drr = mediaItems!![startIndex].clone() as MediaItem
                        (drr as VideoMediaItem).setmutiTrimPath(videoPart1)
                        items.add(drr)
                    }
                }
                if (i == endIndex) {
                    // Keeps endOffset to the end of the end item through cutVideoFrom, only when
                    // that tail is at least 500 ms: in the example 4000 - 1000 = 3000 ms.
                    if (mediaItems!![endIndex].duration - endOffset >= 500) {
                        var videoPart = PathUtils.tempDirectory() + i + "from.mp4"
                        if (!(mediaItems!![i] as VideoMediaItem).finalPath.endsWith(".mp4")) {
                            videoPart = PathUtils.toMp4Path((mediaItems!![i] as VideoMediaItem).finalPath, videoPart)
                        }
                        inputPaths.add(videoPart)
                        trimTimes.add(i)
                        var width = 0
                        if (!FileUtils
                                .isInvalidSize(mediaItems!![i].width, mediaItems!![i].height)
                        ) width = if (mediaItems!![i].width % 2 == 0) mediaItems!![i].width else mediaItems!![i].width + 1
                        val cmd = VideoEditManager.cutVideoFrom(
                            (mediaItems!![i] as VideoMediaItem).finalPath,
                            videoPart,
                            TimeFormatUtils.formatTime(endOffset.toLong()),
                            mediaItems!![i].duration.toInt(),
                            null,
                            false,
                            width
                        )
                        cmds.add(cmd)
                        segments.add(TrimSegment((mediaItems!![i].duration - endOffset).toInt()))
                        val drr = mediaItems!![i].clone() as MediaItem
                        (drr as VideoMediaItem).setmutiTrimPath(videoPart)
                        items.add(drr)
                    }
                }
                i++
            }
            // Nothing left, e.g. the removal covers all items and both leftover edges are under
            // 500 ms.
            if (items.size == 0) {
                ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
                return
            }

            // The output ratio follows the first kept item and is also stored for getRatioType.
            ratioType = MediaDataRepository.calcRatioType(items[0])

            // The clipper's duration is the kept total, 8000 ms in the example.
            val config = MediaConfig.Builder()
                .setDuration(tempTotalLimitTimeLength).setRatioType(ratioType).build()
            clipper = MediaClipper(config)
            showExportPop()
            clipper!!.setListener(object : SingleCmdListener {
                override fun onProgress(progress: Int) {
                    singleCmdListener?.onProgress(progress)
                }

                override fun error(error: String) {
                    singleCmdListener?.error(error)
                }

                override fun next() {
                    singleCmdListener?.next()
                }

                override fun onInnerFinish() {}
            })
            // Hands the part commands, the kept items and the output path to the clipper; its
            // listener forwards to the caller.
            clipper!!.start(this, cmds, items, path)
        }
    }

    /**
     * Trim and split export: keeps only startTime..endTime of the timeline. Only spans of at least
     * 1000 ms are cut; one item goes to cutVideoFromStart, otherwise the covering items are cut or
     * kept whole and passed to a MediaClipper.
     */
    fun cutVideoSegments(path: String?, startTime: Int, endTime: Int, singleCmdListener: SingleCmdListener?) {
        if (endTime < startTime) {
            singleCmdListener!!.error(MyApplication.getContext().getString(R.string.start_more_than_end))
            return
        }
        // Kept length, e.g. 9000 - 1000 = 8000.
        val tempTotalLimitTimeLength = endTime - startTime
        if (tempTotalLimitTimeLength >= 1000) {
            if (mediaItems!!.size == 1) {
                cutVideoFromStart(path!!, startTime, endTime, tempTotalLimitTimeLength, singleCmdListener!!)
            } else {
                var offset = 0//每段的总时长
                var startIndex = 0//需要裁剪的视频片段的开始索引
                var startOffset = 0//需要裁减视频的开始指定
                var tmpDuration = 0//用于计算视频的偏移量
                // Same edge search as cutVideoMulti: strict > for the start and >= for the end, so
                // a boundary start begins the next item and a boundary end closes the earlier one.
                for (i in mediaItems!!.indices) {
                    tmpDuration += mediaItems!![i].duration.toInt()
                    if (tmpDuration > startTime) {//得到起始索引和偏移值
                        startIndex = i
                        offset = mediaItems!![i].duration.toInt()
                        startOffset = startTime - (tmpDuration - offset)
                        break
                    }
                }

                var endIndex = 0//需要裁剪的视频片段的结束索引
                var endOffset = 0//需要裁剪的视频的结束位置
                tmpDuration = 0
                for (i in mediaItems!!.indices) {
                    tmpDuration += mediaItems!![i].duration.toInt()
                    if (tmpDuration >= endTime) {
                        endIndex = i
                        endOffset = endTime - (tmpDuration - mediaItems!![i].duration.toInt())
                        break
                    }
                }
                val inputPaths: MutableList<String> = ArrayList()
                val trimTimes: MutableList<TrimSegment?> = ArrayList()
                val trimTimesSave: HashMap<String, Int> = HashMap()
                LogUtils.info(
                    "TrimDetailsActivity",
                    "startIndex:${startIndex},startOffset${startOffset},endIndex:${endIndex},endOffset:${endOffset}"
                )
                // Both edges in one item: a single cutVideo from startOffset for endOffset -
                // startOffset ms. With 4000 ms items, 4500..7000 lands in item 1 as offset 500 for
                // 2500 ms.
                if (startIndex == endIndex) {//只存在一段的情况
                    outputPath = PathUtils.toMp4Path((mediaItems!![startIndex] as VideoMediaItem).finalPath, path!!)
                    val width =
                        if (FileUtils.isInvalidSize(mediaItems!![startIndex].width, mediaItems!![startIndex].height)) 0 else if (mediaItems!![startIndex].width % 2 == 0) mediaItems!![startIndex].width else mediaItems!![startIndex].width + 1
                    val cmds = VideoEditManager.cutVideo(
                        (mediaItems!![startIndex] as VideoMediaItem).finalPath,
                        outputPath,
                        TimeFormatUtils.formatTime(startOffset.toLong()),
                        singleCmdListener,
                        endOffset - startOffset,
                        width,
                        false
                    )
                    MediaCodecManager.getInstance().bindActivity(this)
                    // Runs as one task sized by the kept length, forwarding listener calls as in
                    // cutVideoFromStart.
                    MediaCodecManager.getInstance().execute(
                        BackroundTask(cmds, FfmpegTaskType.COMMON_TASK),
                        tempTotalLimitTimeLength,
                        object : SingleCmdListener {
                            override fun onProgress(progress: Int) {
                                singleCmdListener?.onProgress(progress)
                            }

                            override fun error(error: String) {
                                singleCmdListener?.error(error)
                            }

                            override fun next() {
                                singleCmdListener?.next()
                            }

                            override fun onInnerFinish() {}
                        }
                    )
                    LogUtils.info("TrimDetailsActivity", "just one")
                } else {
                    val cmds: MutableList<Array<String>> = ArrayList()
                    val items: MutableList<MediaItem> = ArrayList()
                    // Each covered item gets its own temp name from its index, so parts never
                    // overwrite each other. With three 4000 ms items and 1000..9000, item 0 keeps
                    // 1000..4000, item 1 stays whole and item 2 keeps 0..1000: 3000 + 4000 + 1000
                    // = 8000 ms.
                    for (i in startIndex..endIndex) {
                        var trimFile = PathUtils.tempDirectory() + i + ".mp4"
                        if (i == startIndex) {
                            //如果存在裁剪第一段的情况
                            if (startOffset > 100) {
                                // A start within 100 ms of the item's beginning keeps the whole
                                // item; otherwise startOffset..end is cut and its length recorded
                                // as duration - startOffset.
                                if (!(mediaItems!![i] as VideoMediaItem).finalPath.endsWith(".mp4")) {
                                    trimFile = PathUtils.toMp4Path((mediaItems!![i] as VideoMediaItem).finalPath, trimFile)
                                }
                                inputPaths.add(trimFile)
                                val width = if (FileUtils.isInvalidSize(
                                        mediaItems!![i].width, mediaItems!![i].height
                                    )
                                ) 0 else if (mediaItems!![i].width % 2 == 0) mediaItems!![i].width else mediaItems!![i].width + 1
                                val cmd =
                                    VideoEditManager.cutVideoFrom(
                                        (mediaItems!![i] as VideoMediaItem).finalPath,
                                        trimFile,
                                        TimeFormatUtils.formatTime(startOffset.toLong()),
                                        mediaItems!![i].duration.toInt(),
                                        null,
                                        false,
                                        width
                                    )
                                cmds.add(cmd)
                                trimTimes.add(TrimSegment(trimFile, mediaItems!![i].duration.toInt() - startOffset))
                                trimTimesSave.put(trimFile, (mediaItems!![i].duration.toInt() - startOffset))
                                val drr = mediaItems!![i].clone() as MediaItem
                                (drr as VideoMediaItem).setmutiTrimPath(trimFile)
                                items.add(drr)
                            } else {
                                inputPaths.add((mediaItems!![i] as VideoMediaItem).finalPath)
                                trimTimesSave.put((mediaItems!![i] as VideoMediaItem).finalPath, (mediaItems!![i].duration.toInt()))
                                items.add(mediaItems!![i])
                            }
                        }
                        // Items strictly between the edges are used whole with their original
                        // paths.
                        if (i > startIndex && i < endIndex) {
                            inputPaths.add((mediaItems!![i] as VideoMediaItem).finalPath)
                            trimTimesSave.put((mediaItems!![i] as VideoMediaItem).finalPath, (mediaItems!![i].duration.toInt()))
                            items.add(mediaItems!![i])
                        }
                        if (i == endIndex) {
                            // Likewise an end within 100 ms of the item's end keeps the whole
                            // item; otherwise 0..endOffset is cut.
                            if (mediaItems!![endIndex].duration - endOffset > 100) {
                                if (!(mediaItems!![i] as VideoMediaItem).finalPath.endsWith(".mp4")) {
                                    trimFile = PathUtils.toMp4Path((mediaItems!![i] as VideoMediaItem).finalPath, trimFile)
                                }
                                inputPaths.add(trimFile)
                                val width = if (FileUtils.isInvalidSize(
                                        mediaItems!![i].width,
                                        mediaItems!![i].height
                                    )
                                ) 0 else if (mediaItems!![i].width % 2 == 0) mediaItems!![i].width else mediaItems!![i].width + 1
                                val cmd =
                                    VideoEditManager.cutVideoTo(
                                        (mediaItems!![i] as VideoMediaItem).finalPath,
                                        trimFile,
                                        TimeFormatUtils.formatTime(endOffset.toLong()),
                                        mediaItems!![endIndex].duration.toInt(),
                                        null,
                                        false,
                                        width
                                    )
                                cmds.add(cmd)
                                trimTimes.add(TrimSegment(trimFile, endOffset))
                                trimTimesSave.put(trimFile, endOffset)
                                val drr = mediaItems!![i].clone() as MediaItem
                                (drr as VideoMediaItem).setmutiTrimPath(trimFile)
                                items.add(drr)
                            } else {
                                inputPaths.add((mediaItems!![i] as VideoMediaItem).finalPath)
                                trimTimesSave.put((mediaItems!![i] as VideoMediaItem).finalPath, (mediaItems!![i].duration.toInt()))
                                items.add(mediaItems!![i])
                            }
                        }
                    }
                    if (items.size == 0) {
                        ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
                        return
                    }

                    // The clipper's duration is the kept length and its ratio follows the first
                    // kept item; ratioType is not updated on this path.
                    val config = MediaConfig.Builder().setDuration(tempTotalLimitTimeLength)
                        .setRatioType(MediaDataRepository.calcRatioType(items[0])).build()
                    clipper = MediaClipper(config)
                    clipper!!.setListener(object : SingleCmdListener {
                        override fun onProgress(progress: Int) {
                            singleCmdListener?.onProgress(progress)
                        }

                        override fun error(error: String) {
                            singleCmdListener?.error(error)
                        }

                        override fun next() {
                            singleCmdListener?.next()
                        }

                        override fun onInnerFinish() {}
                    })
                    clipper!!.start(this, cmds, items, path)
                }
            }
        }

    }

    /**
     * Only the trim (0) and cut (1) strips show the playing state. Other indexes are ignored.
     */
    private fun setFragmentPlaying(playing: Boolean) {
        when (tabIndex) {
            0 -> {
                trimFragment!!.setPlaying(playing)
            }
            1 -> {
                cutFragment!!.setPlaying(playing)
            }
        }
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        // Nothing to edit, so the screen closes before any setup (a VIEW/SEND open loads its video in handleIntent).
        if (MediaDataRepository.dataOperate.isEmpty() && intent.action != Intent.ACTION_VIEW && intent.action != Intent.ACTION_SEND) {
            finish()
        }
    }

    /**
     * Loads what to edit: a VIEW or SEND intent is first opened into MediaDataRepository, then its
     * dataOperate list becomes mediaItems and the preview source.
     */
    override fun handleIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW || intent.action == Intent.ACTION_SEND) {
            MediaDataRepository
                .openByEtraMedia(this, intent)
        }
        mediaItems = MediaDataRepository.dataOperate
        if (CollectionUtils.isEmpty(mediaItems)) {
            finish()
            return
        }

        // The preview ratio comes from the first item, as at export.
        getBinding()!!.videoView.setDataSource(
            mediaItems,
            MediaConfig.Builder().setRatioType(MediaDataRepository.calcRatioType(mediaItems!![0])).build()
        )
        // The whole timeline must reach 2000 ms, the same minimum as the trim and cut exports;
        // e.g. clips of 800 and 900 ms sum to 1700 and close the screen.
        var cur = 0
        for (item in MediaDataRepository.getInstance().dataOperate) {
            cur += item.duration.toInt()
        }
        if (cur < 2000) {
            ToastUtils.showLongRes(this, R.string.cut_video_min_time)
            finish()
        }
    }

    override fun inflateBinding(): ActivityVideoTrimDetailsLayoutBinding {
        return ActivityVideoTrimDetailsLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Builds the screen: click listeners, bus registration, the three pages on the pager, preview
     * size, frame loading and tab switching. setupTrimFrames needs the fragments and view model
     * created above, so its call must stay after them.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        getBinding()!!.videoView.bindLifecycle(this.lifecycle)
        getBinding()!!.rlVideo.setOnClickListener(this)
        getBinding()!!.ivPlay.setOnClickListener(this)
        getBinding()!!.rlExprot.setOnClickListener(this)
        getBinding()!!.timeSetting.setOnClickListener(this)
        getBinding()!!.titleBar.setup(this, R.string.title_video_trim)
        // Any exception from registering is ignored.
        try {
            AppBus.getInstance().register(this)
        } catch (ignored: Exception) {
        }
        getBinding()!!.ivPlay.setImageResource(R.drawable.vector_preview_play)
        fragmentManager = supportFragmentManager
        fragmentList = ArrayList()
        // The fragment manager can bring back old trim, cut and split pages after a restore; they
        // are removed with commitNow so that only the new instances below, wired to this
        // videoView, are on the pager.
        for (fragment in fragmentManager!!.fragments) {
            if (fragment is VideoTrimDetailsTrimFragment || fragment is VideoTrimDetailsCutFragment || fragment is VideoTrimDetailsSpliteFragment) {
                fragmentList.add(fragment)
            }
        }
        if (!fragmentList.isEmpty()) {
            val pos = fragmentManager!!.beginTransaction()
            while (!fragmentList.isEmpty()) {
                pos.remove(fragmentList.removeAt(0))
            }
            pos.commitNow()
        }
        trimFragment = VideoTrimDetailsTrimFragment()
        cutFragment = VideoTrimDetailsCutFragment()
        // Each page controls the shared preview view, the trim page through setPlayer and the
        // others through setVideoView.
        trimFragment!!.setPlayer(getBinding()!!.videoView)
        cutFragment!!.setVideoView(getBinding()!!.videoView)
        spliteFragment = VideoTrimDetailsSpliteFragment()
        spliteFragment!!.setVideoView(getBinding()!!.videoView)
        // 添加Fragment
        fragmentList.add(trimFragment!!)
        fragmentList.add(cutFragment!!)
        fragmentList.add(spliteFragment!!)
        val titles =
            arrayOf(
                resources.getString(R.string.trim_center),
                resources.getString(R.string.cut),
                resources.getString(R.string.splite)
            )

        pagerAdapter = VideoTrimViewPagerAdapter(fragmentManager, fragmentList, titles)
        getBinding()!!.customViewPager.setAdapter(pagerAdapter)
        // All three pages stay alive off-screen, so their ranges persist across tab switches;
        // swiping is off, so pages change only through the tab views.
        getBinding()!!.customViewPager.setOffscreenPageLimit(3)
        getBinding()!!.customViewPager.setEnableScroll(false)
        // Preview height is 0.7 of the screen width on tablets and equal to it on phones; e.g.
        // 1600 px wide gives 1120 px on a tablet.
        if (DeviceUtils.isTablet(this)) {
            getBinding()!!.rlVideo.layoutParams.width = DisplayUtils.getScreenWidth(this)
            getBinding()!!.rlVideo.layoutParams.height = (DisplayUtils.getScreenWidth(this) * 0.7).toInt()
        } else {
            getBinding()!!.rlVideo.layoutParams.width = DisplayUtils.getScreenWidth(this)
            getBinding()!!.rlVideo.layoutParams.height = DisplayUtils.getScreenWidth(this)
        }

        viewModel = ViewModelProvider(this).get(
            VideoTrimDetailsViewModel::class.java
        )
        setupTrimFrames()
        // Six tab views, the label, icon and background for trim and cut, get copies of one
        // handler that branches on the clicked view's id: cut goes to page 1 with the time setting
        // hidden, trim to page 0 with it shown. Each switch pauses, rewinds to 0 and sets seeking.
        @SuppressLint("NonConstantResourceId")
        fun initListener() {
            getBinding()!!.midIcon.setOnClickListener(
                View.OnClickListener { v: View? ->
                    this.seeking = true
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    when (v!!.id) {
                        R.id.mid_label, R.id.mid_icon, R.id.mid_bg -> {
                            getBinding()!!.customViewPager.currentItem = 1
                            tabIndex = 1
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.INVISIBLE
                        }
                        R.id.trim_label, R.id.trim_icon, R.id.trim_bg -> {
                            getBinding()!!.customViewPager.currentItem = 0
                            tabIndex = 0
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.VISIBLE
                        }
                    }
                })
            getBinding()!!.trimIcon.setOnClickListener(
                View.OnClickListener { v: View? ->
                    seeking = true
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    when (v!!.id) {
                        R.id.mid_label, R.id.mid_icon, R.id.mid_bg -> {
                            getBinding()!!.customViewPager.currentItem = 1
                            tabIndex = 1
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.INVISIBLE
                        }
                        R.id.trim_label, R.id.trim_icon, R.id.trim_bg -> {
                            getBinding()!!.customViewPager.currentItem = 0
                            tabIndex = 0
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.VISIBLE
                        }
                    }
                })
            getBinding()!!.midLabel.setOnClickListener(
                View.OnClickListener { v: View? ->
                    seeking = true
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    when (v!!.id) {
                        R.id.mid_label, R.id.mid_icon, R.id.mid_bg -> {
                            getBinding()!!.customViewPager.currentItem = 1
                            tabIndex = 1
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.INVISIBLE
                        }
                        R.id.trim_label, R.id.trim_icon, R.id.trim_bg -> {
                            getBinding()!!.customViewPager.currentItem = 0
                            tabIndex = 0
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.VISIBLE
                        }
                    }
                })
            getBinding()!!.trimLabel.setOnClickListener(
                View.OnClickListener { v: View? ->
                    seeking = true
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    when (v!!.id) {
                        R.id.mid_label, R.id.mid_icon, R.id.mid_bg -> {
                            getBinding()!!.customViewPager.currentItem = 1
                            tabIndex = 1
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.INVISIBLE
                        }
                        R.id.trim_label, R.id.trim_icon, R.id.trim_bg -> {
                            getBinding()!!.customViewPager.currentItem = 0
                            tabIndex = 0
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.VISIBLE
                        }
                    }
                })
            getBinding()!!.trimBg.setOnClickListener(
                View.OnClickListener { v: View? ->
                    seeking = true
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    when (v!!.id) {
                        R.id.mid_label, R.id.mid_icon, R.id.mid_bg -> {
                            getBinding()!!.customViewPager.currentItem = 1
                            tabIndex = 1
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.INVISIBLE
                        }
                        R.id.trim_label, R.id.trim_icon, R.id.trim_bg -> {
                            getBinding()!!.customViewPager.currentItem = 0
                            tabIndex = 0
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.VISIBLE
                        }
                    }
                })
            getBinding()!!.midBg.setOnClickListener(
                View.OnClickListener { v: View? ->
                    seeking = true
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    when (v!!.id) {
                        R.id.mid_label, R.id.mid_icon, R.id.mid_bg -> {
                            getBinding()!!.customViewPager.currentItem = 1
                            tabIndex = 1
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.INVISIBLE
                        }
                        R.id.trim_label, R.id.trim_icon, R.id.trim_bg -> {
                            getBinding()!!.customViewPager.currentItem = 0
                            tabIndex = 0
                            getBinding()!!.videoView.pause()
                            getBinding()!!.videoView.seekTo(0)
                            getBinding()!!.timeSetting.visibility = View.VISIBLE
                        }
                    }
                })
        }
        initListener()
        // The split tab: its page, with the time setting hidden as on the cut tab.
        val spliteTab = View.OnClickListener {
            seeking = true
            getBinding()!!.ivPlay.visibility = View.VISIBLE
            getBinding()!!.customViewPager.currentItem = 2
            tabIndex = 2
            getBinding()!!.videoView.pause()
            getBinding()!!.videoView.seekTo(0)
            getBinding()!!.timeSetting.visibility = View.INVISIBLE
        }
        // Split tab views are looked up by id; the !! requires the layout to contain all three.
        val spliteViews = listOf(R.id.splite_bg, R.id.splite_icon, R.id.splite_label).map { getBinding()!!.root.findViewById<View>(it)!! }
        for (v in spliteViews) v.setOnClickListener(spliteTab)
        // The trim tab starts selected, matching page 0.
        getBinding()!!.midLabel.isSelected = false
        getBinding()!!.midBg.isSelected = false
        getBinding()!!.midIcon.isSelected = false
        getBinding()!!.trimLabel.isSelected = true
        getBinding()!!.trimBg.isSelected = true
        getBinding()!!.trimIcon.isSelected = true
        getBinding()!!.customViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the selected state of the three tab groups in line with the page, whichever
            // way it changed.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    getBinding()!!.midLabel.isSelected = false
                    getBinding()!!.midBg.isSelected = false
                    getBinding()!!.midIcon.isSelected = false
                    getBinding()!!.trimLabel.isSelected = true
                    getBinding()!!.trimBg.isSelected = true
                    getBinding()!!.trimIcon.isSelected = true
                } else {
                    getBinding()!!.trimLabel.isSelected = false
                    getBinding()!!.trimBg.isSelected = false
                    getBinding()!!.trimIcon.isSelected = false
                    getBinding()!!.midLabel.isSelected = position == 1
                    getBinding()!!.midBg.isSelected = position == 1
                    getBinding()!!.midIcon.isSelected = position == 1
                }
                for (v in spliteViews) v.isSelected = position == 2
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Bound to this lifecycle; the callback is cleared in onDestroy.
        MediaCodecManager.getInstance().bindLifecycle(lifecycle, applicationContext)
        MediaCodecManager.getInstance().setCallback(LoadingConnectingCallback(this))
    }

    /**
     * Set when an export computes it; null before the first export.
     */
    fun getRatioType(): RatioType? {
        return ratioType
    }

    /**
     * The path being written, or the source path when nothing had to be cut.
     */
    fun getOutputPath(): String? {
        return outputPath
    }

    /**
     * Driven by EnableEvent; INVISIBLE keeps the button's space in the layout.
     */
    fun setPlayEnabled(show: Boolean) {
        getBinding()!!.ivPlay.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Playback reached the end; views are touched only on the UI thread.
     */
    override fun onFinish() {
        runOnUiThread { this.resetPlayerUi() }
    }

    /**
     * On the trim tab the preview goes back to the left trim edge; on other tabs it resets to the
     * start.
     */
    private fun resetPlayerUi() {
        getBinding()!!.videoView.pause()
        if (tabIndex == 0) {
            getBinding()!!.videoView.resetTo(minTrimRange.toInt())
        } else {
            getBinding()!!.videoView.reset()
        }
        getBinding()!!.ivPlay.visibility = View.VISIBLE
        setFragmentPlaying(false)
    }

    /**
     * getBinding() may be null here, hence the check; playback stops whenever the screen leaves
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (getBinding() != null) {
            getBinding()!!.videoView.pause()
            getBinding()!!.ivPlay.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        if (getBinding() != null) {
            getBinding()!!.videoView.pause()
            getBinding()!!.ivPlay.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Before toggling, a pending cut restart goes back to 0 and a changed trim range seeks
            // to its left edge. Clearing seeking lets progress ticks reach the strips again.
            R.id.iv_play -> {
                seeking = false
                if (cutStarted) {
                    cutStarted = false
                    getBinding()!!.videoView.restartFrom(0)
                    setFragmentPlaying(false)
                }
                if (cutEnded) {
                    cutEnded = false
                }
                if (trimChanged && trimFragment != null) {
                    trimChanged = false
                    getBinding()!!.videoView.seekTo(trimFragment!!.getMinTrimRange().toInt())
                }
                getBinding()!!.videoView.togglePlay()
                // The play icon and page state follow the actual state after the toggle.
                if (getBinding()!!.videoView.isPlaying()) {
                    getBinding()!!.ivPlay.visibility = View.INVISIBLE
                    setFragmentPlaying(true)
                } else {
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    setFragmentPlaying(false)
                }
            }
            // Tapping the preview only pauses; resuming goes through the play button.
            R.id.rl_video -> {
                if (getBinding()!!.videoView.isPlaying()) {
                    getBinding()!!.videoView.pause()
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                }
            }
            R.id.rl_exprot -> {
                // Debounced and blocked while exporting; the interstitial runs first and
                // startExport follows from its callback.
                if (!ClickUtils.isFastClick() && !exporting) {
                    AdHelper.showFeaturesInterstitial(this) { this.startExport() }
                }
            }
            // Opens SetTimePopup with the whole duration as bounds and the current trim range as
            // start values; the chosen times go to applyTimeSetting.
            R.id.time_setting -> {
                if (getBinding()!!.videoView.isPlaying()) {
                    getBinding()!!.videoView.pause()
                    getBinding()!!.ivPlay.visibility = View.VISIBLE
                    getBinding()!!.ivPlay.setImageResource(R.drawable.vector_preview_play)
                    cutFragment!!.setPlaying(false)
                }
                val duration = getBinding()!!.videoView.totalTime.toLong()
                val curPosition = getBinding()!!.videoView.curPosition.toLong()
                val leftValue = trimFragment!!.getMinTrimRange()
                val rightLength = trimFragment!!.getMaxTrimRange()
                val popup = SetTimePopup(0L, duration, curPosition, leftValue, rightLength)
                popup.setOnTimeSet { start: Long, end: Long -> applyTimeSetting(start, end) }
                popup.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Pauses and seeks to the new start so the preview shows the left edge, then hands the range
     * to the trim page.
     */
    private fun applyTimeSetting(start: Long, end: Long) {
        getBinding()!!.ivPlay.setImageResource(R.drawable.vector_preview_play)
        getBinding()!!.ivPlay.visibility = View.VISIBLE
        getBinding()!!.videoView.pause()
        getBinding()!!.videoView.seekTo(start.toInt())
        trimFragment!!.setTimeRange(start.toInt(), end.toInt())
    }

    /**
     * Checks free space, gives trim paths the source extension, stops an earlier clipper, takes a
     * new outputPath and starts the cut for the current tab. Each early return clears exporting so
     * the export button works again.
     */
    private fun startExport() {
        exporting = true
        MediaCodecManager.getInstance().bindActivity(this)
        // Estimated output size: the sum of item sizes, or, if any item reports 0, a rate-based
        // estimate.
        var duration = 0L
        for (mediaItem in mediaItems!!) {
            duration += (mediaItem as VideoMediaItem).size
            if (mediaItem.size == 0L) {
                duration = 0L
                break
            }
        }
        val available = ClickUtils.availableStorage()
        if (duration == 0L) {
            // Rate times total preview time divided by 8000, e.g. 2,000,000 × 10,000 / 8000 =
            // 2,500,000. 8000 has only the prime factors 2 and 5, so the BigDecimal division
            // always ends and does not throw; toLong drops any fraction.
            duration = BigDecimal(RateQualityType._720p_.mediumRate)
                .multiply(BigDecimal(getBinding()!!.videoView.totalTime))
                .divide(BigDecimal(8000))
                .toLong()
        }
        // Not enough free storage: a dialog is shown and nothing is cut.
        if (duration > available) {
            val dialog = DialogUtils.newCommonDialog(this)
            dialog.setMessage(getString(R.string.memory_no_enough))
            dialog.setPositiveButtonResId(R.string.ok) { di: DialogInterface, _: Int -> di.dismiss() }
            dialog.show()
            exporting = false
            return
        }
        // Trim paths get the source extension before cutting; resumeMultiTrim undoes this after
        // save, error or cancel.
        updateTrimPaths()
        clipper?.stop()

        getBinding()!!.videoView.pause()
        getBinding()!!.ivPlay.visibility = View.VISIBLE
        outputPath = PathUtils.newOutputPath()
        when (tabIndex) {
            0 -> {
                // The kept span must reach 2000 ms; e.g. 1500..3200 is 1700 and is refused.
                if (trimFragment!!.getMaxTrimRange() - trimFragment!!.getMinTrimRange() < 2*1000) {
                    ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
                    exporting = false
                    return
                }
                // The ratio comes from the first item even when there are several.
                val videoPart = mediaItems!![0]

                ratioType = MediaDataRepository.calcRatioType(videoPart)
                showExportPop()
                val leftValue = trimFragment!!.getMinTrimRange()
                val rightLength = trimFragment!!.getMaxTrimRange()
                LogUtils.debug("cutMultiVideo", "start===$leftValue, end===" + trimFragment!!.getMaxTrimRange())
                cutVideoSegments(outputPath, leftValue.toInt(), rightLength.toInt(), cmdListener)
            }
            1 -> {
                // The cut tab keeps the part before the left handle plus the part after the right
                // one: 3000 + 10000 - 7000 = 6000.
                val duration = cutFragment!!.getLeftCutMaxRange() + getBinding()!!.videoView.totalTime - cutFragment!!.getRightCutMinRange()
                if (duration < 2*1000) {
                    ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
                    exporting = false
                    return
                }
                cutVideoMulti(
                    outputPath,
                    cutFragment!!.getLeftCutMaxRange().toInt(),
                    cutFragment!!.getRightCutMinRange().toInt(), cmdListener
                )
            }
            2 -> {
                // The split tab trims 0..split into one video, then split..end into a second.
                splitTime = spliteFragment!!.getLeftPosition().toInt()
                val total = getBinding()!!.videoView.totalTime
                // Each half must reach 1000 ms; e.g. a split at 800 of 10000 is refused.
                if (splitTime < 1000 || total - splitTime < 1000) {
                    ToastUtils.showLong(this, getString(R.string.cut_video_min_time))
                    exporting = false
                    return
                }
                showExportPop()
                // The first half gets a listener that forwards progress and errors to cmdListener
                // but, on next(), keeps the left path and starts the second half into a fresh
                // path; only the second half's completion reaches saveAndExport.
                cutVideoSegments(outputPath, 0, splitTime, object : SingleCmdListener by cmdListener {
                    override fun next() {
                        if (exportCancelled) return
                        splitLeftPath = outputPath
                        outputPath = PathUtils.newOutputPath()
                        cutVideoSegments(outputPath, splitTime, total, cmdListener)
                    }
                })
            }
        }
    }

    /**
     * Runs on Dispatchers.IO: removes temp parts, restores trim paths, records the export in the
     * project table, then on the UI thread dismisses the popup and opens ExportSuccessActivity.
     */
    private fun saveAndExport() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Part files written by the cuts are no longer needed once the output exists.
            FileHelper.deleteFolder(PathUtils.tempDirectory())
            PathUtils.tempDirectory()
            resumeMultiTrim()
            val projectItem = ProjectVideo()
            when (tabIndex) {
                0 -> {
                    FileHelper.scanFile(applicationContext, outputPath)
                    // The recorded duration is the trim span, max - min.
                    projectItem.duration = trimFragment!!.getMaxTrimRange() - trimFragment!!.getMinTrimRange()
                    projectItem.createTime = Date()
                    projectItem.updateTime = projectItem.createTime
                    projectItem.path = outputPath
                    projectItem.name = FileHelper.getFileName(outputPath)
                    SqliteDataFetchHelper.insertProjectVideo(projectItem)
                    runOnUiThread(Runnable {
                        if (exportPop != null) {
                            exportPop!!.dismiss()
                        }
                        val intent = Intent(this@VideoTrimDetailsActivity, ExportSuccessActivity::class.java)
                        intent.putExtra("cut_path", outputPath)
                        intent.putExtra("is_cut", true)
                        intent.putExtra("is_splite", false)
                        startActivity(intent)
                    })
                }
                1 -> {
                    FileHelper.scanFile(applicationContext, outputPath)
                    // Same kept length as checked for the cut tab in startExport.
                    projectItem.duration =
                        getBinding()!!.videoView.totalTime - cutFragment!!.getRightCutMinRange() + cutFragment!!.getLeftCutMaxRange()
                    projectItem.createTime = Date()
                    projectItem.updateTime = projectItem.createTime
                    projectItem.path = outputPath
                    projectItem.name = FileHelper.getFileName(outputPath)
                    SqliteDataFetchHelper.insertProjectVideo(projectItem)
                    runOnUiThread(Runnable {
                        if (exportPop != null) {
                            exportPop!!.dismiss()
                        }
                        val intent = Intent(this@VideoTrimDetailsActivity, ExportSuccessActivity::class.java)
                        intent.putExtra("cut_path", outputPath)
                        intent.putExtra("is_cut", true)
                        intent.putExtra("is_splite", false)
                        startActivity(intent)
                    })
                }
                2 -> {
                    // The left part is recorded first, so the newer right part lists above it.
                    for (path in arrayOf(splitLeftPath, outputPath)) {
                        FileHelper.scanFile(applicationContext, path)
                        val part = ProjectVideo()
                        // The left half lasts splitTime and the right half total - splitTime; e.g.
                        // a split at 4000 of 10000 gives 4000 and 6000.
                        part.duration = if (path == splitLeftPath) splitTime.toLong() else getBinding()!!.videoView.totalTime - splitTime.toLong()
                        part.createTime = Date()
                        part.updateTime = part.createTime
                        part.path = path
                        part.name = FileHelper.getFileName(path)
                        SqliteDataFetchHelper.insertProjectVideo(part)
                    }
                    // Both paths go to ExportSuccessActivity under the split keys.
                    runOnUiThread(Runnable {
                        exportPop?.dismiss()
                        val intent = Intent(this@VideoTrimDetailsActivity, ExportSuccessActivity::class.java)
                        intent.putExtra("is_cut", true)
                        intent.putExtra("is_splite", true)
                        intent.putExtra("splite_left_path", splitLeftPath)
                        intent.putExtra("splite_right_path", outputPath)
                        startActivity(intent)
                    })
                }
            }
        }
    }

    /**
     * Clears the cancel flag for the new export and creates the popup only once; its cancel action
     * calls cancelExport.
     */
    private fun showExportPop() {
        exportCancelled = false
        if (exportPop == null) {
            exportPop =
                AppSettings.createExportPop(this, null) {
                    cancelExport()
                }
        }
        exportPop!!.show(getBinding()!!.customViewPager, null)
    }

    /**
     * Debounced. Cancels the clipper, restores trim paths and deletes temp parts, cancels any
     * FFmpegMediaTool task, and sets exportCancelled so a late next() is not saved.
     */
    private fun cancelExport() {
        if (!ClickUtils.isFastClick()) {
            if (clipper != null) {
                clipper!!.cancel()
                resumeMultiTrim()
                FileHelper.deleteFolder(PathUtils.tempDirectory())
                PathUtils.tempDirectory()
            }
            FFmpegMediaTool.cancelTask()
            exportCancelled = true
        }
    }

    /**
     * Progress may arrive off the UI thread, so the popup update is posted there.
     */
    private fun showProgress(progress: Int) {
        if (exportPop != null) {
            runOnUiThread { exportPop!!.onChanged(progress) }
        }
    }

    /**
     * Undoes updateTrimPaths: each trimPath containing the source extension is set back from
     * FileUtils.originalPath on a TaskExecutor thread, so the change may land after this returns.
     * It also clears exporting.
     */
    private fun resumeMultiTrim() {
        exporting = false
        LogUtil.verbose(
            "VideoTrimDetailsActivity",
            "multiTrimResume:"
        )
        for (item in mediaItems!!) {
            // Items that were never trimmed are skipped.
            if (item.trimPath == null) continue
            // The extension is everything from the last dot of the source path, e.g. ".mov" for
            // clip.mov; a path without a dot makes substring(-1) throw.
            val extension =
                item.path.substring(item.path.lastIndexOf("."))
            val trimPath = item.trimPath
            if (trimPath.contains(extension)) {
                TaskExecutor.getInstance().execute { item.trimPath = FileUtils.originalPath(item.trimPath) }
            }
        }
    }

    /**
     * Trim paths are restored at once; the toast and popup dismissal go to the UI thread.
     */
    private fun showCutError(error: String) {
        resumeMultiTrim()
        runOnUiThread {
            ToastUtils.showLong(this@VideoTrimDetailsActivity, error)
            exportPop?.dismiss()
        }
    }

    /**
     * Before export, each item whose trim file exists and whose trim path lacks the source
     * extension gets that extension through replaceExtension; e.g. a .mp4 trim path of a .mov
     * source ends in .mov.
     */
    private fun updateTrimPaths() {
        for (mediaItem in mediaItems!!) {
            val extension = mediaItem.path.substring(
                mediaItem.path
                    .lastIndexOf(".")
            )
            if (FileUtils.isFileValid(mediaItem.trimPath)
                && !mediaItem.trimPath.contains(extension)
            ) {
                mediaItem.trimPath = FileUtils.replaceExtension(mediaItem.trimPath, extension)
            }
        }
    }

    @Subscribe
    fun CutEvent(cutEvent: ToggleStateEvent) {
        // isLooping and isFullscreen carry the cut page's start and end flags.
        cutStarted = cutEvent.isLooping
        cutEnded = cutEvent.isFullscreen
    }

    @Subscribe
    fun TrimEvent(trimEvent: VisibilityEvent) {
        // isVisible marks a changed trim range; the next play tap then seeks to its left edge.
        trimChanged = trimEvent.isVisible
    }

    @Subscribe
    fun TrimEvent(trimEvent: EnableEvent) {
        setPlayEnabled(trimEvent.isChecked)
    }

    /**
     * While the export popup is up, back goes to its performExport and the screen stays. A screen
     * opened from another app returns to MainActivity with CLEAR_TOP and finishes;
     * super.onBackPressed still runs after that.
     */
    override fun onBackPressed() {
        if (exportPop?.isShowing() ?: false) {
            exportPop?.performExport()
            return
        }

        if (MediaDataRepository.getInstance().openEtra) {
            MediaDataRepository.getInstance().openEtra = false
            MediaDataRepository.clearSharedGooglePhoto()
            val intent = Intent(this@VideoTrimDetailsActivity, MainActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
        super.onBackPressed()
    }


    override fun onPreviewReset() {

    }

    override fun start() {
    }

    /**
     * Preview position in ms; dropped while seeking, otherwise handled on the UI thread.
     */
    override fun progress(dur: Int) {
        if (seeking) return
        runOnUiThread { this.onPlaybackProgress(dur) }
    }

    /**
     * Keeps playback inside the chosen range and moves the page's progress marker.
     */
    private fun onPlaybackProgress(position: Int) {
        when (tabIndex) {
            0 -> {
                minTrimRange = trimFragment!!.getMinTrimRange()
                maxTrimRange = trimFragment!!.getMaxTrimRange()
                LogUtils.debug(
                    "progress",
                    "minTrimRange==$minTrimRange, maxTrimRange=${maxTrimRange}position===$position"
                )
                // A max of 0 means the trim range is not set yet; positions before the left edge
                // do not move the marker.
                if (maxTrimRange == 0L) return
                if (position < minTrimRange) return
                // Past the right edge while playing, playback jumps back to the left edge and the
                // play button shows again; the marker is still updated.
                if (position > maxTrimRange) {
                    if (getBinding()!!.videoView.isPlaying()) {
                        getBinding()!!.videoView.resetTo(minTrimRange.toInt())
                        getBinding()!!.ivPlay.visibility = View.VISIBLE
                    }
                }
                trimFragment!!.updateProgress(position)
            }
            1 -> {
                cutLeftMaxRange = cutFragment!!.getLeftCutMaxRange()
                cutRightMinRange = cutFragment!!.getRightCutMinRange()
                LogUtils.debug(
                    "progress",
                    "leftCutMaxRange===$cutLeftMaxRange, rightCutMinRange==$cutRightMinRange, position==$position"
                )
                // Playback skips the removed span unless a cut flag is set: with left 3000 and
                // right 7000, a tick at 3100 seeks to 7000 and resumes.
                if (!cutStarted && !cutEnded) {
                    if (position >= cutLeftMaxRange && position < cutRightMinRange) {
                        getBinding()!!.videoView.seekTo(cutRightMinRange.toInt())
                        getBinding()!!.videoView.resume()
                    }
                }
                cutFragment!!.updateProgress(position)
            }
        }
    }

    /**
     * Teardown: stops bus events, detaches the clipper listener so late callbacks do not reach
     * this screen, and clears the shared manager's callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppBus.getInstance().unregister(this)
        clipper?.setListener(null)
        compositeDisposable.release()
        MediaCodecManager.getInstance().setCallback(null)
    }

    /**
     * Makes this activity the preview callback, starts frame loading in the view model and gives
     * the trim page the full range; once frames arrive, the cut and split pages get the full range
     * silently.
     */
    private fun setupTrimFrames() {
        getBinding()!!.videoView.setMediaPreviewCallback(this)
        LogUtil.debug(
            "VideoTrimDetailsActivity",
            "getVideoTrimFrame"
        )


        viewModel!!.loadFrames(
            mediaItems!!,
            getBinding()!!.videoView.currentMediaItem, getBinding()!!.videoView.totalTime
        )

        trimFragment!!.setRange(
            0,
            getBinding()!!.videoView.totalTime,
            getBinding()!!.videoView.totalTime
        )
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel!!.getBitmapsLiveData().observe(this) { bitmaps ->
            LogUtil.info(
                javaClass.simpleName,
                "livedata onChange bitmaps size:" + bitmaps.size
            )
            val endVideo = getBinding()!!.videoView.totalTime.toLong()
            val startVideo = 0
            LogUtil.info(
                VideoTrimDetailsActivity::class.java.simpleName,
                "setTime trimVideoStart:$startVideo trimVideoEnd:$endVideo"
            )
            // The full range is 0 to the preview's total time in ms, the same for both pages.
            cutFragment!!.setRangeSilently(0L, endVideo)
            spliteFragment!!.setRangeSilently(0L, endVideo)
        }
    }

    companion object
}
