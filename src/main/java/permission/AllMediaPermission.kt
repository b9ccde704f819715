package permission

import android.Manifest
import android.os.Build

/**
 * Read access to the user's photos and videos: READ_MEDIA_IMAGES and READ_MEDIA_VIDEO from
 * Android 13, READ_EXTERNAL_STORAGE before.
 */
class AllMediaPermission(host: Any) : SuspendPermissionController(host) {

    /**
     * Nothing more can be done after a refusal; the caller's denied branch runs.
     */
    override suspend fun requestPermissions(): Boolean = false

    /**
     * The same list is both requested and checked.
     */
    override fun getPermissionsToRequest(): Array<String> = FACTORY.permissions

    override fun getPermissions(): Array<String> = FACTORY.permissions

    companion object FACTORY {
        /**
         * This is a getter rather than a stored array, so the SDK level is read and a new array is
         * built on every access.
         */
        val permissions: Array<String>
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            else
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
