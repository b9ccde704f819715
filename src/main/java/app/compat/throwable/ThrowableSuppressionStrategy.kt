/*
 * Reads the runtime SDK level once, by reflection, and uses it on each addSuppressedException call
 * to pick Throwable.addSuppressed or the inherited PlatformCompat path.
 */
package app.compat.throwable

import android.os.Build
import app.compat.platform.PlatformCompat

/**
 * 运行时 SDK 版本未知或不低于 19 时使用 Throwable.addSuppressed，否则回退到父类实现。
 */
open class ThrowableSuppressionStrategy : PlatformCompat() {

    private object SdkVersionHolder {
        /**
         * Set on first use of the holder; a failed lookup, a non-Int value or a level of 0 or
         * below becomes null.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ignored: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean {
        val sdkInt = SdkVersionHolder.sdkInt
        // Null counts as new enough, so addSuppressed is tried; level 18 against 19 falls back.
        return sdkInt == null || sdkInt >= sdk
    }

    override fun addSuppressedException(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedException(cause, exception)
        }
    }
}
