/*
 * Base for a popup that shows export progress and observes integer progress values. show stores
 * the anchor and hands off to the subclass's showMurgeAnimationPopWindow, which builds the window
 * into popup. dismiss and cancel close whatever popup holds and clear the shared showing flag.
 */
package com.prisario.videoeditor.popupwindow

import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.prisario.videoeditor.view.CustomPopupWindow

abstract class BaseExportPop(val activity: AppCompatActivity, val callback: Runnable?, val clickListener: View.OnClickListener?) : Observer<Int> {
    protected var popup: CustomPopupWindow? = null
    /**
     * Written by subclasses through setShowing and read through isShowing.
     */
    private var showing = false
    abstract fun performExport()
    open fun onProgress(progress: Int, max: Int) {}
    abstract fun showMurgeAnimationPopWindow(anchor: View, listener: PopupWindow.OnDismissListener? = null)
    fun dismiss() {
        showing = false
        if (popup != null) popup!!.dismiss()
    }

    private var anchor: View? = null
    open fun show(anchor: View, listener: PopupWindow.OnDismissListener? = null) {
        this.anchor = anchor
        showMurgeAnimationPopWindow(anchor, listener)
    }

    /** Stops the export as the stop button would, without asking, and closes the popup. */
    fun cancel() {
        // The anchor comes from the last show call, so the listener receives null if show never
        // ran.
        clickListener?.onClick(anchor)
        dismiss()
    }

    fun isShowing(): Boolean {
        return showing
    }

    protected fun setShowing(showing: Boolean) {
        this.showing = showing
    }
}
