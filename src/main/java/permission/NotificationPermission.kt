/*
 * Asks for the notification permission from a coroutine and can show a one-time prompt that leads
 * to the app's notification settings. Each wait suspends on a continuation. checkPermission hands
 * its continuation to setContinuation before launching the system request. onPermissionDeny keeps
 * its continuation in pendingContinuation, which the dialog buttons and resultCallback2 resume.
 * Instances come from create, because the constructor registers an activity-result launcher and so
 * must run during the host's setup.
 */
package permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NotificationPermission private constructor(host: Any) :
    SuspendPermissionController(host) {
    override fun getPermissionsToRequest(): Array<String> = NOTIFICATION_PERMISSIONS

    override fun getPermissions(): Array<String> = getPermissionsToRequest()

    /**
     * This path skips the system prompt and goes through the one-time dialog in onPermissionDeny.
     */
    override suspend fun requestPermissions(): Boolean = onPermissionDeny()

    // Pending wait for the notification dialog or the activity result to finish
    @Volatile
    private var pendingContinuation: Continuation<Unit>? = null
    private val resultCallback2 =
        ActivityResultCallback { result: ActivityResult ->
            pendingContinuation?.resume(Unit)
        }

    private val launcher2: ActivityResultLauncher<Intent>

    init {
        // The host must be a ComponentActivity or a Fragment; anything else fails the cast.
        // AndroidX throws if registration happens after the host has started.
        launcher2 = if (host is ComponentActivity) {
            host.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                resultCallback2
            )
        } else {
            (host as Fragment).registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                resultCallback2
            )
        }
    }

    override suspend fun checkPermission(): Boolean {
        if (allPermissionsGranted()) {
            return true
        }
        // Only the first permission that needs a rationale triggers showRationale; a declined
        // rationale ends the request with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (permission in getPermissions()) {
                val shouldShowRationale = getActivity().shouldShowRequestPermissionRationale(permission)
                if (shouldShowRationale) {
                    if (!showRationale()) {
                        return false
                    }
                    break
                }
            }
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions stop
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }
        val resultMap: Map<String, Boolean> =
            suspendCoroutine { continuation ->
                setContinuation(continuation)
                permissionLauncher.launch(getPermissionsToRequest())
            }
        setContinuation(null)
        // A permission missing from the map counts as denied, so an empty map gives false.
        return getPermissions().all { permission -> resultMap[permission] == true }
    }

    suspend fun onPermissionDeny(): Boolean {
        // The prompt shows only while the stored flag is true (default true) and notifications are
        // off. The flag is set false as soon as the dialog is shown, so later calls skip the
        // prompt unless the flag is set true again.
        if (SharedPreferencesUtil.getBoolean(
                "notification_permission",
                true
            ) && !NotificationManagerCompat.from(MyApplication.getContext()).areNotificationsEnabled()
        ) {
            suspendCoroutine<Unit> { continuation ->
                pendingContinuation = continuation
                NotificationDialog(getActivity()).showDialog(
                    {
                        pendingContinuation?.resume(Unit)
                    },
                    {
                        // The wait ends before settings open, so the grant check below does not
                        // wait for the user to return from settings.
                        pendingContinuation?.resume(Unit)
                        openNotificationSettings(getActivity())
                    })
                SharedPreferencesUtil.putBoolean("notification_permission", false)
            }
            pendingContinuation = null
            // When the prompt is skipped the result is false, even if notifications are already
            // allowed.
            return NOTIFICATION_PERMISSIONS.all { permission ->
                ContextCompat.checkSelfPermission(
                    getActivity(),
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
        return false
    }

    fun openNotificationSettings(context: Context) {
        try {
            val intent = Intent()
            // API 26 and up use the public action and package extra; older releases use the
            // literal action with package and uid extras. Any failure falls back to the app
            // details screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        }
    }

    companion object {
        private val NOTIFICATION_PERMISSIONS = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        )

        fun create(activity: ComponentActivity): NotificationPermission {
            return NotificationPermission(activity)
        }
    }
}
