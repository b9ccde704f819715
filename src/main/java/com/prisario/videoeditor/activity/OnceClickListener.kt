/*
 * Turns a dialog's clicks into the answer a suspended coroutine waits for, resuming it with true
 * only when the clicked view is the given text view.
 */
package com.prisario.videoeditor.activity

import android.view.View
import android.widget.TextView

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class OnceClickListener internal constructor(
    private val textView: TextView,
    private val continuation: Continuation<Boolean>,
    private val activity: SelectClipActivity
) : View.OnClickListener {
    /**
     * Stays null until the first click or dismissal, then blocks a second resume, which a
     * Continuation does not allow.
     */
    private var cachedResult: Boolean? = null

    override fun onClick(v: View?) {
        // The continuation is resumed only once, with whether the given text view was clicked
        if (cachedResult == null) {
            val isConfirm = v == textView
            continuation.resume(isConfirm)
            cachedResult = isConfirm
        }
        // A null view comes from the dismiss listener while the dialog is already closing, so only
        // real clicks dismiss it.
        if (v != null) {
            activity.dialog?.dismiss()
        }
    }
}
