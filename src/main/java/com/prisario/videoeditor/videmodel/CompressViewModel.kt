/*
 * Runs a compression screen for a single clip. It loads the one media item from the shared
 * repository and works out its resolution, file size and an estimated bitrate, which it shows to
 * the UI as LiveData. Size estimates scale that bitrate by a per-level ratio and by the squared
 * target and source widths, and they are rebuilt when the quality or level changes. startCompress
 * turns the chosen quality into even output dimensions and hands an ffmpeg compress command to the
 * shared task manager, whose callbacks save the result, publish progress or report an error. The
 * later methods give the compress screen its own names for the same state.
 */
package com.prisario.videoeditor.videmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prisario.mediasdk.common.utils.FileHelper
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RateQualityType
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.ffmpeg.FfmpegCommands
import com.prisario.mediasdk.module.mediacodec.BackroundTask
import com.prisario.mediasdk.module.mediacodec.FfmpegTaskManager
import com.prisario.mediasdk.module.mediacodec.FfmpegTaskType
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.ProjectVideo
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.MathUtils
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.ceil

class CompressViewModel : ViewModel() {
    /**
     * 当前视频时长
     */
    val durationSeconds: Int
    /**
     * 当前是否压缩中
     */
    var isCompressing = false

    /**
     * 当前分辨率
     */
    val resolution: MediatorLiveData<RateQualityType>

    /**
     * 压缩分辨率
     */
    var quality: RateQualityType? = null
        set(value) {
            // The first assignment, made in init before resolution exists, sees a null field and
            // so skips the refresh; later changes rebuild the size list at the current compression
            // level.
            val needRefresh = field != null
            field = value

            // 等级改变时，同时刷新 size 数据
            if (needRefresh) refreshSizeOptions(compressLevel)
        }

    /**
     * 原视频大小
     */
    val originSize: MediatorLiveData<String>

    /**
     * 压缩后视频大小 UI展示用
     */
    val sizeOptions: MutableLiveData<List<String>>
    /**
     * 当前压缩等级
     */
    private var compressLevel = 0

    /**
     * 当前视频码率
     */
    private var originBitrate = 0

    /**
     * 压缩任务执行进度
     */
    val progress: MutableLiveData<Int>

    /**
     * 压缩后的路径
     */
    val exportedPath: MutableLiveData<String>

    /**
     * 压缩出错
     */
    val errorMessage: MutableLiveData<String>
    /**
     * Up to two decimals with trailing zeros dropped, so 1.50 prints as "1.5".
     */
    private val sizeFormat = DecimalFormat("0.##")

    private fun updatePreview(result: MediatorLiveData<Array<Any>>, sources: List<MediaItem>) {
        // The check throws IllegalStateException unless there is exactly one item; the result
        // array holds the item list at index 0 and a config carrying the repository's preview
        // ratio at index 1.
        check(sources.size == 1) { "DataSource size must be 1 !" }
        val ratioType: RatioType = MediaDataRepository.getInstance().calcPreviewRatio(sources[0])
        result.setValue(arrayOf(sources, MediaConfig.Builder().setRatioType(ratioType).build()))
    }

    /**
     * 当前正在处理的媒体列表
     */
    val mediaItems: MutableLiveData<List<MediaItem>>

    val previewConfig: MediatorLiveData<Array<Any>>

    init {
        progress = MutableLiveData()
        progress.setValue(0)
        exportedPath = MutableLiveData()
        errorMessage = MutableLiveData()
        mediaItems = MutableLiveData()
        // Construction throws IllegalStateException unless the repository holds exactly one item;
        // every later [0] access relies on this.
        check(MediaDataRepository.getInstance().dataOperate.size == 1) { "dataSource must be 1 !" }
        mediaItems.setValue(MediaDataRepository.getInstance().dataOperate)
        val realWidthHeight: IntArray = mediaItems.value!![0].realWidthHeight
        // The starting quality is looked up by the shorter side, so a 1920x1080 clip is looked up
        // by 1080, and that type's floorType is kept.
        quality = RateQualityType.getResolutionByWidth(realWidthHeight[0].coerceAtMost(realWidthHeight[1])).floorType
        durationSeconds = MediaDataRepository.getInstance().dataOperate[0].duration.toInt()
        val resolutionData: MediatorLiveData<RateQualityType> = MediatorLiveData<RateQualityType>()
        // MediatorLiveData only runs its source callbacks while it has an active observer, and
        // postValue delivers later, so resolution.value stays null until the screen observes it.
        resolutionData.addSource(mediaItems) { sources ->
            val size: IntArray = sources[0].realWidthHeight
            resolutionData.postValue(RateQualityType.getResolutionByWidth(size[0].coerceAtMost(size[1])))
        }
        resolution = resolutionData
        val originSizeData: MediatorLiveData<String> = MediatorLiveData<String>()
        originSizeData.addSource(mediaItems) { sources ->
            CoroutineScope(Dispatchers.IO).launch {
                val file = File(sources[0].path)
                val length = file.length()
                // 由文件大小与时长估算码率
                originBitrate =
                    MathUtils.divide(length * 8 * 1000, durationSeconds.toLong())
                        .toInt()
                originSizeData.postValue(formatSize(length.toFloat()))
            }
        }
        originSize = originSizeData
        val previewData = MediatorLiveData<Array<Any>>()
        previewData.addSource(mediaItems) { sources ->
            updatePreview(
                previewData,
                sources
            )
        }
        previewConfig = previewData
        sizeOptions = MutableLiveData()
    }

    /**
     * 取消当前压缩任务
     *
     */
    fun cancelTask() {
        FfmpegTaskManager.getInstance().cancel()
    }

    /**
     * bitrate： b 为单位， resolution： width、 targetWidth
     * 简单估算预期结果
     */
    fun refreshSizeOptions(level: Int = 2) {
        // This throws if resolution has no value yet; refreshSizes guards against that.
        val sourceRes = resolution.value!!.ordinal
        val results: MutableList<String> = ArrayList()
        val arr = RateQualityType.values()

        // 各分辨率下的预估大小
        for (mt in arr) {
            val options =
                if (mt.ordinal >= sourceRes) formatSize(estimateFileSize(
                    level,
                    resolution.value!!.width,
                    mt.width
                )) else ""
            results.add(options)
        }

        // 各压缩等级下的预估大小
        for (i in 0..2) {
            results.add(
                formatSize(
                    estimateFileSize(
                        i,
                        resolution.value!!.width,
                        quality!!.width
                    )
                )
            )
        }
        sizeOptions.postValue(results)
    }

    fun estimateBytes(level: Int, sourceWidth: Int, targetWidth: Int): Long {
        var ratio = 0.0
        // Levels 0, 1 and 2 keep 0.8, 0.5 and 0.3 of the original bitrate; any other level returns
        // 0 at once.
        when (level) {
            0 -> ratio = 0.8
            1 -> ratio = 0.5
            2 -> ratio = 0.3
            else -> return 0L
        }
        // The numerator carries targetWidth squared and the denominator sourceWidth squared. For
        // example, bitrate 2,000,000 at level 1 gives 1,000,000, and scaling 1080 to 720 puts
        // 1,000,000 times 518,400 over 1,166,400.
        return MathUtils.divide(
            ceil(originBitrate * ratio)
                .toLong() * targetWidth * targetWidth,
            sourceWidth.toLong() * sourceWidth
        )
            .toLong()
    }

    /**
     * 预估导出文件大小
     *
     * @param level 决定计算出来的结果级别
     */
    fun estimateFileSize(level: Int, sourceWidth: Int, targetWidth: Int): Float {
        // The three branches differ only in the level passed on. Each multiplies durationSeconds
        // by the estimated value and divides by 8000, and a level outside 0..2 yields -1.
        return when (level) {
            0 -> MathUtils.divide(
                durationSeconds * estimateBytes(0, sourceWidth, targetWidth),
                (8 * 1000).toLong()
            ).toFloat()
            1 -> MathUtils.divide(
                durationSeconds * estimateBytes(1, sourceWidth, targetWidth),
                (8 * 1000).toLong()
            ).toFloat()
            2 -> MathUtils.divide(
                durationSeconds * estimateBytes(2, sourceWidth, targetWidth),
                (8 * 1000).toLong()
            ).toFloat()
            else -> -1f
        }
    }

    fun startCompress(sessionId: Int) {
        val mediaItem = mediaItems.value!![0]
        val inputPath = mediaItem.path
        val outputFilePath = PathUtils.createExportPath()
        val startPoint: Int = PathUtils.exportDir.length
        val endPoint = outputFilePath.indexOf(".")
        // The file name is the part of the output path after the export directory prefix and
        // before the first dot.
        val outputFileName = outputFilePath.substring(startPoint, endPoint)
        FileHelper.createDir(PathUtils.exportDir)

        // 按旋转角度确定实际宽高
        var dimen = 0
        var arr: IntArray
        var width: Int
        var height: Int
        // For 90 or 270 degree rotation, the stored width and height are swapped so the sizing
        // works on the displayed orientation.
        if (mediaItem.rotation == 90 || mediaItem.rotation == 270) {
            arr = intArrayOf(mediaItem.height, mediaItem.width)
            width = arr[0]
            height = arr[1]
        } else {
            arr = intArrayOf(mediaItem.width, mediaItem.height)
            width = arr[0]
            height = arr[1]
        }

        // 以短边为基准计算比例
        if (width < height) {
            // 先短边
            dimen =
                ceil(quality!!.width * height / width.toDouble()).toInt()
            arr[0] = quality!!.width

            // 保证尺寸为偶数
            if (dimen and 1 == 1) dimen -= 1
            arr[1] = dimen
            width = arr[0]
            height = arr[1]
        } else {
            // 长边
            dimen =
                ceil(quality!!.width * width / height.toDouble()).toInt()

            // 保证尺寸为偶数
            if (dimen and 1 == 1) dimen -= 1
            arr[0] = dimen
            arr[1] = quality!!.width
            width = arr[0]
            height = arr[1]
        }
        // The target passed to the command is the estimate at the current compressLevel, scaled
        // from the source width to the quality width, divided by 1024.
        FfmpegTaskManager.getInstance().execute(
            BackroundTask(
                FfmpegCommands.buildCompressCommand(
                    inputPath,
                    outputFilePath,
                    estimateBytes(compressLevel,
                        resolution.value!!.width,
                        quality!!.width
                    ) / 1024,
                    intArrayOf(width, height),
                    false, null
                ),
                FfmpegTaskType.COMMON_TASK
            ),
            sessionId, object : FfmpegTaskManager.Callback {

                // On success the output is recorded as a ProjectVideo with the source clip's
                // duration and the current time for both timestamps. The media scan and
                // file-change notice then run before exportedPath is posted.
                override fun onSuccess() {
                    val video = ProjectVideo()
                    video.duration = mediaItems.value!![0].duration
                    video.createTime = Date()
                    video.updateTime = Date()
                    video.path = outputFilePath
                    video.name = outputFileName
                    SqliteDataFetchHelper.insertProjectVideo(video)
                    FileUtils.scanMedia(outputFilePath)
                    FileUtils.notifyFileChanged(outputFilePath)
                    exportedPath.postValue(outputFilePath)
                }

                override fun onProgress(progress: Int) {
                    // postValue may be called off the main thread, so this callback need not run
                    // there.
                    this@CompressViewModel.progress.postValue(progress)
                }

                override fun onFailure() {
                    if (isCompressing) {
                        isCompressing = false
                        FfmpegTaskManager.getInstance().restart(MyApplication.getContext())
                    } else {
                        errorMessage.postValue("error")
                    }
                }
            })
    }

    /**
     * The unit is chosen by the first 1024 threshold the value stays under; for example, 500 gives
     * "500B", 1536 gives "1.5KB" and 3,333,330 gives "3.18MB".
     */
    fun formatSize(bytes: Float): String {
        return when {
            bytes < 1024F -> bytes.toInt().toString() + "B"
            bytes / 1024f < 1024F -> sizeFormat.format((bytes / 1024F).toDouble()) + "KB"
            bytes / 1024 / 1024f < 1024F -> sizeFormat.format((bytes / 1024f / 1024f).toDouble()) + "MB"
            else -> sizeFormat.format((bytes / 1024f / 1024f / 1024f).toDouble()) + "GB"
        }
    }

    fun setOriginBitrate(bitrate: Int) {
        originBitrate = bitrate
    }

    /**
     * Changing the level here also rebuilds the size list, unlike setQualityIndex, which only
     * stores it.
     */
    fun setCompressLevel(level: Int) {
        compressLevel = level
        refreshSizeOptions(compressLevel)
    }

    // The compress screen's names for the members above.
    private var mergeStopped = false

    fun loadData() {
        // Sizes are rebuilt only once a quality exists, and then through the refreshSizes guard.
        quality?.let { refreshSizes(compressLevel) }
    }

    /** The clip and the preview config (ratio, duration), for the player. */
    fun previewData(): Array<Any> = arrayOf(mediaItems.value!!, mediaConfig())

    /**
     * Unlike previewConfig, this config also carries durationSeconds.
     */
    fun mediaConfig(): MediaConfig = MediaConfig.Builder()
        .setRatioType(MediaDataRepository.getInstance().calcPreviewRatio(mediaItems.value!![0]))
        .setDuration(durationSeconds).build()

    fun rateQualityData(): MediatorLiveData<RateQualityType> = resolution

    fun originSizeData(): MediatorLiveData<String> = originSize

    fun sizeListData(): MutableLiveData<List<String>> = sizeOptions

    fun exportData(): MutableLiveData<Int> = progress

    fun mergedPathData(): MutableLiveData<String> = exportedPath

    fun errorData(): MutableLiveData<String> = errorMessage

    fun setRateQuality(type: RateQualityType) {
        quality = type
    }

    fun currentRateQuality(): RateQualityType? = quality

    /**
     * Returns the compression level index, not a resolution type.
     */
    fun currentResolution(): Int = compressLevel

    fun setQualityIndex(index: Int) {
        compressLevel = index
    }

    fun refreshSizes(level: Int) {
        // The rebuild is skipped while resolution has no value, which refreshSizeOptions would
        // otherwise fail on.
        if (resolution.value != null) refreshSizeOptions(level)
    }

    /** Starts compressing with the chosen quality and level. */
    fun prepareMerge() {
        // Flags are reset and progress zeroed before the task starts, so a previous run's progress
        // does not show.
        mergeStopped = false
        isCompressing = true
        progress.value = 0
        startCompress(durationSeconds)
    }

    /**
     * This is true from prepareMerge until setMergeStopped(true) or a failure callback clears
     * isCompressing.
     */
    fun canMerge(): Boolean = isCompressing && !mergeStopped

    fun setMergeStopped(stopped: Boolean) {
        mergeStopped = stopped
    }

    fun stopMergeTask() {
        cancelTask()
    }
}
