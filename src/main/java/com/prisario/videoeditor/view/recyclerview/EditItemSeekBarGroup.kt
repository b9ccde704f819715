/*
 * Builds a vertical stack of EditItemSeekBar rows whose weights sum to one: two runs of count
 * rows, each run with priority going from count - 1 down to 0, then one plain row and a final
 * double-weight row marked bitmapWidthProvider. count comes from the first EditItemSeekBarGroup
 * attribute and is 3 by default. After each measure pass the last row's bitmapWidth is copied to
 * every other row. setTotalTime passes one total time to all rows.
 */
package com.prisario.videoeditor.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import photo.to.video.music.slideshow.R
import app.resources.StyleableIds

class EditItemSeekBarGroup(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    var count = 0
    @ColorInt
    var musicBgColor: Int =
        ResourcesCompat.getColor(resources, R.color.rect_color_music_line, null)
    @ColorInt
    var stickerBgColor: Int =
        ResourcesCompat.getColor(resources, R.color.rect_color_sticker_line, null)
    @ColorInt
    var textBgColor: Int =
        ResourcesCompat.getColor(resources, R.color.rect_color_subtitle_line, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.EditItemSeekBarGroup
        ).apply {
            count = getInt(0, 3)
            recycle()
        }
        // Each row gets weight 1/(2·count + 3). With count 3 that is 1/9, so the six run rows and
        // the plain row take 7/9, the provider row takes 2/9, and the total is 1.
        val window = 1f / (count * 2 + 3)
        repeat(2) {
            repeat(count) {
                EditItemSeekBar(context).apply {
                    // it is the inner repeat index, so count 3 yields priorities 2, 1, 0 in each
                    // of the two runs.
                    priority = count - it - 1

                    addView(
                        this,
                        LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            0
                        ).apply {
                            weight = window
                        }
                    )

                }
            }
        }

        EditItemSeekBar(context).apply {
            addView(this,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    weight = window
                })
        }

        // 提供位图宽度
        EditItemSeekBar(context).apply {
            bitmapWidthProvider = true
            addView(this,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    weight = window * 2
                })

        }
    }

    fun setCurrentSelect(select: Int) {
    }

    fun setOnSeekToProgressListener(onSeekToProgressListener: EditItemSeekBar.SeekBarMarker) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The provider must stay the last child: a last child of another type fails the cast, and
        // with no children the width falls back to 0.
        val targetWidth = (getChildAt(childCount - 1) as EditItemSeekBar?)?.bitmapWidth ?: 0
        children.forEach {
            if (it is EditItemSeekBar && !it.bitmapWidthProvider) {
                it.bitmapWidth = targetWidth
            }
        }
    }

    fun setTotalTime(time: Long) {
        children.forEach {
            if (it is EditItemSeekBar) {
                it.totalTime = time
            }
        }
    }

    companion object
}
