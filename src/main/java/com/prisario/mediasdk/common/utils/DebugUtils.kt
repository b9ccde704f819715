/*
 * Each public trace function logs a fixed label plus the class, method and line of a stack frame
 * above it, and does so only while LogUtil.isDebug() is true.
 */
package com.prisario.mediasdk.common.utils

import android.os.Looper
import android.util.Log

/**
 * Debug trace points. Each call notes where it came from in the log while debugging is on.
 */
class DebugUtils {
    companion object {

        /**
         * logger and instance both return the companion object itself.
         */
        @JvmStatic
        val logger: Companion get() = this

        @JvmField
        val instance: Companion = this

        /** Start of a traced session: notes where it began. */
        @JvmStatic
        fun init() = note("init")

        @JvmStatic
        fun isDebug(): Boolean = LogUtil.isDebug()

        @JvmStatic
        fun log() = note("log")

        @JvmStatic
        fun trace() = note("trace")

        @JvmStatic
        fun check() = note("check")

        @JvmStatic
        fun logCall() = note("call")

        @JvmStatic
        fun mark() = note("mark")

        @JvmStatic
        fun logd() = note("logd")

        @JvmStatic
        fun logState() = note("state")

        @JvmStatic
        fun report() = note("report")

        @JvmStatic
        fun reportError() = note("error")

        @JvmStatic
        fun reset() = note("reset")

        @JvmStatic
        fun recordTap() = note("tap")

        @JvmStatic
        fun onCancelled() = note("cancelled")

        @JvmStatic
        fun onCodecConfigured() = note("codec configured")

        @JvmStatic
        fun dismissLoadingSafely() = note("loading dismissed")

        /**
         * Reports whether it was called on the main looper's thread.
         */
        @JvmStatic
        fun checkThread() = note(if (Looper.myLooper() == Looper.getMainLooper()) "main thread" else "worker thread")

        private fun note(what: String) {
            if (!isDebug()) return
            // Frame 0 is note and frame 1 the public function that called it, so index 2 is the
            // frame above that; getOrNull yields null on a shorter stack, and the safe calls then
            // log "null".
            val caller = Throwable().stackTrace.getOrNull(2)
            Log.d("DebugUtils", "$what at ${caller?.className}.${caller?.methodName}:${caller?.lineNumber}")
        }
    }
}
