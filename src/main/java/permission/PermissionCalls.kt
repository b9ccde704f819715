package permission

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] in [scope] once the controller's permissions are granted; nothing happens on a
 * refusal.
 */
fun SuspendPermissionController.runWithPermission(scope: CoroutineScope, block: () -> Unit) {
    // The null middle argument goes to the three-argument overload; a refusal runs nothing.
    checkPermissionOrDo(scope, null, block)
}

/**
 * Same behaviour as runWithPermission; checkPermissions below is another alias.
 */
fun SuspendPermissionController.launchWithPermission(scope: CoroutineScope, block: () -> Unit) {
    runWithPermission(scope, block)
}

fun SuspendPermissionController.checkPermissions(scope: CoroutineScope, runCheck: () -> Unit) {
    runWithPermission(scope, runCheck)
}

/**
 * A member with this signature takes precedence over this extension wherever the member is
 * visible.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun SuspendPermissionController.checkPermissionOrDo(scope: CoroutineScope, grantedBlock: () -> Unit) {
    checkPermissionOrDo(scope, null, grantedBlock)
}
