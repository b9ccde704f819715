/*
 * Tracks, per thread, the last GL callback stage that was marked. The mark functions set it, and
 * getState exposes the ThreadLocal for reading. Each thread keeps its own value, so a mark made on
 * the GL thread is not seen on other threads.
 */
package com.prisario.mediasdk.module.playControl

import com.prisario.mediasdk.common.utils.DebugUtils

enum class GLLifecycle{
    ON_CREATE,ON_SURFACE_CHANGED,ON_DRAW_FRAME, UNDEFINED;

    companion object{
        private val state = object : ThreadLocal<GLLifecycle>() {
            // A thread with no value set reads UNDEFINED instead of null.
            override fun get(): GLLifecycle = super.get() ?: GLLifecycle.UNDEFINED
        }

        @JvmStatic
        fun getState(): ThreadLocal<GLLifecycle> = state

        fun markCreated(){
            DebugUtils.log()
            getState().set(GLLifecycle.ON_CREATE)
        }

        fun markDrawFrame(){
            getState().set(GLLifecycle.ON_DRAW_FRAME)
        }

        fun markSurfaceChanged(){
            DebugUtils.log()
            getState().set(GLLifecycle.ON_SURFACE_CHANGED)
        }

        fun markUndefined(){
            getState().set(GLLifecycle.UNDEFINED)
        }
    }
}
