/*
 * Supplies a ReleaseListener that ignores every release callback and reports itself disabled.
 */
package app.reference

import com.facebook.common.references.SharedReference

/**
 * 不做任何事的 [ReleaseListener] 实现类。
 */
class NoOpReleaseListener : ReleaseListener {
    override fun onReleased(reference: SharedReference<Any>, throwable: Throwable?) {}

    override fun isEnabled(): Boolean = false
}
