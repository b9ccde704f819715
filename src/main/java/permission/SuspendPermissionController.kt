/*
 * Turns the system's multiple-permission request into a suspend call, so subclasses only supply
 * permission lists, a rationale step and a fallback. The host, a ComponentActivity or a Fragment,
 * registers the result launcher in the constructor, so the controller must be built while the host
 * is being created. checkPermission stores its coroutine's continuation, launches the prompt and
 * suspends until the result callback resumes it. Because one continuation field is shared, only
 * one request can be pending at a time. checkPermissionOrDo and checkPermissionOrDoSuspend run
 * that check in a caller's scope and fall back to requestPermissions when it returns false.
 */
package permission

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Any host other than a ComponentActivity or Fragment makes the constructor throw
 * ClassCastException.
 */
abstract class SuspendPermissionController(private val fragmentOrActivity: Any) {

    private val launcher: ActivityResultLauncher<Array<String>>
    /**
     * Holds the suspended checkPermission call between launch and result; null when no request is
     * pending.
     */
    @Volatile
    private var continuation: Continuation<Map<String, Boolean>>? = null

    private val resultCallback = ActivityResultCallback<Map<String, Boolean>> { result ->
        deliverResult(result)
    }

    init {
        launcher = if (fragmentOrActivity is ComponentActivity)
            fragmentOrActivity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(), resultCallback
            )
        else
            (fragmentOrActivity as Fragment)
                .registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions(), resultCallback
                )
    }

    private fun deliverResult(result: Map<String, Boolean>) {
        // A result that arrives with no pending request is ignored.
        continuation?.resume(result)
    }

    /**
     * For a Fragment this throws if it is not attached to an activity.
     */
    fun getActivity(): ComponentActivity =
        if (fragmentOrActivity is ComponentActivity) fragmentOrActivity else (fragmentOrActivity as Fragment).requireActivity()

    fun getHost(): Any = fragmentOrActivity

    open suspend fun checkPermission(): Boolean {
        if (allPermissionsGranted()) return true

        // Rationale is consulted only above API 23, since the comparison is strictly greater than
        // M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            for (permission in getPermissions()) {
                // At the first permission that needs a rationale, true from showRationale stops
                // the loop and goes on to the request; false ends the check as not granted,
                // without a prompt.
                if (getActivity().shouldShowRequestPermissionRationale(permission)) {
                    if (showRationale()) break
                    return false
                }
            }
        }

        // The continuation is stored before launching, so deliverResult always has something to
        // resume.
        val result = suspendCoroutine<Map<String, Boolean>> { cont ->
            setContinuation(cont)
            launcher.launch(getPermissionsToRequest())
        }

        // Cleared so that a later result cannot resume this finished call a second time.
        continuation = null
        // Every permission from getPermissions must be true in the result; one not passed in
        // getPermissionsToRequest is absent from the map and counts as refused, e.g. result
        // {A=true} with getPermissions [A, B] gives false.
        val granted = getPermissions().all { result[it] == true }
        if (granted) {
            onPermissionDenied()
        }
        return granted
    }

    /**
     * Reads the current grants without prompting; an empty getPermissions array gives true.
     */
    fun allPermissionsGranted(): Boolean {
        for (permission in getPermissions()) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }

        return true
    }

    fun isGranted(): Boolean = allPermissionsGranted()

    /**
     * Java-friendly form of [checkPermissionOrDo]: runs [granted] once the permissions are
     * granted, else [denied].
     */
    fun request(scope: CoroutineScope, denied: Runnable?, granted: Runnable?) {
        // Null runnables are simply skipped.
        checkPermissionOrDo(scope, { denied?.run() }, { granted?.run() })
    }

    val permissionLauncher: ActivityResultLauncher<Array<String>>
        get() = launcher

    /**
     * Called after a request in which all permissions were granted. Does nothing by default.
     */
    open fun onPermissionDenied() {
    }

    /**
     * Set the continuation that the permission result resumes.
     */
    protected fun setContinuation(cont: Continuation<Map<String, Boolean>>?) {
        this.continuation = cont
    }

    /**
     * Override to show rationale for permission. Default is no rationale (always request).
     */
    open suspend fun showRationale(): Boolean = true

    /**
     * Fallback when the permissions are not granted; returns whether they are granted in the end.
     */
    abstract suspend fun requestPermissions(): Boolean


    /**
     * Provides permissions to request.
     */
    abstract fun getPermissionsToRequest(): Array<String>

    /**
     * Provides all permissions (for check).
     */
    abstract fun getPermissions(): Array<String>

    /**
     * Starts a new coroutine and returns before the outcome is known; the blocks run inside that
     * coroutine.
     */
    fun checkPermissionOrDo(
        scope: CoroutineScope,
        deniedBlock: (() -> Unit)? = null,
        grantedBlock: (() -> Unit)?
    ) {
        scope.launch {
            val allGranted = checkPermission()
            if (allGranted) {
                grantedBlock?.invoke()
            } else {
                // The subclass fallback alone decides which block runs after a failed check.
                val requestGranted = requestPermissions()
                if (requestGranted) grantedBlock?.invoke()
                else deniedBlock?.invoke()
            }
        }
    }

    /**
     * Checks the permissions and passes whether they are granted to [successOrNotCallBack].
     */
    fun checkPermissionOrDoSuspend(scope: CoroutineScope, successOrNotCallBack: suspend (Boolean) -> Unit) {
        scope.launch {
            val allGranted = checkPermission()
            val requestResult =
                allGranted || requestPermissions()
            successOrNotCallBack(requestResult)
        }
    }

    /**
     * Each factory call constructs a new controller and so registers a new launcher, which must
     * happen during host creation.
     */
    companion object {
        /**
         * A controller for the media read permissions (see [AllMediaPermission]); call it while
         * the host is being created.
         */
        @JvmStatic
        fun create(host: Any): SuspendPermissionController = AllMediaPermission(host)

        @JvmStatic
        fun from(host: Any): SuspendPermissionController = create(host)

        @JvmStatic
        fun attach(host: Any): SuspendPermissionController = create(host)
    }
}
