/*
 * Enters the shared mipmap load lock, traces while holding it, and returns null. Any current
 * holder must release the lock first.
 */
package com.prisario.videoeditor.activity

import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.entity.MediaDataRepository

internal class ReleaseMipmapsLock {
    operator fun invoke(): Int? {
        synchronized(MediaDataRepository.dynamicMipmapsLoadLock) {
            DebugUtils.trace()
        }
        return null
    }
}
