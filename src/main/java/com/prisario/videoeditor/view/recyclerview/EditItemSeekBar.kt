/*
 * Draws a horizontally scrolling timeline strip. Each entry covers a time range and is laid out as
 * a rectangle: bitmap entries become repeated thumbnail tiles, and label entries become a colored
 * bar with an icon and text. setEntries stores the list, and layoutEntries converts ranges to
 * pixels through timeToPixel, placing time zero at the horizontal center; onMeasure repeats that
 * layout once the size is known. onDraw turns the drag or playback offset into mCurrentX, shifts
 * every rect by it, and draws the visible entries, then the selected entry's duration and trim
 * handles, and finally a fixed center cursor line. totalTime and bitmapWidth must be set before
 * setEntries, because both feed previewLength and the scroll limit.
 */
package com.prisario.videoeditor.view.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.OverScroller
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.model.AdConfig
import com.prisario.videoeditor.model.dpToPx
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import config.BitmapConfigHolder
import photo.to.video.music.slideshow.R
import com.prisario.videoeditor.utils.TimeConstants
import kotlin.math.max
import kotlin.math.min

/**
 * Entry rects live in content coordinates, and screen x equals content x plus mCurrentX. mCurrentX
 * runs from 0, which puts time zero under the center cursor, down to -previewLength, which puts
 * the end of totalTime under it.
 */
class EditItemSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Drawn by repeating its one bitmap as a tile for every unit of its range.
     */
    class BitmapEntry(
        range: IntRange, val bitmap: Bitmap
    ) : SeekBarEntry(range)

    /**
     * Drawn as a bar filled with color, with the icon and text starting at the entry's left edge.
     */
    class LabelEntry(
        range: IntRange, val color: Int, val icon: Drawable, val text: String
    ) : SeekBarEntry(range)

    /**
     * The i-th whole unit is tiled with bitmaps[i], and any trailing partial unit uses the last
     * bitmap. The list therefore needs at least as many items as whole units, and at least one
     * when there is a remainder.
     */
    class MultiBitmapEntity(
        range: IntRange, val bitmaps: List<Bitmap>
    ) : SeekBarEntry(range)

    interface SeekBarMarker

    /**
     * range uses the time scale that timeToPixel converts.
     */
    open class SeekBarEntry(
        val range: IntRange = IntRange(0, 0)
    ) {
        /**
         * Content-space rect, null until layoutEntries runs; onDraw and drawSelectEntity
         * dereference it with !!, so entries must be laid out before drawing.
         */
        var rect: Rect? = null

        /**
         * Compared with the view's priority in onDraw; entries whose value differs are not drawn.
         */
        var priority = 0
            private set
    }

    /**
     * When true, a selected MultiBitmapEntity is given the disabled handle drawables.
     */
    var disableTouch = false
    /**
     * Only entries whose priority equals this value are drawn.
     */
    var priority = 0
    /**
     * Setting the selection also precomputes its duration text, so onDraw does not format it every
     * frame; setting null clears the text to an empty string.
     */
    var selectEntity: SeekBarEntry? = null
        set(value) {
            field = value
            selectEntityDuration = value?.let {
                // Ranges longer than 60000 get a pattern with minutes; shorter ones get only
                // seconds and tenths.
                TimeFormatUtils.format(
                    (it.range.length().toLong()),
                    if (it.range.length() > 60000) "mm:ss.S" else "ss.S"
                )!!
            } ?: ""
        }
    var selectEntityDuration = ""
    /**
     * When true, onDraw follows progressScroll instead of the drag offset plus the scroller
     * position.
     */
    protected var play = false

    /**
     * Recomputes every size-derived value and lays the entries out again, because the rects depend
     * on startX, paddingVertical and bitmapWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // In the layout editor a fixed 50dp height and a 6000-long preview are used instead of the
        // real values.
        if (isInEditMode) {
            drawWidth = measuredWidth
            // Half the width, so time zero sits under the center cursor.
            startX = drawWidth shr 1
            heightWhole = DensityUtil.dpToPx(context, 50f)
            drawHeight = heightWhole
            paddingVertical = (paddingRatio * drawHeight).toInt()
            // Tiles are square, with width equal to the height left after padding: a 50px height
            // with ratio 0.1 gives padding 5 and a tile width of 40.
            bitmapWidth = drawHeight - 2 * paddingVertical
            previewLength = timeToPixel(6000)
        } else {
            drawWidth = measuredWidth
            startX = drawWidth shr 1
            heightWhole = measuredHeight
            drawHeight = heightWhole
            paddingVertical = (paddingRatio * drawHeight).toInt()
            // Otherwise bitmapWidth keeps whatever value the caller assigned.
            if (bitmapWidthProvider) {
                bitmapWidth = drawHeight - 2 * paddingVertical
            }
            previewLength = timeToPixel(totalTime.toInt())
            // Scrolling left by the full preview length brings the end of totalTime under the
            // center cursor.
            mMaxLeftScrollDis = -previewLength.toFloat()
        }
        layoutEntries()
    }

    /**
     * Entries in drawing order; null until setEntries is called.
     */
    protected var seekBarLists: List<SeekBarEntry>? = null
    /**
     * Scratch value holding the current entry's length inside onDraw.
     */
    private var entryTime = 0

    /**
     * Tests a content-space rect against the clipLeft..clipRight window, so the result is current
     * only after onDraw has updated that window.
     */
    private fun isRectVisible(rect: Rect): Boolean {
        DebugUtils.log()
        return rect.right > clipLeft && rect.left < clipRight
    }

    /**
     * Tests a screen-space rect against the view bounds.
     */
    private fun isRectOnScreen(rect: Rect): Boolean {
        DebugUtils.log()
        return rect.right > 0 && rect.left < drawWidth
    }

    override fun onDraw(canvas: Canvas) {
        // With no size or no entries, only the cursor line is drawn.
        if (drawWidth == 0 || drawHeight == 0 || !ensurePreviewBitmaps()
        ) {
            canvas.drawLine(
                startX.toFloat(),
                0f,
                startX.toFloat(),
                heightWhole.toFloat(),
                cursorPaint
            )
            return
        }
        clipRect[0, 0, drawWidth] = heightWhole
        canvas.clipRect(clipRect)
        // During playback the offset comes from progressScroll, clamped at the left limit.
        // mTotalScrollX is then derived back from it, so later drag drawing resumes from the same
        // position.
        if (play) {
            if (progressScroll <= mMaxLeftScrollDis) {
                progressScroll = mMaxLeftScrollDis
            }
            mCurrentX = progressScroll
            mTotalScrollX = mCurrentX - scroller.currX
        } else {
            // The sum of the accumulated offset and the scroller position is clamped between
            // mMaxLeftScrollDis and 0 by rewriting mTotalScrollX, so any excess is dropped rather
            // than stored.
            if (mTotalScrollX + scroller.currX <= mMaxLeftScrollDis) {
                mTotalScrollX = -scroller.currX + mMaxLeftScrollDis
            } else if (mTotalScrollX + scroller.currX >= 0) {
                mTotalScrollX = -scroller.currX.toFloat()
            }
            mCurrentX = (mTotalScrollX + scroller.currX)
        }
        // From here on startX is a running x for bitmap tiles, starting at the content position of
        // time zero.
        startX = drawWidth shr 1
        // Visible window in content coordinates: with width 1000 and mCurrentX -300, content x
        // 300..1300 is on screen.
        clipLeft = (-mCurrentX).toInt()
        clipRight = (drawWidth - mCurrentX).toInt()
        DebugUtils.log()
        for (entry in seekBarLists!!) {
            // Skipped bitmap entries still advance startX by their width, so the tiles of later
            // entries stay in place.
            if (entry.priority != this.priority || !isRectVisible(entry.rect!!)
            ) {
                entryTime = entry.range.length()
                if (entry is BitmapEntry || entry is MultiBitmapEntity) {
                    // Uses the same width arithmetic as the drawing branch below: whole units
                    // times bitmapWidth, plus the proportional share of the remainder.
                    trimOffset = entryTime % TimeConstants.unit
                    startX += (entryTime / TimeConstants.unit) * bitmapWidth + bitmapWidth * trimOffset / TimeConstants.unit + extraOffset
                }
                continue
            }
            // 将每个矩形的坐标设置到 tempRectF
            val element = entry
            // The entry is shifted to screen space and clipped with rounded corners, giving tiles
            // and label fills the entry's rounded shape. clipPath is reset after restore, so paths
            // do not build up from one entry to the next.
            tempRectF.set(element.rect!!)
            tempRectF.left += mCurrentX
            tempRectF.right += mCurrentX
            clipPath.addRoundRect(
                tempRectF,
                roundedRectCorner,
                Path.Direction.CW
            )
            canvas.save()
            canvas.clipPath(clipPath)
            entryTime = entry.range.length()
            // Tiles are placed from the running startX, not from entry.rect. They therefore match
            // the rect only while bitmap entries are listed in time order, without gaps, from time
            // zero; label entries do not advance startX.
            if (entry is BitmapEntry || entry is MultiBitmapEntity) {

                // With bitmapWidth 40, an entry lasting two and a half units draws two full 40px
                // tiles, then a 20px tile for the half unit.
                trimOffset = entryTime % TimeConstants.unit

                contentHeight = entryTime / TimeConstants.unit
                for (i in 0 until contentHeight) {
                    // Tiles span from paddingVertical down to the view height minus padding.
                    segmentRect[
                        (startX + mCurrentX).toInt(),
                        paddingVertical,
                        (startX + mCurrentX + bitmapWidth).toInt()
                    ] = height - paddingVertical
                    // Tiles that are off screen are not drawn, but startX still advances past
                    // them.
                    if (isRectOnScreen(segmentRect)) {
                        if (entry is BitmapEntry) {
                            canvas.drawBitmap(
                                entry.bitmap,
                                null,
                                segmentRect,
                                bitmapPaint
                            )
                        } else {
                            // Index i counts whole units, so bitmaps must hold at least that many
                            // items.
                            canvas.drawBitmap(
                                (entry as MultiBitmapEntity).bitmaps[i],
                                null,
                                segmentRect,
                                bitmapPaint
                            )
                        }
                    }
                    startX += bitmapWidth
                }
                if (trimOffset > 0) {
                    // Multiplying before dividing keeps the fraction under integer arithmetic.
                    val width = bitmapWidth * trimOffset / TimeConstants.unit
                    segmentRect[
                        (startX + mCurrentX).toInt(),
                        paddingVertical,
                        (startX + mCurrentX + width).toInt()
                    ] = height - paddingVertical
                    if (isRectOnScreen(segmentRect)) {
                        if (entry is BitmapEntry) {
                            canvas.drawBitmap(
                                entry.bitmap,
                                null,
                                segmentRect,
                                bitmapPaint
                            )
                        } else {
                            // The partial tile reuses the last bitmap of the list.
                            val ss = entry as MultiBitmapEntity
                            canvas.drawBitmap(
                                ss.bitmaps[ss.bitmaps.size - 1],
                                null,
                                segmentRect,
                                bitmapPaint
                            )
                        }
                    }
                    startX += width
                }
            } else if (entry is LabelEntry) {
                // The fill is clamped to the visible window, so only the on-screen part of a long
                // label is painted.
                segmentRect.left =
                    (max(entry.rect!!.left, clipLeft) + mCurrentX).toInt()
                segmentRect.top = paddingVertical
                segmentRect.right =
                    (min(entry.rect!!.right, clipRight) + mCurrentX).toInt()
                segmentRect.bottom = drawHeight - paddingVertical
                if (segmentRect.left < segmentRect.right && isRectOnScreen(segmentRect)
                ) {
                    canvas.save()
                    canvas.clipRect(segmentRect)
                    canvas.drawColor(entry.color)
                    // trimOffset and contentHeight are reused here as a 10% margin and 90% of the
                    // bar height. With a 40px bar the icon is a 32px square inset 4px from the
                    // entry's left edge, and 24px text begins 4px after the icon.
                    trimOffset = (segmentRect.height() * 0.1).toInt()
                    contentHeight = segmentRect.height() - trimOffset
                    labelPaint.textSize = segmentRect.height() * 0.6f
                    // The icon is placed from the unclamped entry left, so it scrolls away
                    // together with the entry's start.
                    segmentRect[
                        entry.rect!!.left + mCurrentX.toInt() + trimOffset,
                        segmentRect.top + trimOffset,
                        entry.rect!!.left + mCurrentX.toInt() + contentHeight
                    ] = segmentRect.bottom - trimOffset
                    if (isRectOnScreen(segmentRect)) {
                        entry.icon.bounds = segmentRect
                        entry.icon.draw(canvas)
                    }
                    segmentRect.left = segmentRect.right + trimOffset
                    segmentRect.top = paddingVertical
                    segmentRect.right =
                        segmentRect.right + trimOffset + labelPaint.measureText(entry.text).toInt()
                    segmentRect.bottom = drawHeight - paddingVertical
                    if (isRectOnScreen(segmentRect)) {
                        // The baseline sits at 90% of the bar height below the top padding.
                        canvas.drawText(
                            entry.text,
                            segmentRect.left.toFloat(),
                            paddingVertical + segmentRect.height() * 0.9f,
                            labelPaint
                        )
                    }
                    canvas.restore()
                }
            }
            // Restores the rounded clip saved before this entry was drawn.
            canvas.restore()
            clipPath.reset()
            // The selection outline is drawn after restore, so the rounded clip does not cut it.
            if (selectEntity == entry) {
                selectRecPaint.color = selectRectColor
                canvas.drawRect(
                    (mCurrentX + entry.rect!!.left.toFloat()).toInt().toFloat(),
                    entry.rect!!.top.toFloat(),
                    (mCurrentX + entry.rect!!.right.toFloat()).toInt().toFloat(),
                    entry.rect!!.bottom.toFloat(),
                    selectRecPaint
                )
            }
        }
        // Reset so that the cursor line sits at the horizontal center.
        startX = drawWidth shr 1
        drawSelectEntity(canvas)
        canvas.drawLine(
            startX.toFloat(),
            0f,
            startX.toFloat(),
            heightWhole.toFloat(),
            cursorPaint
        )
    }

    /**
     * Draws the selected entry's duration text in its top-right corner and trim handles just
     * outside its left and right edges, all shifted by mCurrentX. It relies on onDraw having
     * already set mCurrentX for this frame.
     */
    fun drawSelectEntity(canvas: Canvas) {
        selectEntity?.let {
            val t = selectEntityDuration
            // Right-aligns the text, inset by paddingVertical from the entry's right edge.
            val x = mCurrentX + it.rect!!.right - durationPaint.measureText(
                selectEntityDuration
            ) - paddingVertical
            // The baseline is 16dp below the top of the rect.
            val y = it.rect!!.top + _16_dp
            canvas.drawText(t, x, y, durationPaint)
            // A selected MultiBitmapEntity gets the disabled handle images while disableTouch is
            // set; every other case gets the normal ones.
            if (disableTouch && it is MultiBitmapEntity) {
                cutLeftDisableDrawable.setBounds(
                    (it.rect!!.left - handleWidth + mCurrentX).toInt(),
                    it.rect!!.top,
                    (it.rect!!.left + mCurrentX).toInt(),
                    it.rect!!.bottom
                )
                cutRightDisableDrawable.setBounds(
                    (it.rect!!.right + mCurrentX).toInt(), it.rect!!.top,
                    (it.rect!!.right + handleWidth + mCurrentX).toInt(), it.rect!!.bottom
                )
            } else {
                cutLeftDrawable.setBounds(
                    (it.rect!!.left - handleWidth + mCurrentX).toInt(),
                    it.rect!!.top,
                    (it.rect!!.left + mCurrentX).toInt(),
                    it.rect!!.bottom
                )
                cutRightDrawable.setBounds(
                    (it.rect!!.right + mCurrentX).toInt(), it.rect!!.top,
                    (it.rect!!.right + handleWidth + mCurrentX).toInt(), it.rect!!.bottom
                )
            }
            // The handle bounds are also stored in screen coordinates on every draw.
            leftHandleRect[
                (it.rect!!.left - handleWidth + mCurrentX).toInt(),
                it.rect!!.top,
                (it.rect!!.left + mCurrentX).toInt()
            ] = it.rect!!.bottom
            rightHandleRect[
                (it.rect!!.right + mCurrentX).toInt(),
                it.rect!!.top,
                (it.rect!!.right + handleWidth + mCurrentX).toInt()
            ] = it.rect!!.bottom
            DebugUtils.log()
            if (disableTouch && it is MultiBitmapEntity) {
                cutLeftDisableDrawable.draw(canvas)
                cutRightDisableDrawable.draw(canvas)
            } else {
                cutLeftDrawable.draw(canvas)
                cutRightDrawable.draw(canvas)
            }
        }
    }

    /**
     * Converts a time to pixels at bitmapWidth pixels per TimeConstants.unit, multiplying before
     * dividing in Int arithmetic; the result is 0 while bitmapWidth is 0.
     */
    fun timeToPixel(time: Int): Int {
        return bitmapWidth * time / TimeConstants.unit
    }

    /**
     * Reports whether there is anything to draw. It returns false when previewLength is 0, for
     * example before bitmapWidth has been set.
     */
    fun ensurePreviewBitmaps(): Boolean {
        if (drawWidth == 0 || drawHeight == 0) {
            return false
        }
        if (seekBarLists.isNullOrEmpty()) {
            // Only the layout editor fills an empty list, using three 2000-long entries whose 1x1
            // white, dark gray and black bitmaps are stretched into tiles.
            if (!isInEditMode) {
                return false
            }
            totalTime = 6000
            setEntries(
                listOf(
                    BitmapEntry(
                        IntRange(0, 2000),
                        Bitmap.createBitmap(1, 1, BitmapConfigHolder.config()).apply {
                            Canvas(this).drawColor(Color.WHITE)
                        }
                    ),
                    BitmapEntry(
                        IntRange(2000, 4000),
                        Bitmap.createBitmap(1, 1, BitmapConfigHolder.config()).apply {
                            Canvas(this).drawColor(Color.DKGRAY)
                        }
                    ),
                    BitmapEntry(
                        IntRange(4000, 6000),
                        Bitmap.createBitmap(1, 1, BitmapConfigHolder.config()).apply {
                            Canvas(this).drawColor(Color.BLACK)
                        }
                    )
                )
            )
        }
        return previewLength != 0
    }

    /**
     * Replaces the entries and clears the selection. previewLength and the scroll limit are taken
     * from the current totalTime and bitmapWidth, so those must be set first.
     */
    fun setEntries(list: List<SeekBarEntry>) {
        selectEntity = null
        seekBarLists = list
        previewLength = timeToPixel(totalTime.toInt())
        // Before measurement the rects cannot be computed; onMeasure lays them out later.
        if (drawHeight > 0) {
            layoutEntries()
        }
        mMaxLeftScrollDis = -previewLength.toFloat()
        DebugUtils.log()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Maps each range to a content-space rect: left and right are startX plus the pixel positions
     * of range.first and range.last, and top and bottom are inset by paddingVertical. With
     * drawWidth 1000 and 40px per unit, a range starting at one unit begins at x 540.
     */
    fun layoutEntries() {
        startX = drawWidth shr 1
        seekBarLists?.forEach { item ->
            item.rect = Rect(
                timeToPixel(item.range.first) + startX,
                paddingVertical,
                timeToPixel(item.range.last) + startX,
                drawHeight - paddingVertical
            )
        }
    }

    /**
     * Empty when no entries are set.
     */
    val ranges: List<IntRange>
        get() {
            return seekBarLists?.map { it.range } ?: listOf()
        }

    val _16_dp: Float = 16f.dpToPx().toFloat()
    /**
     * Eight equal radii, an x/y pair for each corner, as Path.addRoundRect expects.
     */
    val roundedRectCorner = FloatArray(8)
        .apply { fill(DensityUtil.dpToPx(context, 4f).toFloat()) }

    /**
     * Scratch value: the remainder of an entry's length modulo the unit for tiles, or the 10%
     * margin for labels.
     */
    private var trimOffset = 0

    protected var paddingVertical = 0
    protected var progress = 0

    /**
     * Scratch value: the whole-unit tile count for bitmaps, or 90% of the bar height for labels.
     */
    private var contentHeight = 0
    /**
     * Visible window in content coordinates, updated on every onDraw.
     */
    private var clipLeft = 0
    private var clipRight = 0

    /**
     * Only currX is read here, and onDraw adds it to mTotalScrollX.
     */
    private val scroller =
        OverScroller(getContext(), AccelerateDecelerateInterpolator())
    protected val indicateWidth: Int = DensityUtil.dpToPx(context, 2f)
    protected var drawWidth = 0
    protected var drawHeight = 0

    @ColorInt
    protected var selectRectColor: Int
    protected var heightWhole = 0
    /**
     * Accumulated offset added to scroller.currX; onDraw clamps the sum.
     */
    protected var mTotalScrollX = 0f
    /**
     * Screen offset of the content for the current frame, kept between mMaxLeftScrollDis and 0.
     */
    protected var mCurrentX = 0f
    protected var mMaxLeftScrollDis = 0f
    /**
     * Playback offset, read by onDraw while play is true.
     */
    protected var progressScroll = 0f
    protected var paddingRatio = 0.1f
    /**
     * When true, onMeasure derives bitmapWidth from the height.
     */
    var bitmapWidthProvider = false
    var bitmapWidth = 0
    var totalTime: Long = 0
    /**
     * Pixel width of totalTime.
     */
    protected var previewLength = 0
    /**
     * Content x of time zero; inside onDraw it is also the running x of bitmap tiles.
     */
    protected var startX = 0

    private var extraOffset = 0

    // rect
    private val clipRect = Rect()
    private val leftHandleRect = Rect()
    private val rightHandleRect = Rect()
    private val segmentRect = Rect()
    private val clipPath = Path()
    private val tempRectF = RectF()
    protected var bitmapPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = indicateWidth.toFloat()
        color = if (AdConfig.adsEnabled) {
            ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        } else {
            Color.WHITE
        }
        textSize = DensityUtil.spToPx(context, 10f).toFloat()
    }
    private val durationPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 3f
        color = if (AdConfig.adsEnabled) {
            ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        } else {
            Color.WHITE
        }
        textSize = DensityUtil.spToPx(context, 10f).toFloat()
        setShadowLayer(3f, 2f, 2f, ResourcesCompat.getColor(resources, R.color.black_alpha_30, null))
    }
    /**
     * A copy of durationPaint, so that changing the text size for each label leaves the duration
     * text unchanged.
     */
    private val labelPaint = Paint(durationPaint)
    protected var selectRecPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = ResourcesCompat.getColor(resources, R.color.activity_theme, null)
    }
    private val cursorPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = indicateWidth.toFloat()
        color = if (AdConfig.adsEnabled) {
            ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        } else {
            Color.WHITE
        }
        setShadowLayer(3f, 2f, 2f, context.resources.getColor(R.color.black_alpha_30))
    }

    private val cutLeftDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.cut_left, null)!!
    private val cutRightDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.cut_right, null)!!
    private val cutLeftDisableDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.cut_left_disable, null)!!
    private val cutRightDisableDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.cut_right_disable, null)!!
    /**
     * Width of each trim handle drawn beside the selected entry.
     */
    private val handleWidth = DensityUtil.dpToPx(context, 16f)

    init {
        selectRectColor = ResourcesCompat.getColor(resources, R.color.activity_theme, null)
    }
}
