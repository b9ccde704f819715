/*
 * Reports software keyboard visibility for an activity by watching global layouts of its content
 * view and comparing the view's height with the visible window frame. startObserving attaches the
 * listener and must come first. stopObserving removes the same listener instance and clears the
 * callback.
 */
package com.prisario.videoeditor.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardHeightListener(private val activity: Activity) {

    private var contentView: View? = null
    private var keyboardListener: ((Boolean) -> Unit)? = null


    private var lastVisibleHeight = 0


    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkKeyboardState(this)
    }

    private fun dpToPx(dp: Int): Int {
        val scale = activity.resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = activity.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    /**
     * With density 2.75, 200dp is 550px. A 2400px view, a 1500px visible frame and a 66px status
     * bar leave 834px covered, so the keyboard counts as shown.
     */
    private fun checkKeyboardState(owner: KeyboardHeightListener) {
        val rect = Rect()
        owner.contentView?.getWindowVisibleDisplayFrame(rect)

        val screenHeight = owner.contentView?.height ?: 0
        val visibleHeight = rect.bottom - rect.top


        // The keyboard counts as shown when more than 200dp besides the status bar is covered
        val isKeyboardShow = screenHeight - visibleHeight - owner.getStatusBarHeight() > dpToPx(200)

        // The callback fires only when the visible height changes, not on every layout, so it can
        // repeat the same state. Because lastVisibleHeight starts at 0, the first nonzero
        // measurement always fires.
        if (owner.lastVisibleHeight != visibleHeight) {
            owner.lastVisibleHeight = visibleHeight
            owner.keyboardListener?.invoke(isKeyboardShow)
        }
    }


    fun startObserving(listener: (Boolean) -> Unit) {
        this.keyboardListener = listener
        contentView = activity.window.decorView.findViewById(android.R.id.content)
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun stopObserving() {
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        keyboardListener = null
        contentView = null
    }
}
