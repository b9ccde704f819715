/*
 * Tracks and requests the two Android 13+ media read permissions, video and images, for one
 * activity, and reports the outcome through a single optional callback. Both activity-result
 * launchers are registered when the helper is constructed, so it has to be created before the
 * activity is started. A request either goes straight to the system prompt, whose answer is
 * reduced to "missing" when either permission was refused, or it shows a dialog whose positive
 * button opens this app's system settings page. On return from settings, the current grant state
 * is read again. Below Android 13 nothing is requested and nothing is ever reported missing.
 */
package permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import photo.to.video.music.slideshow.R

class MediaPermissionHelper(private val activity: ComponentActivity) {

    /**
     * Receives true while at least one media permission is still not granted; when null, results
     * are dropped.
     */
    private var onResult: ((missing: Boolean) -> Unit)? = null

    private val mediaLauncher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { perms ->
        onPermissionResult(perms)
    }

    private val settingsLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The settings screen returns no usable result, so the grant state is read again from the
        // system once the user comes back.
        onResult?.invoke(isMediaPermissionMissing())
    }

    private val clickListener = View.OnClickListener {
        // Below Android 13 a click does nothing; the check also meets the API level that
        // requestOrOpenSettings requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requestOrOpenSettings()
    }

    private fun onPermissionResult(perms: Map<String, Boolean>) {
        // Without a callback the result is discarded.
        val callback = onResult ?: return
        // A permission missing from the result map counts as refused, e.g. {READ_MEDIA_VIDEO=true}
        // alone gives missing=true.
        val videoGranted = perms[Manifest.permission.READ_MEDIA_VIDEO] ?: false
        val imagesGranted = perms[Manifest.permission.READ_MEDIA_IMAGES] ?: false
        callback(!(videoGranted && imagesGranted))
    }

    /** Set a callback to be called with "missing" (true) / "granted" (false) */
    fun setOnResult(cb: ((missing: Boolean) -> Unit)?) {
        onResult = cb
    }

    /** Request both media permissions, with rationale handling. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun requestOrOpenSettings() {
        val shouldRationale = activity.shouldShowRequestPermissionRationale(
            Manifest.permission.READ_MEDIA_VIDEO
        ) || activity.shouldShowRequestPermissionRationale(
            Manifest.permission.READ_MEDIA_IMAGES
        )
        // When no rationale is due, the dialog is shown instead of the system prompt; when one is
        // due, the prompt is launched at once. Cancelling the dialog reports nothing to onResult;
        // the other paths report through settingsLauncher or mediaLauncher.
        if (!shouldRationale) {
            // Show rationale dialog and open settings after approve
            RationaleDialog(activity).showDialog(
                cancel = { doNothing() },
                positive = { openAppSettings() }
            )
        } else {
            // Request now
            mediaLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            )
        }
    }

    /** Opens application settings for user to enable manually. */
    private fun openAppSettings() {
        // The package URI points at this app's own details page in system settings.
        settingsLauncher.launch(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.packageName, null))
        )
    }

    /** Requests both media permissions on Android 13 and above. */
    fun requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            )
        }
    }

    /** Whether one of the media permissions is missing on Android 13 and above. */
    fun isMediaPermissionMissing(): Boolean {
        // Older versions have no separate media permissions, so they are treated as present.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }
        val videoPermission = Manifest.permission.READ_MEDIA_VIDEO
        val imagesPermission = Manifest.permission.READ_MEDIA_IMAGES

        // Returns false only when both permissions are granted.
        return (activity.checkSelfPermission(videoPermission) !=
                PackageManager.PERMISSION_GRANTED) ||
                (activity.checkSelfPermission(imagesPermission) !=
                        PackageManager.PERMISSION_GRANTED)
    }


    /**
     * Click listener that requests the media permissions or offers the app settings.
     */
    fun getClickListener(): View.OnClickListener = clickListener

    private fun doNothing() {

    }

    /**
     * Dialog content for the settings path: a title, four message lines, and open/cancel labels.
     */
    class RationaleDialog(activity: ComponentActivity) : PermissionDialog(activity) {

        override fun setTitleText(titleView: TextView) {
            titleView.setText(R.string.permission_title)
        }

        override fun setMessageText(titleView: TextView, messageView: TextView) {
            // Joins the four alert strings with newlines, with no newline after the last one.
            val buffer = StringBuffer()
                .append(activity.getString(R.string.permission_alert_1)).append("\n")
                .append(activity.getString(R.string.permission_alert_2)).append("\n")
                .append(activity.getString(R.string.permission_alert_3)).append("\n")
                .append(activity.getString(R.string.permission_alert_4))
            // The title view passed in here is set as well, not only the message.
            titleView.setText(R.string.permission_gallery_title)
            messageView.text = buffer.toString()
        }

        override fun setButtonLabels(negativeButton: TextView, positiveButton: TextView) {
            positiveButton.setText(R.string.permission_open)
            negativeButton.setText(R.string.p_cancel)
        }
    }
}
