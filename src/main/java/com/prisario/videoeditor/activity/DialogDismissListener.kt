/*
 * Forwards a dialog dismissal to a OnceClickListener as a click with a null view.
 */
package com.prisario.videoeditor.activity

import android.content.DialogInterface

internal class DialogDismissListener(private val listener: OnceClickListener) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        listener.onClick(null)
    }
}
