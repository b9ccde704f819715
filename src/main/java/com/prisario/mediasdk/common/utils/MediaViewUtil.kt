/*
 * Produces thumbnail bitmaps for a media timeline and hands them to FrameCallback listeners,
 * decoding video frames with MediaMetadataRetriever and shrinking each bitmap through
 * BitmapUtils.compressBitmap. Each public entry point stores its callback in its own field, then
 * either answers at once from cached thumbnails or launches work on a background scope. The
 * workers read the field at delivery time, so release() clears every field and cancels the scope
 * to stop further deliveries. startFrameLoading picks the strategy: timelines under ten seconds go
 * to loadSecondFrames for one frame per second across the list, while longer ones get ten sampled
 * seconds from loadFrameAt or loadFrameSeries. Photos and videos share one list, and each item's
 * finalDuration sets its share of the timeline.
 */
package com.prisario.mediasdk.common.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.MediaType
import com.prisario.mediasdk.module.entity.VideoMediaItem
import com.prisario.mediasdk.module.playControl.FrameCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MediaViewUtil {
    /**
     * Frames are delivered through these fields, not the method arguments, so a later call of the
     * same method redirects results of work still running, and release() silences it.
     */
    private var frameCallback: FrameCallback? = null
    private var coverCallback: FrameCallback? = null
    private var pendingCallback: FrameCallback? = null
    private var thumbCallback: FrameCallback? = null
    private var secondFrameCallback: FrameCallback? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Dispatchers.Default means
     * launched work calls back off the main thread, while cached results are delivered on the
     * caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * 加载缩略图
     */
    fun loadThumbnail(list: List<MediaItem>?, timeLineItem: MediaItem?, duration: Int, callback: FrameCallback?) {
        // Stored before the empty check, so an empty or null list replaces the old callback yet
        // never calls it.
        thumbCallback = callback

        if (list.isNullOrEmpty()) return

        // Only the first item is looked at; each branch calls back at most once, with duration
        // passed as the index.
        if (list[0].isImage) {
            val bitmap = list[0].bitmap
            // A missing or recycled bitmap is still answered, with a null frame, so the caller is
            // not left waiting.
            if (bitmap == null || bitmap.isRecycled()) {
                thumbCallback?.onFrame(duration, null)
                return
            }
            if (!list[0].isThumbEmpty) {
                thumbCallback?.onFrame(duration, list[0].thumCache.get())
            } else {
                // The compressed thumbnail is cached on the item only through a WeakReference.
                val thumBmp = BitmapUtils.compressBitmap(bitmap, 100)
                list[0].thumCache = WeakReference<Bitmap>(thumBmp)
                thumbCallback?.onFrame(duration, thumBmp)
            }
        } else {
            //视频,存在预览缓存
            val thumbnails = (list[0] as VideoMediaItem).thumbnails
            // A cached first preview frame answers synchronously, skipping the decoder.
            if (thumbnails != null && thumbnails[0] != null) {
                thumbCallback?.onFrame(duration, thumbnails[0])
                return
            }

            // Decoding uses timeLineItem, not list[0]; with no timeLineItem nothing is delivered.
            timeLineItem?.also {
                scope.launch {
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                        val mediaItem = it as VideoMediaItem
                        mediaMetadataRetriever.setDataSource(mediaItem.finalPath)
                        // Frame time is in microseconds: 3 s into clips longer than 3000 ms, else
                        // 1 s, so a 2500 ms clip is sampled at 1,000,000 µs.
                        val timestamp = if (mediaItem.duration > 3000) 3000000L else 1000000L
                        thumbCallback?.onFrame(duration, mediaMetadataRetriever.getFrameAtTime(timestamp))
                    } catch (e: Exception) {
                        // A decode failure is only logged, and the callback gets no frame.
                        e.printStackTrace()
                    } finally {
                        mediaMetadataRetriever.release()
                    }
                }
            }
        }
    }

    /**
     * 按秒请求帧图片
     */
    fun loadSecondFrames(mediaList: List<MediaItem>?, duration: Int, callback: FrameCallback?) {
        // Stored before the empty check, so an empty list never reaches onFinish.
        this.secondFrameCallback = callback
        if (ArrayUtils.isEmpty(mediaList)) {
            return
        }

        // Under one second only a single frame at index 0 is sent, followed by onFinish.
        if (duration < 1000) {
            mediaList?.also {
                scope.launch {
                    val mediaItem = mediaList[0]
                    if (mediaItem.isImage
                    ) {
                        if (!mediaItem.isThumbEmpty) {
                            secondFrameCallback?.apply {
                                onFrame(0, mediaItem.thumCache.get())
                                onFinish()
                            }

                        } else {
                            val thumBitmap = BitmapUtils.compressBitmap(
                                mediaItem.bitmap,
                                100
                            )
                            mediaItem.thumCache = WeakReference<Bitmap?>(thumBitmap)
                            secondFrameCallback?.apply {
                                onFrame(0, thumBitmap)
                                onFinish()
                            }

                        }
                        return@launch
                    }
                    // A video contributes its frame at time 0 of its path.
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                        mediaMetadataRetriever.setDataSource(mediaList[0].path)
                        val thumbnail = BitmapUtils.compressBitmap(
                            mediaMetadataRetriever.getFrameAtTime(0),
                            100
                        )
                        secondFrameCallback?.apply {
                            onFrame(0, thumbnail)
                            onFinish()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        mediaMetadataRetriever.release()
                    }
                }
            }
            return
        }

        mediaList?.also {
            scope.launch {
                // listTemp records one bitmap per video item and supplies the extra frames for
                // leftover milliseconds at the end.
                val listTemp: MutableList<Bitmap?> = ArrayList<Bitmap?>()
                var index = 0
                // This local shadows the duration parameter and carries milliseconds not yet
                // turned into a whole-second frame from one item to the next.
                var duration = 0
                val size = mediaList.size
                var thumbLocationB: Bitmap? = null
                for (position in 0 until size) {
                    val curMediaItem = mediaList[position]
                    // Photos add their length to the carry, emit one frame per whole second of it
                    // and keep the remainder: photos of 2500 ms then 1700 ms emit 2 frames (carry
                    // 500), then 2 frames (carry 2200 becomes 200).
                    if (curMediaItem.mediaType == MediaType.PHOTO) {
                        duration += curMediaItem.finalDuration.toInt()
                        val secondCount = duration / 1000 //多少秒
                        duration %= 1000 //计算下一个图片要用多久
                        if (duration == 0) {
                            duration = 0
                        }
                        for (i in 0 until secondCount) {
                            if (!mediaList[position].isThumbEmpty) {
                                secondFrameCallback?.onFrame(
                                    index,
                                    mediaList[position].thumCache.get()
                                )
                            } else {
                                // A photo without a bitmap sends no frame and does not advance
                                // index.
                                val bitmap = mediaList[position].bitmap ?: continue
                                val thumbBitmap = BitmapUtils.compressBitmap(bitmap, 100)
                                val clipThumbBitmap = BitmapUtils.rotateBitmap(
                                    thumbBitmap, mediaList[position].afterRotation
                                )
                                thumbLocationB = clipThumbBitmap
                                secondFrameCallback?.onFrame(index, clipThumbBitmap)
                                // The rotated thumbnail is cached weakly on the item when it has
                                // none.
                                if (mediaList[position].isThumbEmpty) mediaList[position].thumCache =
                                    WeakReference(thumbLocationB)
                            }

                            index++
                        }
                    } else {
                        val mediaMetadataRetriever = MediaMetadataRetriever()
                        try {
                            // A video emits finalDuration/1000 frames, one per second of its own
                            // timeline; its leftover milliseconds join the carry without being
                            // reduced here.
                            val secondCount = (mediaList[position].finalDuration / 1000.toLong()).toInt()
                            if (mediaList[position].finalDuration % 1000.toLong() != 0L) {
                                duration += (mediaList[position].finalDuration % 1000
                                    .toLong()).toInt()
                            }
                            for (i in 0 until secondCount) {
                                val mediaItem = mediaList[position] as VideoMediaItem
                                val videoThumbs = mediaItem.thumbnails
                                // Cached preview thumbnails are reused only when the item has no
                                // trimPath; otherwise the frame is decoded from finalPath and
                                // stored back into thumbnails.
                                if (videoThumbs != null && videoThumbs[i] != null && ArrayUtils.isEmpty(mediaItem.trimPath)) {
                                    secondFrameCallback?.onFrame(index, videoThumbs[i])
                                } else {
                                    try {
                                        val tempMediaItem = mediaList[position] as VideoMediaItem
                                        mediaMetadataRetriever.setDataSource(tempMediaItem.finalPath)
                                        // i seconds in microseconds, so i = 2 gives 2,000,000.
                                        val frameAtTime = mediaMetadataRetriever.getFrameAtTime(i * 1000000L)
                                        if (frameAtTime != null) {
                                            val thumbBitmap = BitmapUtils.compressBitmap(frameAtTime, 100)
                                            thumbLocationB = thumbBitmap
                                            (mediaList[position] as VideoMediaItem).thumbnails?.put(i, thumbBitmap)
                                            secondFrameCallback?.onFrame(index, thumbBitmap)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        // a failed frame does not take a slot
                                        continue
                                    }
                                }

                                // A null frame still advances index, leaving that slot without a
                                // bitmap.
                                index++
                            }
                            // A video shorter than one second sends no frame itself; its first
                            // frame, rotated, becomes the value recorded in listTemp.
                            if (secondCount == 0) {
                                mediaMetadataRetriever.setDataSource(mediaList[position].path)
                                val thumbnail = BitmapUtils.compressBitmap(
                                    mediaMetadataRetriever.getFrameAtTime(0),
                                    100
                                )
                                thumbLocationB = BitmapUtils.rotateBitmap(
                                    thumbnail,
                                    mediaList[position].afterRotation
                                )
                            }
                            // Added once per video item, even when thumbLocationB still holds a
                            // bitmap from an earlier item or is null.
                            listTemp.add(thumbLocationB)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            mediaMetadataRetriever.release()
                        }
                    }
                }
                // Leftover whole seconds are filled from listTemp in order, only as many as it
                // holds: videos of 1500 ms and 2600 ms emit 1 and 2 frames, leaving carry 500 +
                // 600 = 1100, so listTemp[0] is sent at index 3.
                val remainderSecond = duration / 1000
                if (remainderSecond > 0) {
                    for (i in 0 until remainderSecond) {
                        if (listTemp.size > i) {
                            secondFrameCallback?.onFrame(index, listTemp[i])
                            index++
                        }
                    }
                }

                // onFinish follows even when decoding failed for some items.
                secondFrameCallback?.onFinish()
            }
        }

    }

    /**
     * 请求封面列表
     */
    fun loadCoverFrame(mediaItem: VideoMediaItem, callback: FrameCallback?) {
        // loadCoverFrames reads this field and always requests 10 frames on the background scope.
        this.coverCallback = callback
        scope.launch {
            loadCoverFrames(mediaItem, 10, this@MediaViewUtil)
        }
    }

    /**
     * 请求对应时间库存中的图片
     */
    /**
     * The trim screen's frame strip: frames of the clip over duration ms go to callback; the
     * source clip (originItem) gets the larger frames.
     */
    fun init(mediaList: List<MediaItem>, timeLineItem: MediaItem?, duration: Int, callback: FrameCallback?, originItem: Boolean) {
        // originItem becomes newSize, which only matters on the single-item path, where frames are
        // compressed with 200 instead of 100.
        startFrameLoading(mediaList, timeLineItem, duration, callback, originItem)
    }

    /**
     * Same as init with newSize false, so frames use the compression size of 100.
     */
    fun requestFrames(mediaList: List<MediaItem>, timeLineItem: MediaItem?, duration: Int, callback: FrameCallback?) {
        startFrameLoading(mediaList, timeLineItem, duration, callback, false)
    }

    fun startFrameLoading(mediaList: List<MediaItem>, timeLineItem: MediaItem?, duration: Int, callback: FrameCallback?, newSize: Boolean) {
        // Without a timeLineItem nothing is requested and the callback is not stored.
        if (timeLineItem == null) {
            return
        }
        frameCallback = callback
        // Under ten seconds with a non-empty list, the per-second strip replaces the ten samples.
        if (duration < 10000 && mediaList.size > 0) {
            loadSecondFrames(mediaList, duration, frameCallback)
            return
        }
        // scales holds up to ten timeline positions in whole seconds; unset slots stay 0.
        var scales = LongArray(10)

        // Reached at exactly 10000 ms or with an empty list, giving seconds 0 up to duration/1000
        // − 1.
        if (duration <= 10000) {
            for (i in 0 until (duration / 1000)) {
                scales[i] = i.toLong()
            }
        } else {
            scales[9] = duration / 1000.toLong()
            // Slot 9 is the last whole second and slots 1 to 8 are multiples of (duration −
            // 2000)/8000: 26000 ms gives step 3, so 0, 3, 6, …, 24, then 26.
            val denominator = (duration - 2000) / 8000
            for (j in 1 until 9) {
                scales[j] = (j * denominator).toLong()
            }
        }

        // One item samples timeLineItem directly; several items are resolved per second by
        // loadFrameSeries.
        if (mediaList.size == 1) {
            scope.launch {
                loadFrameAt(timeLineItem, newSize, scales, this@MediaViewUtil)
            }
        } else {
            scope.launch {
                loadFrameSeries(mediaList, scales, this@MediaViewUtil)
            }
        }

    }

    fun release() {
        frameCallback = null
        coverCallback = null
        pendingCallback = null
        thumbCallback = null
        secondFrameCallback = null
        // After cancel the scope starts no new launches, so this object cannot be reused; decodes
        // already running find the callbacks null.
        scope.cancel()
    }

    /** Sends count frames spread evenly over the video to the cover callback, then onFinish. */
    private fun loadCoverFrames(mediaItem: VideoMediaItem, count: Int, util: MediaViewUtil) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(mediaItem.finalPath)
            val durationMs = mediaItem.finalDuration
            for (i in 0 until count) {
                // Frames are spread evenly including both ends: with count 10 and 9000 ms, i = 1
                // is at 9000·1000·1/9 = 1,000,000 µs and i = 9 at the very end.
                val timeUs = if (count > 1) durationMs * 1000L * i / (count - 1) else 0L
                // A missing frame is skipped, so indices can have gaps.
                val frame = retriever.getFrameAtTime(timeUs) ?: continue
                util.coverCallback?.onFrame(i, BitmapUtils.compressBitmap(frame, 100))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        // Outside the try, so onFinish arrives even after a failure.
        util.coverCallback?.onFinish()
    }

    /** Sends the frames of one item at the given seconds to the frame callback, then onFinish. */
    private fun loadFrameAt(mediaItem: MediaItem, newSize: Boolean, seconds: LongArray, util: MediaViewUtil) {
        // newSize picks the size argument passed to compressBitmap.
        val size = if (newSize) 200 else 100
        if (mediaItem.isImage) {
            val bitmap = mediaItem.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                val thumb = BitmapUtils.rotateBitmap(BitmapUtils.compressBitmap(bitmap, size), mediaItem.afterRotation)
                // A photo sends the same thumbnail for all ten indices; a missing or recycled
                // bitmap sends only onFinish.
                seconds.indices.forEach { util.frameCallback?.onFrame(it, thumb) }
            }
            util.frameCallback?.onFinish()
            return
        }
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource((mediaItem as VideoMediaItem).finalPath)
            seconds.forEachIndexed { index, second ->
                retriever.getFrameAtTime(second * 1000000L)?.let {
                    util.frameCallback?.onFrame(index, BitmapUtils.compressBitmap(it, size))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        util.frameCallback?.onFinish()
    }

    /**
     * Sends one frame per given second across the whole list (each second taken from the item
     * playing then) to the frame callback, then onFinish.
     */
    private fun loadFrameSeries(mediaList: List<MediaItem>, seconds: LongArray, util: MediaViewUtil) {
        // Each sampled second walks the list from the start, summing item lengths into startMs.
        seconds.forEachIndexed { index, second ->
            var startMs = 0L
            for (item in mediaList) {
                val length = item.finalDuration
                // The item covering that moment is chosen, or the last item when the moment lies
                // past the total: for items of 4000 and 6000 ms, second 5 falls in the second item
                // at offset 1000 ms, i.e. 1,000,000 µs.
                if (second * 1000L < startMs + length || item === mediaList.last()) {
                    val offsetUs = (second * 1000L - startMs).coerceAtLeast(0L) * 1000L
                    val frame: Bitmap? = if (item.isImage) {
                        // A photo ignores the offset and yields its whole bitmap, compressed and
                        // rotated.
                        item.bitmap?.let { BitmapUtils.rotateBitmap(BitmapUtils.compressBitmap(it, 100), item.afterRotation) }
                    } else {
                        // A fresh retriever is opened and released for every sampled second.
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource((item as VideoMediaItem).finalPath)
                            retriever.getFrameAtTime(offsetUs)?.let { BitmapUtils.compressBitmap(it, 100) }
                        } catch (e: Exception) {
                            // A decode failure yields null, and that index gets no frame.
                            null
                        } finally {
                            retriever.release()
                        }
                    }
                    frame?.let { util.frameCallback?.onFrame(index, it) }
                    break
                }
                startMs += length
            }
        }
        util.frameCallback?.onFinish()
    }

}
