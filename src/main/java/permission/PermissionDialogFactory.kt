/*
 * Builds the permission dialog from a DialogParams object for callers that go through the
 * DialogFactory interface. The constructor first fills a missing title and button labels with
 * string resources. createDialog then inflates the shared layout, copies the texts into it and
 * wires each button to dismiss and forward to its listener. The dialog is returned unshown, so the
 * caller must show it.
 */
package permission

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.ViewUtils
import dialog.DialogFactory
import photo.to.video.music.slideshow.R

class PermissionDialogFactory(context: Context, private val mDialogParams: DialogParams) :
    DialogFactory {
    private fun onPositiveClick(dialog: AlertDialog, listener: DialogInterface.OnClickListener?, view: View) {
        dialog.dismiss()
        listener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private fun onNegativeClick(
        dialog: AlertDialog,
        listener: DialogInterface.OnClickListener?,
        view: View
    ) {
        dialog.dismiss()
        listener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }

    override fun createDialog(activity: Activity, cancelable: Boolean, listener: DialogInterface.OnClickListener?, listener1: DialogInterface.OnClickListener?): Dialog {
        val layoutInflater = activity.layoutInflater
        val layout = layoutInflater.inflate(R.layout.permission_layout_dialog, null)
        (layout.parent as? ViewGroup)?.removeView(layout)

        // 显示在对话框中
        val dialog: AlertDialog = DialogUtils.buildDialog(activity, layout)
        // Back presses and outside taps do not close it; only the buttons do.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        val tvTitle = layout.findViewById<TextView>(R.id.dialog_title)
        val btnPositive = layout.findViewById<TextView>(R.id.dialog_positive_button)
        val btnNegative = layout.findViewById<TextView>(R.id.dialog_negative_button)
        val tvMessage = layout.findViewById<TextView>(R.id.dialog_message)
        val tvMessageDetail = layout.findViewById<TextView>(R.id.message_detail)

        tvTitle.text = mDialogParams.title
        tvMessage.text = mDialogParams.message
        // The detail line is hidden when ArrayUtils.isEmpty reports the detail empty; its text is
        // still assigned but stays hidden.
        if (ArrayUtils.isEmpty(mDialogParams.detail)) ViewUtils.hide(layout.findViewById(R.id.message_detail))
        tvMessageDetail.text = mDialogParams.detail
        btnPositive.text = mDialogParams.positiveText
        btnNegative.text = mDialogParams.negativeText
        // Positive clicks reach listener with BUTTON_POSITIVE and negative clicks reach listener1
        // with BUTTON_NEGATIVE; a null listener just dismisses.
        btnPositive.setOnClickListener { v -> onPositiveClick(dialog, listener, v) }
        btnNegative.setOnClickListener { v -> onNegativeClick(dialog, listener1, v) }
        return dialog
    }

    /**
     * Plain holder of texts; a null field either gets a default from the factory or shows as
     * empty.
     */
    open class DialogParams {
        var title: String? = null
        var message: String? = null
        var detail: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
    }

    /**
     * Defaults are written into the caller's params object, so that instance keeps them after this
     * factory is built. Message and detail get no default.
     */
    init {
        if (mDialogParams.title == null) {
            mDialogParams.title = context.getString(R.string.permission_title)
        }
        if (mDialogParams.positiveText == null) {
            mDialogParams.positiveText = context.getString(R.string.permission_open)
        }
        if (mDialogParams.negativeText == null) {
            mDialogParams.negativeText = context.getString(R.string.cancel)
        }
    }
}
