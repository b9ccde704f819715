package com.prisario.videoeditor.popupwindow

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import photo.to.video.music.slideshow.R

/**
 * Picks how long a photo shows: one of the editor's photo durations (2 to 9 s). The listener gets
 * the "apply to all" choice it was set up with and the picked length in seconds.
 */
class DurationPopup : DialogFragment() {
    private val values = floatArrayOf(2f, 2.5f, 3f, 3.5f, 4f, 5f, 6f, 7f, 8f, 9f)
    private var applyAll = false
    private var durationMs = 0
    private var listener: ((Boolean?, Float?) -> Unit)? = null

    fun setup(applyAll: Boolean, durationMs: Int, listener: (Boolean?, Float?) -> Unit) {
        this.applyAll = applyAll
        this.durationMs = durationMs
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = values.map { "$it ${getString(R.string.seconds)}" }.toTypedArray()
        // indexOfFirst gives -1 when durationMs matches none of the values (e.g. 2600), so no row
        // starts checked. 2.5f times 1000 is exactly 2500, so half seconds match.
        val checked = values.indexOfFirst { (it * 1000).toInt() == durationMs }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.duration)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                dialog.dismiss()
                // which indexes labels, built from values in the same order, so values[which] is
                // the length picked in seconds.
                listener?.invoke(applyAll, values[which])
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
