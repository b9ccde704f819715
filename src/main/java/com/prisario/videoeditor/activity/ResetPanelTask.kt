/*
 * Returns the clip panel to its empty state. The media fragment deselects all, ends editing and
 * hides. The add-clip tip shows, the list and drag tip are hidden, and the count becomes zero.
 * Clearing the bottom adapter and disabling Next are posted to the view.
 */
package com.prisario.videoeditor.activity

import android.view.View
import com.prisario.videoeditor.Event.ShowStateEvent
import com.prisario.videoeditor.databinding.ActivitySelectClipBinding

suspend fun SelectClipActivity.resetPanelTask(view: View) {
    mediaFragment()!!.onDeselectAll()
    mediaFragment()!!.onEditFinish()
    mediaFragment()!!.onHide()
    (requireBinding() as ActivitySelectClipBinding).addClipTip.visibility = View.VISIBLE
    (requireBinding() as ActivitySelectClipBinding).recycler.visibility = View.INVISIBLE
    (requireBinding() as ActivitySelectClipBinding).dragTip.visibility = View.INVISIBLE
    updateSelectCount(0, 0)
    // Posting runs the adapter clear after the view's current message-queue work.
    view.post {
        with(this@resetPanelTask) {
            resetAdapter()
        }
    }
}

private fun SelectClipActivity.resetAdapter() {
    bottomAdapter!!.clear()
    (requireBinding() as ActivitySelectClipBinding).buttonNext.isEnabled = false
    mediaNotify(ShowStateEvent(true))
}
