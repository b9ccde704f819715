/*
 * Shows a bottom sheet for editing a start and an end time, each split into minute, second and
 * millisecond fields. onCreateContentView fills the fields from the constructor's startTime and
 * endTime. Each button first runs validate, which parses all six fields back into startTime and
 * endTime as a side effect before checking them. The two jump buttons write totalTime into the
 * start or end fields. The OK button dismisses the sheet and passes the parsed pair to the
 * onTimeSet callback. An instance made with the no-arg constructor shows an empty view, and none
 * of these buttons exist.
 */
package com.prisario.videoeditor.popupwindow

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import app.util2.ToastUtils
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.dialog.LibraryBottomSheetDialogFragment
import photo.to.video.music.slideshow.R

/**
 * max bounds the end time in validate, and totalTime is what the jump buttons write. startTime and
 * endTime seed the fields, then hold whatever the latest validate call parsed.
 */
class SetTimePopup(
    private val min: Long, private val max: Long, private val totalTime: Long,
    private var startTime: Long, private var endTime: Long
) : LibraryBottomSheetDialogFragment(), View.OnClickListener {
    private var startTimeGroup: Group? = null
    private var endTimeGroup: Group? = null
    private var etStartMin: EditText? = null
    private var etStartSec: EditText? = null
    private var etStartMs: EditText? = null

    private var etEndMin: EditText? = null
    private var etEndSec: EditText? = null
    private var etEndMs: EditText? = null
    /**
     * The JVM name keeps the generated getter from clashing with the explicit getColor below. lazy
     * defers reading resources until first use, which must come after the fragment is attached.
     */
    @get:JvmName("colorValue")
    private val color: Int by lazy {
        ResourcesCompat.getColor(
            resources,
            AppSettings.getThemeColor(), null
        )
    }
    private var onTimeSet: ((startTime: Long, endTime: Long) -> Unit)? = null

    /**
     * Android recreates fragments through a no-arg constructor. These values are the min 0, max 1
     * pair that onCreateContentView checks for.
     */
    constructor() : this(0, 1, 0, 0, 1)

    private fun showStartTime(time: Long) {
        // Negative start times are shown as zero, while showEndTime does not clamp.
        val times = TimeFormatUtils.splitTime(if (time < 0) 0 else time)

        etStartMin?.setText(times[0])

        etStartSec?.setText(times[1])

        etStartMs?.setText(times[2])
    }

    private fun getStringText(textView: TextView): String {
        val stringText = textView.getText().toString()
        // An empty field counts as "0" so the assembled string still has every part. For example,
        // fields "", "5", "" build "0:5.0".
        return if (ArrayUtils.isEmpty(stringText)) "0" else stringText
    }

    private fun validate(isStart: Boolean, isEnd: Boolean): Boolean {
        val sTime = getStringText(etStartMin!!) + ":" +
                getStringText(etStartSec!!) + "." +
                getStringText(etStartMs!!)

        val eTime = getStringText(etEndMin!!) + ":" +
                getStringText(etEndSec!!) + "." +
                getStringText(etEndMs!!)
        // Subtracting the parse of 00:00.0 makes the value relative to zero time, so 00:00.0
        // itself maps to 0 whatever base the parser uses.
        startTime = TimeFormatUtils.parseTime(sTime, "mm:ss.S") -
                TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")
        endTime = TimeFormatUtils.parseTime(eTime, "mm:ss.S") -
                TimeFormatUtils.parseTime("00:00.0", "mm:ss.S")
        // This bound applies to every button, before the mode-specific checks.
        if (endTime > max) {
            ToastUtils.showLong(
                activity, mActivity.resources.getString(
                    R.string.time_out_of_bound_end
                )
            )
            return false
        }
        if (isStart) {
            // The check compares text, so it matches only when the end fields rebuild exactly the
            // string formatTime gives for totalTime. Equal times that are typed differently pass.
            if (TextUtils.equals(eTime, TimeFormatUtils.formatTime(totalTime, "mm:ss.S"))) {
                ToastUtils.showLong(
                    activity,
                    mActivity.resources.getString(
                        R.string.start_same_as_end
                    )
                )
                return false
            }
        } else if (isEnd) {
            if (TextUtils.equals(sTime, TimeFormatUtils.formatTime(totalTime, "mm:ss.S"))) {
                ToastUtils.showLong(
                    activity,
                    mActivity.resources.getString(
                        R.string.start_same_as_end
                    )
                )
                return false
            }
        } else if (!isStart && !isEnd) {
            // The start time must be strictly earlier; equal times are rejected as well.
            if (startTime >= endTime) {
                ToastUtils.showLong(
                    activity,
                    mActivity.resources.getString(
                        R.string.start_more_than_end
                    )
                )
                return false
            }
        }
        // After a true result, startTime and endTime hold the values parsed from the fields.
        return true
    }

    private fun showEndTime(time: Long) {
        val times = TimeFormatUtils.splitTime(time)
        etEndMin?.setText(times[0])

        etEndSec?.setText(times[1])

        etEndMs?.setText(times[2])
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // Created through the no-arg constructor: nothing to edit
        if (min == 0L && max == 1L) return View(container.context)
        val contentView = inflater.inflate(R.layout.popup_set_time, null)

        startTimeGroup = contentView.findViewById<Group>(R.id.start_time_group)
        endTimeGroup = contentView.findViewById<Group>(R.id.end_time_group)

        etStartMin = contentView.findViewById<EditText>(R.id.et_start_min)
        etStartSec = contentView.findViewById<EditText>(R.id.et_start_sec)
        etStartMs = contentView.findViewById<EditText>(R.id.et_start_ms)
        etEndMin = contentView.findViewById<EditText>(R.id.et_end_min)
        etEndSec = contentView.findViewById<EditText>(R.id.et_end_sec)
        etEndMs = contentView.findViewById<EditText>(R.id.et_end_ms)

        contentView.findViewById<View>(R.id.iv_start_time_to)!!.setOnClickListener(this)
        contentView.findViewById<View>(R.id.iv_end_time_to)!!.setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_ok)!!.setOnClickListener(this)

        // The fields show the constructor values until a jump button or the user changes them.
        showStartTime(startTime)
        showEndTime(endTime)
        return contentView
    }

    fun setOnTimeSet(onTimeSet: ((startTime: Long, endTime: Long) -> Unit)?) {
        this.onTimeSet = onTimeSet
    }

    override fun createBackgroundDrawable(): Drawable {
        return ColorDrawable(getBackgroundColor())
    }

    override fun getBackgroundColor(): Int {
        return getColor()
    }

    /**
     * The sheet opens at full height rather than a partial peek height.
     */
    override fun isBottomSheetFullHeight(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_start_time_to) {
            // The jump writes totalTime only into the fields. startTime keeps the value parsed
            // just before until the next validate call re-reads the fields.
            if (validate(true, false)) showStartTime(this.totalTime)
        } else if (id == R.id.iv_end_time_to) {
            if (validate(false, true)) showEndTime(this.totalTime)
        } else if (id == R.id.tv_ok) {
            if (validate(false, false)) {
                // The sheet is dismissed before the callback runs. The callback gets the pair
                // parsed by this same validate call.
                dismiss()
                onTimeSet?.invoke(this.startTime, this.endTime)
            }
        }
    }

    fun getColor(): Int {
        return color
    }
}
