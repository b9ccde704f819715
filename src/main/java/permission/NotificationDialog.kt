/*
 * Supplies the notification-permission wording to the shared permission dialog: it sets the title,
 * the notification message and the open/cancel labels, and hides the detail line, since this
 * prompt has no second message.
 */
package permission

import android.widget.TextView
import androidx.activity.ComponentActivity
import com.prisario.videoeditor.utils.CoroutineTags as ViewUtils
import photo.to.video.music.slideshow.R

class NotificationDialog(activity: ComponentActivity) : PermissionDialog(activity) {
    override fun setButtonLabels(negativeButton: TextView, positiveButton: TextView) {
        negativeButton.setText(R.string.p_cancel)
        positiveButton.setText(R.string.permission_open)
    }

    override fun setMessageText(messageView: TextView, detailView: TextView) {
        messageView.setText(R.string.permission_notification)
        ViewUtils.hide(
            detailView
        )
    }

    override fun setTitleText(titleView: TextView) {
        titleView.setText(R.string.permission_title)
    }
}
