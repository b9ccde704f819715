/*
 * Shows the shared permission dialog layout as a template. showDialog inflates the layout, builds
 * a dialog that back presses and outside taps cannot close, and wires both buttons. It then lets
 * the subclass fill the title, message and labels through the three abstract hooks. The dialog
 * closes only through a button, which dismisses it and then runs that button's callback.
 */
package permission

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.prisario.videoeditor.utils.DialogUtils
import photo.to.video.music.slideshow.R

abstract class PermissionDialog(val activity: Activity) {
    private fun onPositiveClick(dialog: AlertDialog, runnable: Runnable, view: View) {
        dialog.dismiss()
        runnable.run()
    }

    private fun onNegativeClick(dialog: AlertDialog, runnable: Runnable, view: View) {
        dialog.dismiss()
        runnable.run()
    }

    fun showDialog(cancel: Runnable, positive: Runnable) {
        val view = activity.layoutInflater.inflate(
            R.layout.permission_layout_dialog, null
        )
        val dialog: AlertDialog = DialogUtils.buildDialog(activity, view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // The layout must contain all five IDs; a missing one throws here, before the dialog is
        // shown.
        val tvTitle = view.findViewById<TextView>(R.id.dialog_title)!!
        val btnPositive = view.findViewById<TextView>(R.id.dialog_positive_button)!!
        val btnNegative = view.findViewById<TextView>(R.id.dialog_negative_button)!!
        val message = view.findViewById<TextView>(R.id.dialog_message)!!
        val detail = view.findViewById<TextView>(R.id.message_detail)!!
        btnPositive.setOnClickListener { v -> onPositiveClick(dialog, positive, v) }
        btnNegative.setOnClickListener { v -> onNegativeClick(dialog, cancel, v) }
        setTitleText(tvTitle)
        setMessageText(message, detail)
        setButtonLabels(btnNegative, btnPositive)
        dialog.show()
    }

    abstract fun setButtonLabels(negativeButton: TextView, positiveButton: TextView)
    abstract fun setMessageText(messageView: TextView, detailView: TextView)
    abstract fun setTitleText(titleView: TextView)
}
