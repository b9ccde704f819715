/*
 * Bottom sheet for editing a top time and a bottom time, each split into minute, second and
 * millisecond fields. The host is either the attached context or the parent fragment. It supplies
 * both times on every resume and receives the six field strings to confirm or to adjust either
 * time. Adjusted results of zero or more are split back into the fields.
 */
package com.prisario.videoeditor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.databinding.MusicCutTimeSimpleLayoutBinding
import com.prisario.videoeditor.utils.TimeFormatUtils
import photo.to.video.music.slideshow.R
import app.util2.KeyboardUtils

class SetTimeBottomSheet : BaseBottomSheet<MusicCutTimeSimpleLayoutBinding>(),
    View.OnClickListener {

    /**
     * Host contract. Every method that takes values gets the array built by getTimeValues.
     */
    interface SetTimePopupActivity {
        fun getInitialTimes(): LongArray
        fun adjustBottomTime(values: Array<String>): Long
        fun confirmTime(values: Array<String>): Boolean
        fun adjustTopTime(values: Array<String>): Long
    }

    override lateinit var binding: MusicCutTimeSimpleLayoutBinding

    lateinit var eActivity: SetTimePopupActivity

    /**
     * The order is top minutes, seconds and milliseconds, then bottom minutes, seconds and
     * milliseconds. Non-empty text is passed as typed, with no parsing or range check.
     */
    fun getTimeValues(): Array<String> {
        return arrayOf(
            binding.minEdit.text.toString().invert(),
            binding.secEdit.text.toString().invert(),
            binding.editMs.text.toString().invert(),
            binding.bottomMinEdit.text.toString().invert(),
            binding.bottomSecEdit.text.toString().invert(),
            binding.bottomEditMs.text.toString().invert()
        )
    }

    // Empty fields count as zero
    private fun String.invert(): String {
        return if (ArrayUtils.isEmpty(this)) "0" else this
    }

    private fun setTopTimeFields(value: Long) {
        // Indices 0, 1 and 2 of the split fill the minute, second and millisecond fields.
        val parts = TimeFormatUtils.splitTime(value)
        binding.minEdit.setText(parts[0])
        binding.secEdit.setText(parts[1])
        binding.editMs.setText(parts[2])
    }

    private fun setBottomTimeFields(value: Long) {
        val parts = TimeFormatUtils.splitTime(value)
        binding.bottomMinEdit.setText(parts[0])
        binding.bottomSecEdit.setText(parts[1])
        binding.bottomEditMs.setText(parts[2])
    }

    // Expand the sheet when a field gains focus so the keyboard does not cover it
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout? {
        binding = MusicCutTimeSimpleLayoutBinding.inflate(inflater, container, false)
        binding.rlOk.setOnClickListener(this)
        binding.startImageToPasueTime.setOnClickListener(this)
        binding.endImageToPasueTime.setOnClickListener(this)
        // Listeners are attached only after binding has been inflated, because the lateinit
        // binding must be set before any field is used.
        this.initFocusChangeListeners()
        return binding.root
    }

    private fun initFocusChangeListeners() {
        listOf(
            binding.minEdit,
            binding.secEdit,
            binding.editMs,
            binding.bottomMinEdit,
            binding.bottomSecEdit,
            binding.bottomEditMs
        ).forEach { editText ->
            editText.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
        }
    }

    override fun dismiss() {
        val edits = listOf(
            binding.minEdit,
            binding.secEdit,
            binding.editMs,
            binding.bottomMinEdit,
            binding.bottomSecEdit,
            binding.bottomEditMs
        )
        // Hides the keyboard through the first field that reports it shown and then stops, all
        // before the sheet itself is dismissed.
        for (editText in edits) {
            if (KeyboardUtils.isKeyboardShown(editText, context)) {
                KeyboardUtils.hideKeyboard(editText, context)
                break
            }
        }
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If neither the context nor the parent fragment implements the interface, the cast throws
        // during attach.
        eActivity = if (context is SetTimePopupActivity) context else parentFragment as SetTimePopupActivity
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.rl_ok -> {
                // The sheet closes only when the host accepts the values. Otherwise it stays open
                // with the typed text intact.
                if (eActivity.confirmTime(getTimeValues())) {
                    dismiss()
                }
            }
            R.id.start_image_to_pasue_time -> {
                val result = eActivity.adjustTopTime(getTimeValues())
                // A negative result leaves the fields untouched. For example, -1 skips the update,
                // while 0 is still split into the top fields.
                if (result >= 0) {
                    setTopTimeFields(result)
                }
            }
            R.id.end_image_to_pasue_time -> {
                val result = eActivity.adjustBottomTime(getTimeValues())
                if (result >= 0) {
                    setBottomTimeFields(result)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume overwrites any text typed before the sheet left the
        // foreground. Index 0 is the top time and index 1 the bottom time.
        val times = eActivity.getInitialTimes()
        setTopTimeFields(times[0])
        setBottomTimeFields(times[1])
    }
}
