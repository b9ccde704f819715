/*
 * Draws a scrollable editing timeline of media clips, each a strip of thumbnails whose width grows
 * with its duration, under a fixed center line that maps to the current time. layoutEntities
 * places each clip's rectangles in content coordinates during onMeasure. onDraw adds one
 * horizontal offset to everything it paints; that offset is the drag-driven scrollX plus the
 * OverScroller position, clamped between minOffset and zero. onTouchEvent handles trim-handle
 * drags, the original-sound toggle and clip selection, then passes events to a GestureDetector
 * whose scroll and fling callbacks move the timeline. Trimming rewrites the selected clip's
 * duration and right edge, shifts the later clips, and recomputes the content width.
 * recomputeWidth must have produced a nonzero width before onDraw paints anything.
 */
package com.prisario.videoeditor.view.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.OverScroller
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import config.AppConfig
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.MediaType
import com.prisario.videoeditor.model.AdConfig
import com.prisario.videoeditor.model.dpToPx
import com.prisario.videoeditor.model.dpToPxInt
import com.prisario.videoeditor.utils.DecimalUtils
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import photo.to.video.music.slideshow.R
import app.resources.StyleableIds
import com.prisario.videoeditor.utils.TimeConstants
import kotlin.math.abs

class EditPreviewViewSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {

    private val viewContext: Context = context
    private var cutRightDisabledDrawable: Drawable? = null
    /**
     * Screen-space hit areas of the trim handles, rewritten by drawSelectedHandles on every draw
     * that has a selection, so isInLeftHandle and isInRightHandle test against the handles exactly
     * as they were last painted.
     */
    private var leftHandleRect: Rect? = null
    private var rightHandleRect: Rect? = null
    /**
     * Pixels moved since the previous MOVE event, because each drag step resets downRawX to the
     * current raw X; the drag methods may replace it with a clamped or fixed step before applying
     * it.
     */
    private var dragDelta = 0
    private var transitionDrawable: Drawable? = null
    private var transitionSelectedDrawable: Drawable? = null
    private var removeSoundDrawable: Drawable? = null
    /**
     * viewWidth is the measured width, while viewHeight is only 80% of the measured height and
     * bounds the clip strip; measuredHeight keeps the full height for the clip region and the time
     * texts under the strip.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var measuredHeight = 0
    /**
     * Shared running x position: layoutEntities and both drawing passes in onDraw advance it clip
     * by clip, and onDraw resets it to the view center afterwards, where it also marks the time
     * line and feeds isCursorInSelected.
     */
    private var cursorX = 0
    private var layoutEndX = 0
    private var halfWidth = 0
    private var handleWidth = 0
    private var cutLeftDrawable: Drawable? = null
    private var cutRightDrawable: Drawable? = null

    private var cutLeftDisabledDrawable: Drawable? = null
    /**
     * Pixel width of one TimeConstants.unit of duration; one full thumbnail frame is drawn per
     * unit, and timeToPx, moveSelected and thumbMin all scale by it.
     */
    private var frameWidth = 0
    /**
     * Set in onMeasure so that the strip between topPadding and viewHeight - topPadding -
     * bottomTextHeight is frameWidth tall, keeping thumbnails square.
     */
    private var topPadding = 0
    /**
     * Sum of all clip widths plus the gaps between them; zero makes onDraw skip painting entirely,
     * and its negative is the scroll limit minOffset.
     */
    private var contentWidth = 0
    private var bottomTextHeight = 0
    private var entities: List<SeekEntity>? = null

    private var mainPaint: Paint? = null
    private var textPaint: Paint? = null

    private var highlightPaint: Paint? = null
    private var linePaint: Paint? = null

    private var startTime = 0L
    private var totalTimeMs = 0L
    private var totalDuration = 0L
    private var clipRect: Rect? = null
    private var tmpRect: Rect? = null
    /**
     * Marker rectangles keyed by the color they are painted in; the rects are in content
     * coordinates and get offsetX added at draw time.
     */
    private var rangeMap: Map<Int, List<Rect>>? = null
    /**
     * Last start time that was formatted, so startTimeText is only rebuilt when the computed time
     * actually changes.
     */
    private var lastStartTime = 0L
    var disableTouch = false
    private var scroller: OverScroller? = null
    /**
     * scrollX accumulates finger movement from onScroll and trim compensation; offsetX is the
     * clamped translation that onDraw applies to every clip, handle, icon and marker.
     */
    private var scrollX = 0f
    private var offsetX = 0f
    /**
     * Lowest allowed offsetX, equal to -contentWidth, reached when the end of the last clip sits
     * on the center line.
     */
    private var minOffset = 0f
    private var selectedEntity: SeekEntity? = null

    private var startTimeText = ""
    private var totalTimeText = ""
    private val gestureDetector = GestureDetector(context, this)
    private val touchSlop: Int = DensityUtil.dp2px(context, 20f)
    val _16_dp: Float = 16f.dpToPx().toFloat()
    private var selectedDurationText = ""
    private var mode = 1
    val LINE_COLOR: Int = 1.dpToPxInt()
    val removeSoundText: String = context.getString(R.string.original_sound)
    private val itemGap: Int = DensityUtil.dp2px(context, 4f)
    private val iconSize: Int = DensityUtil.dp2px(context, 24f)
    /**
     * Index of the selected clip, -1 when none; moveSelected shifts only clips after it, and
     * onDraw hides the transition icons on both sides of it.
     */
    private var selectedIndex = -1

    // 懒加载的动态值
    val colorDoodle: Int by lazy { doodleColor(context) }
    val colorSubtitle: Int by lazy { subtitleColor(context) }
    val colorSticker: Int by lazy { stickerColor(context) }
    val colorMusic: Int by lazy { musicColor(context) }
    /**
     * Minimum width in pixels that trimming leaves a clip, frameWidth * 200 / TimeConstants.unit;
     * it is lazy and reads frameWidth on first use, which comes after initPaints has set it.
     */
    private val thumbMin: Float by lazy { computeThumbMin(this@EditPreviewViewSeekBar) }
    private var visibleRect: Rect = Rect()
    private var dragLeft = false

    private var canHorizontalToRightDrag = true
    private var dragRight = false
    private var dragCut = false
    private var downDeltaStart = 0L
    /**
     * When flinging is true, onDraw derives the offset from lastScrollX minus the scroller
     * position instead of from scrollX; ACTION_DOWN clears it.
     */
    private var flinging = false
    private var lastScrollX = 0f
    private var downRawX = 0f
    private var downY = 0f
    private var cursorInSelected = false
    private var scrolling = false
    private var inRangeFlag = false
    /**
     * Set once the finger travels more than 30 px in x or y from the down point, which turns the
     * later ACTION_UP from a tap into a drag.
     */
    private var moved = false
    private val sourceIndexes = mutableListOf<Int>()
    private val targetIndexes = mutableListOf<Int>()
    private val lineDensity: Int = DensityUtil.dp2px(context, 2f)

    /**
     * Runs after every field above has been initialized, so initPaints can read lineDensity and
     * the other dp sizes; moving this block above those declarations would leave them at zero when
     * the paints are built.
     */
    init {
        initPaints(attrs, defStyleAttr)
    }

    // 拆分时间为完整帧数和剩余时间
    fun splitTime(time: Long): Pair<Int, Long> {
        // For example, with a unit of 1000 a duration of 2350 gives 2 whole frames and 350 left
        // over, which onDraw renders as a partial frame.
        val remainingTime = time % TimeConstants.unit
        val frames = (time / TimeConstants.unit).toInt()
        return Pair(frames, remainingTime)
    }

    private fun initPaints(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attribute index 2 supplies frameWidth and index 3 bottomTextHeight, each falling back to
        // a dp default when not set in XML.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.EditPreviewViewSeekBar, defStyleAttr, 0)
        // A color of -1 is opaque white; onTouchEvent later compares mainPaint's color with -1 to
        // decide which way to flip the original-sound toggle.
        val lineColor = if (AdConfig.adsEnabled) ResourcesCompat.getColor(resources, R.color.colorAccent, null) else -1

        mainPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = lineDensity.toFloat()
            color = lineColor
            textSize = DensityUtil.sp2px(context, 10f).toFloat()
        }
        textPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 3f
            color = lineColor
            textSize = DensityUtil.sp2px(context, 10f).toFloat()
            setShadowLayer(3f, 2f, 2f, context.resources.getColor(R.color.black_alpha_30))
        }
        highlightPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 4f
            color = resources.getColor(R.color.activity_theme)
        }
        linePaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = lineDensity.toFloat()
            color = lineColor
            setShadowLayer(3f, 2f, 2f, context.resources.getColor(R.color.black_alpha_30))
        }
        handleWidth = DensityUtil.dp2px(context, 16f)
        clipRect = Rect()
        cutLeftDrawable = resources.getDrawable(R.mipmap.cut_left)
        cutRightDrawable = resources.getDrawable(R.mipmap.cut_right)
        cutLeftDisabledDrawable = resources.getDrawable(R.mipmap.cut_left_disable)
        cutRightDisabledDrawable = resources.getDrawable(R.mipmap.cut_right_disable)
        transitionDrawable = resources.getDrawable(R.drawable.vector_transition_select)
        transitionSelectedDrawable = resources.getDrawable(R.drawable.vector_transition_selected)
        removeSoundDrawable = resources.getDrawable(R.drawable.vector_remove_sound)
        leftHandleRect = Rect()
        rightHandleRect = Rect()
        startTime = 0L
        startTimeText = "00:00.0"
        totalTimeMs = 0L
        totalTimeText = "00:00.0"
        // The scroller holds only the fling position; onDraw adds its currX to scrollX instead of
        // scrolling the view itself.
        scroller = OverScroller(context, AccelerateDecelerateInterpolator())
        tmpRect = Rect()
        frameWidth = typedArray.getDimension(2, DensityUtil.dp2px(context, 50f).toFloat()).toInt()
        bottomTextHeight = typedArray.getDimension(3, DensityUtil.dp2px(context, 16f).toFloat()).toInt()
    }

    fun getMap(): Map<Int, List<Rect>>? {
        return rangeMap
    }

    fun setMap(map: Map<Int, List<Rect>>?) {
        rangeMap = map
    }

    fun getMode(): Int {
        return mode
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * totalDuration is what onDraw scales the scroll fraction by to get the center-line time, and
     * the start text resets to zero until the next draw recomputes it.
     */
    fun setTotalTime(time: Long) {
        DebugUtils.logger.log()
        totalDuration = time
        startTime = 0L
        startTimeText = "00:00.0"
        totalTimeMs = time
        totalTimeText = TimeFormatUtils.formatTotal(time)
        postInvalidate()
    }

    private fun doodleColor(context: Context): Int {
        return context.resources.getColor(R.color.rect_color_doodle_line)
    }

    private fun subtitleColor(context: Context): Int {
        return context.resources.getColor(R.color.rect_color_subtitle_line)
    }

    private fun stickerColor(context: Context): Int {
        return context.resources.getColor(R.color.rect_color_sticker_line)
    }

    private fun musicColor(context: Context): Int {
        return context.resources.getColor(R.color.rect_color_music_line)
    }

    /**
     * For example, frameWidth 150 with a unit of 1000 yields 30 px.
     */
    private fun computeThumbMin(bar: EditPreviewViewSeekBar): Float {
        return (bar.frameWidth * 200f) / TimeConstants.unit
    }

    /**
     * Integer pixel width for a duration, truncated; with frameWidth 150 and a unit of 1000, a
     * duration of 2500 gives 375 px.
     */
    fun timeToPx(time: Long): Int {
        return (frameWidth * time / TimeConstants.unit).toInt()
    }

    // 根据当前数据布局各片段的位置
    fun layoutEntities() {
        // Starts at the view center so that, at offset zero, the first clip begins under the
        // center line; each clip is timeToPx(duration) wide and separated by itemGap.
        cursorX = viewWidth / 2
        entities?.forEach { entity ->
            val widthPx = timeToPx(entity.duration)
            // 设置 rect 和 iconRect
            entity.rect = Rect(
                cursorX,
                topPadding,
                cursorX + widthPx,
                viewHeight - topPadding - bottomTextHeight
            )
            // The icon box straddles the gap after the clip: with iconSize 72 and itemGap 12 it
            // spans from 30 px before the clip's end to 42 px after it; cutHandleIndex hit-tests
            // these boxes.
            entity.iconRect = Rect(
                cursorX + widthPx - (iconSize - itemGap) / 2,
                (viewHeight - iconSize) / 2,
                cursorX + widthPx + (itemGap + iconSize) / 2,
                (viewHeight + iconSize) / 2
            )
            // The cursor jumps over the gap here, so after the loop it sits one gap past the last
            // clip.
            cursorX += widthPx + itemGap
        }
        // Records where layout ended, one gap past the last clip.
        layoutEndX = cursorX
    }

    // 判断按下位置是否落在片段区域内
    private fun updateTouchFlag(x: Float, y: Float): Boolean {
        // Chooses the horizontal bounds depending on whether the content start and end are
        // scrolled past the view edges; the vertical bounds are always the clip strip, and when no
        // branch matches inRangeFlag keeps its previous value.
        if (scrollX <= -cursorX && -scrollX < -minOffset - cursorX) {
            inRangeFlag = x > 0 && x < viewWidth &&
                    y > topPadding && y < viewHeight - topPadding - bottomTextHeight
        } else if (scrollX > -cursorX && -scrollX < -minOffset - cursorX) {
            inRangeFlag = x > -scrollX && x < viewWidth &&
                    y > topPadding && y < viewHeight - topPadding - bottomTextHeight
        } else if (scrollX <= -cursorX && -scrollX > -minOffset - cursorX) {
            inRangeFlag = x > 0 && x < (scrollX - minOffset + cursorX) &&
                    y > topPadding && y < viewHeight - topPadding - bottomTextHeight
        } else if (-minOffset < viewWidth) {
            inRangeFlag = x > (cursorX + scrollX) && x < (cursorX - scrollX) &&
                    y > topPadding && y < viewHeight - topPadding - bottomTextHeight
        }
        return inRangeFlag
    }

    /**
     * The result is ignored in practice, because onTouchEvent returns true for every event itself.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    /**
     * A tap stops any running fling at its current position and requests a redraw.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // 当前滚动中，终止滚动
        if (!scroller!!.isFinished) {
            scroller!!.forceFinished(true)
        }
        DebugUtils.logger.log()
        ViewCompat.postInvalidateOnAnimation(this)
        return true
    }

    /**
     * GestureDetector reports distance as previous minus current position, so negating it moves
     * the timeline with the finger; onDraw clamps the result, not this method.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
        scrollX += -dx
        // 是否在选中的rect中
        cursorInSelected = isCursorInSelected()
        scrolling = false
        ViewCompat.postInvalidateOnAnimation(this)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    /**
     * Positive velocity means the finger moved right, which raises the scroller's currX and
     * therefore the offset, matching the drag direction in onScroll.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velX: Float, velY: Float): Boolean {
        fling(velX.toInt())
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewWidth here comes from the preceding onMeasure, so halfWidth is half the measured
        // width.
        halfWidth = viewWidth / 2
        cursorX = w / 2
        clipRect!!.set(0, topPadding, w, h)
    }

    /**
     * Because layoutEntities runs on every measure, clip rectangles are rebuilt from the current
     * durations whenever the view is measured again.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        measuredHeight = getMeasuredHeight()
        // 视频剪辑区域
        viewHeight = (this.measuredHeight * 0.8f).toInt()
        // 设置视频距离顶部和底部高度
        topPadding = (viewHeight - frameWidth - bottomTextHeight) / 2
        // 重新布局片段
        layoutEntities()
    }

    /**
     * Paints nothing until the view is measured and contentWidth is nonzero; otherwise it resolves
     * the offset, then draws the original-sound toggle, thumbnails, selection frame, transition
     * icons, trim handles, range markers, time texts and center line in that order.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (viewWidth == 0 || viewHeight == 0) return  // 防止首次布局前无效绘制

        // 判空
        entities?.takeIf { it.isNotEmpty() }?.let { snapshot ->
            // 如果没有宽度，则不绘制视频缩略图
            if (contentWidth == 0) return@let
            // 裁剪到可见区域
            visibleRect.set(0, 0, viewWidth, measuredHeight)
            // visibleRect may be a Rect supplied through setRect, in which case this call
            // overwrites that caller's rect.
            canvas.clipRect(visibleRect)
            if (flinging) {
                // 惯性滚动
                // 如果 lastScrollX 小于 minOffset,则重置 lastScrollX
                if (lastScrollX <= minOffset) {
                    // The offset is floored at minOffset before the fling position is subtracted
                    // from it.
                    lastScrollX = minOffset
                }
                offsetX = lastScrollX
                scrollX = offsetX - scroller!!.currX
            } else {
                // 限制滚动范围
                if (scrollX + scroller!!.currX <= minOffset) {
                    // Keeps scrollX + currX inside [minOffset, 0]; for example, with contentWidth
                    // 900, scrollX -1000 and currX 0 become scrollX -900, leaving the last clip's
                    // end on the center line.
                    scrollX = minOffset - scroller!!.currX
                } else if (scrollX + scroller!!.currX >= 0) {
                    scrollX = -scroller!!.currX.toFloat()
                }
                offsetX = scrollX + scroller!!.currX
            }
            // 绘制原声开关
            drawRemoveSound(canvas)
            cursorX = viewWidth / 2
            // Whole frames and the partial frame add up to exactly timeToPx(duration), so the
            // thumbnails end where layoutEntities put entity.rect.right as long as the rect
            // matches the duration.
            snapshot.forEach { entity ->
                // 拆分时间为完整帧数和剩余时间
                val timeParts = splitTime(entity.duration)
                // 绘制完整的帧图像
                for (i in 0 until timeParts.first) {
                    tmpRect!!.set(
                        (cursorX + offsetX).toInt(),
                        topPadding,
                        (cursorX + offsetX + frameWidth).toInt(),
                        viewHeight - topPadding - bottomTextHeight
                    )
                    // Photos repeat the same thumbnail in every frame slot, while videos look up
                    // the frame bitmap by frame index and leave a slot empty when that key is
                    // missing.
                    if (entity.mediaType == MediaType.PHOTO) {
                        entity.thumbnail?.let { thumbnail ->
                            canvas.drawBitmap(thumbnail, null, tmpRect!!, mainPaint)
                        }
                    } else {
                        entity.frames?.let { gifMapData ->
                            gifMapData[i]?.let { bitmap ->
                                canvas.drawBitmap(bitmap, null, tmpRect!!, mainPaint)
                            }
                        }
                    }
                    cursorX += frameWidth
                }
                // 如果还有剩余时间，绘制部分帧图像
                if (timeParts.second > 0) {
                    // Partial frame width scales like timeToPx; with frameWidth 150, a unit of
                    // 1000 and 350 left over, it is 52 px.
                    val widthPx = (frameWidth * timeParts.second / TimeConstants.unit).toInt()
                    tmpRect!!.set(
                        (cursorX + offsetX).toInt(),
                        topPadding,
                        (cursorX + offsetX + widthPx).toInt(),
                        viewHeight - topPadding - bottomTextHeight
                    )
                    if (entity.mediaType == MediaType.PHOTO) {
                        entity.thumbnail?.let { thumbnail ->
                            canvas.drawBitmap(thumbnail, null, tmpRect!!, mainPaint)
                        }
                    } else {
                        // The partial frame of a video reuses the bitmap stored under key size - 1
                        // of the frame map.
                        entity.frames?.let { gifMapData ->
                            gifMapData[gifMapData.size - 1]?.let { bitmap ->
                                canvas.drawBitmap(bitmap, null, tmpRect!!, mainPaint)
                            }
                        }
                    }
                    cursorX += widthPx
                }

                // 如果是选中状态下的，绘制矩形框
                if (selectedEntity == entity) {
                    // The color is set again on every draw because the range-marker loop below
                    // repaints highlightPaint in each marker color.
                    highlightPaint?.color = resources.getColor(R.color.activity_theme)
                    canvas.drawRect(
                        (entity.rect!!.left + offsetX).toInt().toFloat(),
                        entity.rect!!.top.toFloat(),
                        (entity.rect!!.right + offsetX).toInt().toFloat(),
                        entity.rect!!.bottom.toFloat(),
                        highlightPaint!!
                    )
                }
                cursorX += itemGap
            }
            // Second pass: cursorX is advanced to one gap past each clip, and transitionRect
            // centers its icon half a gap to the left of that point, in the middle of the gap
            // between this clip and the next.
            cursorX = viewWidth / 2
            // The condition fails only when idx equals selectedIndex or selectedIndex - 1; for
            // example, with clip 2 selected, the icons in the gaps on both sides of it (idx 1 and
            // 2) are hidden so they do not sit over the trim handles.
            snapshot.forEachIndexed { idx, entity ->
                cursorX += entity.rect!!.width() + itemGap
                // 绘制自定义转场
                if ((selectedIndex == -1 || idx > selectedIndex || selectedIndex > idx + 1) && !AppConfig.isLocked()) {
                    // 过滤最后一项
                    if (idx < snapshot.size - 1) {
                        // The icon shows whether this clip already has a transition into the next
                        // one.
                        if (entity.hasTransition) {
                            transitionSelectedDrawable!!.let {
                                it.bounds = transitionRect()
                                it.draw(canvas)
                            }
                        } else {
                            transitionDrawable!!.let {
                                it.bounds = transitionRect()
                                it.draw(canvas)
                            }
                        }
                    }
                }
            }
            // Handles are drawn after the transition icons so they appear on top, and this call
            // also refreshes the handle hit rects for the next touch.
            drawSelectedHandles(canvas)
            cursorX = viewWidth / 2
            // Center-line time is the scrolled fraction of the content times totalDuration; for
            // example, offset -450 with minOffset -900 and a total of 60000 gives 30000.
            startTime = (DecimalUtils.divideFloatsFiveDecimals(-offsetX, -minOffset) * totalDuration).toLong()
            if (lastStartTime != startTime) {
                startTimeText = TimeFormatUtils.formatTotal(startTime)
                lastStartTime = startTime
            }

            // 按颜色绘制范围标记
            rangeMap?.forEach { (key, value) ->
                highlightPaint?.color = key
                // Marker rects are clipped at contentWidth + cursorX, the content end in content
                // coordinates, so no marker extends past the last clip.
                value.forEach { range ->
                    canvas.drawRect(
                        Rect(
                            (Math.min(range.left,
                                contentWidth + cursorX) + offsetX).toInt(),
                            range.top,
                            (Math.min(range.right,
                                contentWidth + cursorX) + offsetX).toInt(),
                            range.bottom
                        ), highlightPaint!!
                    )
                }
            }

            // 绘制当前时间
            canvas.drawText(
                startTimeText,
                (viewWidth / 2).toFloat() - textPaint!!.measureText(startTimeText) / 2,
                measuredHeight - bottomTextHeight.toFloat() - (-textPaint!!.textSize), textPaint!!
            )
            // 绘制右下角总时间
            canvas.drawText(
                totalTimeText,
                viewWidth - DensityUtil.dp2px(context, 24f).toFloat() - textPaint!!.measureText(
                    totalTimeText) / 2,
                measuredHeight - bottomTextHeight.toFloat() - (-textPaint!!.textSize), textPaint!!
            )
            // 绘制中线
            canvas.drawLine(
                cursorX.toFloat(), (topPadding / 2).toFloat(), cursorX.toFloat(),
                (measuredHeight - bottomTextHeight - topPadding / 2).toFloat(), linePaint!!
            )
        }
    }

    /**
     * The toggle sits at viewWidth / 3.5 plus offsetX, left of where the content starts, and
     * scrolls with it; with viewHeight 300 the icon is a 100 px square spanning y 50 to 150 and
     * the label baseline is at y 200.
     */
    fun drawRemoveSound(canvas: Canvas) {
        val x = viewWidth / 3.5f + offsetX
        val y = viewHeight / 3
        removeSoundDrawable!!.bounds = Rect(x.toInt() - y / 2, y / 2, (y / 2 + x).toInt(), y + y / 2)
        removeSoundDrawable!!.draw(canvas)
        canvas.drawText(
            removeSoundText, x - mainPaint!!.measureText(removeSoundText) / 2,
            (viewHeight - y).toFloat(), mainPaint!!
        )
    }

    // 绘制选中片段的时长和左右裁剪手柄
    fun drawSelectedHandles(canvas: Canvas) {
        // The duration text is right-aligned inside the clip, inset by topPadding from its right
        // edge, with its baseline 16 dp below the clip's top.
        selectedEntity?.let { entity ->
            canvas.drawText(
                selectedDurationText,
                entity.rect!!.right + offsetX - textPaint!!.measureText(selectedDurationText) - topPadding,
                entity.rect!!.top + _16_dp,
                textPaint!!
            )
            // 禁用触控时图片素材显示不可用的手柄
            val leftDrawable: Drawable
            val rightDrawable: Drawable
            // For photos the handles look disabled while disableTouch is set, matching
            // onTouchEvent, which ignores handle drags then unless the selected clip is a video.
            if (disableTouch && entity.mediaType == MediaType.PHOTO) {
                leftDrawable = cutLeftDisabledDrawable!!
                rightDrawable = cutRightDisabledDrawable!!
            } else {
                leftDrawable = cutLeftDrawable!!
                rightDrawable = cutRightDrawable!!
            }
            // The handles sit just outside the clip, each handleWidth wide, and the hit rects
            // below copy the same bounds.
            leftDrawable.setBounds(
                (entity.rect!!.left - handleWidth + offsetX).toInt(),
                entity.rect!!.top,
                (entity.rect!!.left + offsetX).toInt(),
                entity.rect!!.bottom
            )
            rightDrawable.setBounds(
                (entity.rect!!.right + offsetX).toInt(),
                entity.rect!!.top,
                (entity.rect!!.right + handleWidth + offsetX).toInt(),
                entity.rect!!.bottom
            )
            leftHandleRect!!.set(
                (entity.rect!!.left - handleWidth + offsetX).toInt(),
                entity.rect!!.top,
                (entity.rect!!.left + offsetX).toInt(),
                entity.rect!!.bottom
            )
            rightHandleRect!!.set(
                (entity.rect!!.right + offsetX).toInt(),
                entity.rect!!.top,
                (entity.rect!!.right + handleWidth + offsetX).toInt(),
                entity.rect!!.bottom
            )
            DebugUtils.logger.log()
            leftDrawable.draw(canvas)
            rightDrawable.draw(canvas)
        }
    }

    fun getRect(): Rect {
        return visibleRect
    }

    fun setRect(rect: Rect) {
        this.visibleRect = rect
    }

    fun getStarTime(): Long {
        return startTime
    }

    fun setCanHorizonalToRightDrag(canHorizonalToRightDrag: Boolean) {
        this.canHorizontalToRightDrag = canHorizonalToRightDrag
    }

    /**
     * entities must be non-null and index must be within range, or this throws; durations above
     * 60000 are formatted with the minutes pattern.
     */
    fun setCurrentSelect(index: Int) {
        selectedIndex = index
        selectedEntity = entities!![selectedIndex]
        selectedDurationText = TimeFormatUtils.format(
            selectedEntity!!.duration,
            if (selectedEntity!!.duration > 60000) "mm:ss.S" else "ss.S"
        )
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Replaces only the entity; selectedIndex and the duration text keep their old values, so
     * moveSelected still shifts the clips after the previous index.
     */
    fun setSelectEntity(selectEntity: SeekEntity?) {
        selectedEntity = selectEntity
    }

    fun getSelectEntity(): SeekEntity? {
        return selectedEntity
    }

    fun getSelectEntityDuration(): String {
        return selectedDurationText
    }

    fun setSelectEntityDuration(duration: String) {
        selectedDurationText = duration
    }

    /**
     * Called on every MOVE that is not a handle drag: once the center line falls outside the
     * selected clip's on-screen span, the selection is dropped.
     */
    fun clearSelectionIfOff() {
        if (selectedEntity != null && (
                    selectedEntity!!.rect!!.left + offsetX > viewWidth / 2
                            || selectedEntity!!.rect!!.right + offsetX < viewWidth / 2)) {
            setSelectEntity(null)
            selectedIndex = -1
        }
    }

    /**
     * Hit-tests x only; tapping the already selected clip deselects it, yet the index is returned
     * in both cases, and -1 means the tap fell in a gap or outside every clip.
     */
    fun selectAt(mx: Float, my: Float): Int {
        for (i in entities.orEmpty().indices) {
            if (mx > (entities!![i].rect!!.left + offsetX)
                && mx < (entities!![i].rect!!.right + offsetX)
            ) {
                if (selectedEntity == entities!![i]) {
                    selectedEntity = null
                    selectedIndex = -1
                } else {
                    selectedEntity = entities!![i]
                    selectedDurationText =
                        TimeFormatUtils.format(selectedEntity!!.duration,
                            if (selectedEntity!!.duration > 60000) "mm:ss.S" else "ss.S")
                    selectedIndex = i
                }
                return i
            }
        }
        return -1
    }

    /**
     * Checks the icon boxes between clips with 5 px of extra height above and below; a locked app
     * configuration reports no hit.
     */
    fun cutHandleIndex(mx: Float, my: Float): Int {
        if (AppConfig.isLocked()) return -1
        for (i in entities.orEmpty().indices) {
            if (mx > (entities!![i].iconRect!!.left + offsetX)
                && mx < (entities!![i].iconRect!!.right + offsetX)
                && my >= entities!![i].iconRect!!.top - 5 && my <= entities!![i].iconRect!!.bottom + 5
            ) {
                return i
            }
        }
        return -1
    }

    private fun fling(velocityX: Int) {
        // Stopping the previous fling first makes the new one start from the position currently
        // drawn.
        scroller!!.forceFinished(true)
        // The fling range keeps scrollX plus the scroller position within [minOffset, 0], which is
        // the same range onDraw clamps the scroll to.
        scroller!!.fling(scroller!!.currX, 0, velocityX, 0, (minOffset - scrollX).toInt(), (-scrollX).toInt(), 0, 0)
        DebugUtils.logger.log()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun isRemoveTextHit(mx: Float, my: Float): Boolean {
        // Uses the same geometry as drawRemoveSound; the hit half-width is the larger of half the
        // label width and half the icon size, and the vertical span runs from the icon top to the
        // label baseline.
        val x = viewWidth / 3.5f + offsetX
        val y = viewHeight / 3
        val halfW = maxOf(mainPaint!!.measureText(removeSoundText) / 2, y / 2f)
        return (mx > x - halfW && mx < x + halfW
                && my >= y / 2 && my <= viewHeight - y)
    }

    private fun isCursorInSelected(): Boolean {
        // Compares the center x with the rect in content coordinates, without offsetX.
        return selectedEntity != null && cursorX >= selectedEntity!!.rect!!.left && cursorX <= selectedEntity!!.rect!!.right
    }

    /**
     * Must run after clips are added or durations change; for example, clips 300 px and 150 px
     * wide with a 12 px gap give contentWidth 462 and minOffset -462.
     */
    fun recomputeWidth() {
        contentWidth = 0
        entities?.forEachIndexed { index, entity ->
            contentWidth += timeToPx(entity.duration)
            if (index > 0) {
                contentWidth += itemGap
            }
        }
        minOffset = -contentWidth.toFloat()
    }

    override fun computeScroll() {
        super.computeScroll()
        // Keeps requesting frames while the fling runs, since onDraw reads the scroller's currX
        // rather than the view scrolling itself.
        if (scroller!!.computeScrollOffset()) {
            DebugUtils.logger.log()
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Uses the View's own scroll position from getScrollX, not the scrollX field that onScroll
     * updates.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (direction > 0) {
            (contentWidth - getScrollX()) > 0
        } else {
            getScrollX() > 0
        }
    }


    /**
     * Handle hits and handle drags return before the GestureDetector sees the event, so the
     * timeline does not scroll while trimming; every other event falls through to it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Handle hit tests use the raw screen x against rects that were computed in view
            // coordinates.
            MotionEvent.ACTION_DOWN -> {
                DebugUtils.logger.log()
                downRawX = event.rawX
                downY = event.y
                updateTouchFlag(downRawX, downY)
                downDeltaStart = System.currentTimeMillis()
                flinging = false
                if (isInLeftHandle(downRawX, downY)) {
                    dragLeft = true
                    return true
                }
                if (isInRightHandle(downRawX, downY)) {
                    dragRight = true
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                DebugUtils.logger.log()
                val rawX = event.rawX
                // 证明当前可以拖动右边边界
                if (dragRight
                    && (!disableTouch || (disableTouch && selectedEntity?.mediaType == MediaType.VIDEO))) {
                    // Handle drags are allowed unless touch is disabled, and even then a selected
                    // video may still be trimmed.
                    dragRightHandle(rawX)
                    return true
                }
                if (dragLeft
                    && (!disableTouch || (disableTouch && selectedEntity?.mediaType == MediaType.VIDEO))) {
                    dragLeftHandle(rawX)
                    return true
                }
                // The 30 px threshold decides whether ACTION_UP still counts as a tap.
                if (abs(event.rawX - downRawX) > 30 || abs(event.y - downY) > 30) {
                    moved = true
                }
                clearSelectionIfOff()
            }
            // The touch flag, like moved, is reset on release so the next gesture starts clean.
            MotionEvent.ACTION_UP -> {
                DebugUtils.logger.log()
                if (inRangeFlag) {
                    inRangeFlag = false
                }
                // Releasing a trim handle ends the gesture without treating it as a tap.
                if (dragRight || dragLeft) {
                    DebugUtils.logger.log()
                    resetTouchState()
                    return true
                }
                // A tap is a release under 500 ms after the down with less than 30 px of travel;
                // the sound toggle is checked first, and selection is skipped when the tap lands
                // on a cut icon.
                if (!moved && System.currentTimeMillis() - downDeltaStart < 500) {
                    DebugUtils.logger.log()
                    if (isRemoveTextHit(event.x, event.y)) {
                        // Passes true while the label is white (-1), turning the toggle on; any
                        // other color turns it off.
                        toggleRemoveSound(mainPaint!!.color == -1)
                        resetTouchState()
                        return true
                    }
                    // 获取选中状态
                    if (cutHandleIndex(event.x, event.y) == -1) {
                        selectAt(event.x, event.y)
                    }
                }
                resetTouchState()
            }
        }
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * 重置 touch 相关标志
     */
    fun resetTouchState() {
        // Recomputes cursorInSelected because the release may leave the center line inside or
        // outside the selected clip.
        moved = false
        // 是否手指松开之后，是否还在选中的范围内
        cursorInSelected = isCursorInSelected()
        dragLeft = false
        dragRight = false
        dragCut = false
        DebugUtils.logger.log()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Reads the shared cursorX, so it is only meaningful inside onDraw's second pass, where
     * cursorX sits one gap past the current clip.
     */
    fun transitionRect(): Rect {
        return Rect(
            (cursorX + offsetX - (iconSize + itemGap) / 2).toInt(),
            (viewHeight - bottomTextHeight - iconSize) / 2,
            (cursorX + offsetX + (iconSize - itemGap) / 2).toInt(),
            (viewHeight - bottomTextHeight + iconSize) / 2
        )
    }

    /**
     * The content is shifted by the same amount the clip grows or shrinks, so the right edge keeps
     * its on-screen position; rawX becomes the new reference for the next MOVE.
     */
    fun dragRightHandle(rawX: Float) {
        selectedEntity?.let { entity ->
            // 计算水平位移
            dragDelta = (rawX - downRawX).toInt()
            // 向右滑动
            if (dragDelta > 0) {
                if (entity.mediaType == MediaType.VIDEO) {
                    if (entity.duration >= entity.sourceDuration) {
                        // A video at or above its source length is snapped back instead of
                        // extended; for example, 200 units too long with frameWidth 150 and a unit
                        // of 1000 gives a 30 px shrink.
                        val delta = (frameWidth * (entity.duration - entity.sourceDuration) / TimeConstants.unit).toInt()
                        dragDelta = delta
                        scrollX += delta.toFloat()
                        // Negative offset shortens the clip, and the scrollX change above keeps
                        // its right edge stationary on screen.
                        moveSelected(-delta)
                    } else {
                        scrollX -= dragDelta
                        moveSelected(dragDelta)
                    }
                    // Videos return early here, so the photo-specific stepping below is not
                    // applied to them when dragging right.
                    recomputeWidth()
                    downRawX = rawX
                    selectedDurationText = TimeFormatUtils.format(
                        selectedEntity!!.duration,
                        if (selectedEntity!!.duration > 60000) "mm:ss.S" else "ss.S"
                    )
                    ViewCompat.postInvalidateOnAnimation(this)
                    return
                }
                // 右手柄接近视图右侧时按固定步长移动
                if (rightHandleRect?.right!! > viewWidth * 0.8f) {
                    scrollX -= 20f
                    moveSelected(20)
                } else {
                    moveSelected(dragDelta)
                }
                recomputeWidth()
            }
            // 向左滑动
            if (dragDelta < 0) {
                // When the handle nears the left fifth of the view, shrinking proceeds in fixed 20
                // px steps with scroll compensation instead of following the finger.
                if (rightHandleRect?.left!! - handleWidth * 2 < viewWidth * 0.2f) {
                    dragDelta = -20
                    // 当前右边界与左边界的距离不能小于最小宽度
                    if (entity.rect!!.right + dragDelta <= entity.rect!!.left + thumbMin) {
                        // For example, left 100, right 140 and thumbMin 30 turn a -20 step into
                        // -10, leaving the clip exactly 30 px wide.
                        dragDelta = (entity.rect!!.left + thumbMin - entity.rect!!.right).toInt()
                    }
                    scrollX -= dragDelta
                    moveSelected(dragDelta)
                } else {
                    if (entity.rect!!.right + dragDelta <= entity.rect!!.left + thumbMin) {
                        dragDelta = (entity.rect!!.left + thumbMin - entity.rect!!.right).toInt()
                    }
                    moveSelected(dragDelta)
                }
                recomputeWidth()
            }
            downRawX = rawX
            selectedDurationText = TimeFormatUtils.format(
                selectedEntity!!.duration,
                if (selectedEntity!!.duration > 60000) "mm:ss.S" else "ss.S"
            )
            DebugUtils.logger.log()
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Only the right edge and duration actually change; shifting scrollX by the finger delta makes
     * the left edge follow the finger while the right edge stays put on screen.
     */
    fun dragLeftHandle(rawX: Float) {
        selectedEntity?.let { entity ->
            // 计算水平位移
            dragDelta = (rawX - downRawX).toInt()
            // 向右滑动
            if (dragDelta > 0) {
                // 当前右边界与左边界的距离不能小于最小宽度
                if (entity.rect!!.right - dragDelta <= entity.rect!!.left + thumbMin) {
                    // Caps the shrink so at least thumbMin remains; for example, left 100, right
                    // 140, thumbMin 30 limits a 20 px drag to 10 px.
                    dragDelta = (entity.rect!!.right - entity.rect!!.left - thumbMin).toInt()
                }
                scrollX += dragDelta
                moveSelected(-dragDelta)
                // 向左滑动
            } else {
                // 防止素材超过原始空间
                if (entity.duration >= entity.sourceDuration) {
                    // Once a clip is at or beyond its source length, the leftward drag is replaced
                    // by the excess in pixels, which is zero or positive and so stops growth or
                    // shrinks it back.
                    dragDelta = (frameWidth * (entity.duration - entity.sourceDuration) / TimeConstants.unit).toInt()
                }
                scrollX += dragDelta
                moveSelected(-dragDelta)
            }
            recomputeWidth()
            downRawX = rawX
            selectedDurationText = TimeFormatUtils.format(
                selectedEntity!!.duration,
                if (selectedEntity!!.duration > 60000) "mm:ss.S" else "ss.S"
            )
            DebugUtils.logger.log()
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Adds touchSlop of extra width on both sides, but no extra height; the top edge itself is
     * excluded.
     */
    private fun isInLeftHandle(x: Float, y: Float): Boolean {
        return selectedEntity != null
                && x >= leftHandleRect!!.left - touchSlop
                && x <= leftHandleRect!!.right + touchSlop
                && y > leftHandleRect!!.top && y <= leftHandleRect!!.bottom
    }

    private fun isInRightHandle(x: Float, y: Float): Boolean {
        return selectedEntity != null && x >= rightHandleRect!!.left - touchSlop && x <= rightHandleRect!!.right + touchSlop && y > rightHandleRect!!.top && y <= rightHandleRect!!.bottom
    }


    /**
     * Requires a selected entity with both rects set; only the right edge moves, and every clip
     * after selectedIndex shifts by the same pixels, none when selectedIndex is -1.
     */
    fun moveSelected(offsetPx: Int) {
        selectedEntity!!.rect!!.right = selectedEntity!!.rect!!.right + offsetPx
        selectedEntity!!.iconRect!!.left = selectedEntity!!.iconRect!!.left + offsetPx
        selectedEntity!!.iconRect!!.right = selectedEntity!!.iconRect!!.right + offsetPx
        // 按像素偏移换算时长
        val durationDelta = DecimalUtils.divideFloats(TimeConstants.unit.toFloat() * offsetPx, frameWidth.toFloat()).toInt()
        val movedPx = frameWidth * durationDelta / TimeConstants.unit
        selectedEntity!!.duration = selectedEntity!!.duration + durationDelta
        entities?.forEachIndexed { idx, entity ->
            // 只改变选中后的item
            if (idx <= selectedIndex || selectedIndex == -1) return@forEachIndexed
            entity.rect?.left = entity.rect?.left?.plus(offsetPx) ?: 0
            entity.rect?.right = entity.rect?.right?.plus(offsetPx) ?: 0
            entity.iconRect?.left = entity.iconRect?.left?.plus(offsetPx) ?: 0
            entity.iconRect?.right = entity.iconRect?.right?.plus(offsetPx) ?: 0
        }
    }

    /**
     * Besides the icon, the label color is switched, and that color is what the next tap reads to
     * choose the following state.
     */
    fun toggleRemoveSound(isSelected: Boolean) {
        if (isSelected) {
            removeSoundDrawable =
                resources.getDrawable(R.drawable.vector_remove_sound_select)
        } else {
            removeSoundDrawable =
                resources.getDrawable(R.drawable.vector_remove_sound)
        }
        mainPaint?.color =
            if (isSelected) resources.getColor(R.color.activity_theme) else resources.getColor(
                R.color.white)
        invalidate()
    }

    var mOnSeekToProgressListener: OnSeekToProgressListener?
        get() = null
        set(value) {}

    fun setAddRecInfoListener(listener: AddRecInfoListener?) {}

    fun setOnSeekToProgressListener(listener: OnSeekToProgressListener?) {}

    fun setScrollToRecListener(listener: ScrollToRecListener?) {}

    interface AddRecInfoListener

    interface ScrollToRecListener

    interface OnSeekToProgressListener

    /**
     * rect and iconRect are in content coordinates, filled by layoutEntities and edited by
     * moveSelected; frames maps frame index to bitmap, and sourceDuration limits how far a video
     * can be lengthened.
     */
    class SeekEntity(
        private val id: Int = 0,
        var duration: Long = 0,
        val sourceDuration: Long = 0,
        var rect: Rect? = null,
        var iconRect: Rect? = null,
        val mediaType: MediaType = MediaType.PHOTO,
        val thumbnail: Bitmap? = null,
        val frames: Map<Int, Bitmap>? = null,
        val hasTransition: Boolean = false
    )

    companion object
}
