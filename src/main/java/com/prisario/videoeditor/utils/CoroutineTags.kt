package com.prisario.videoeditor.utils

import android.content.Context
import android.view.View

/**
 * Small helpers the screens use around coroutines: a log tag for any owner, view show/hide, and a
 * check whether a context's activity is gone.
 */
object CoroutineTags {

    /** The owner's simple class name, e.g. "EditorActivity"; a coroutine scope gives its class name too. */
    @JvmStatic
    fun getTag(owner: Any?): String = owner?.javaClass?.simpleName?.ifEmpty { owner.javaClass.name } ?: "null"

    /**
     * tag and tagOf give the same string as getTag.
     */
    @JvmStatic
    fun tag(owner: Any?): String = getTag(owner)

    @JvmStatic
    fun tagOf(owner: Any?): String = getTag(owner)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE, so the hidden view frees its space in the layout.
        view.visibility = View.GONE
    }

    /** True when the context's activity is finishing or destroyed. */
    @JvmStatic
    fun isDestroyed(context: Context?): Boolean = CoroutineDispatcherProvider.isContextReady(context)

    /**
     * isActivityDestroyed and isContextDestroyed answer the same as isDestroyed.
     */
    @JvmStatic
    fun isActivityDestroyed(context: Context?): Boolean = isDestroyed(context)

    @JvmStatic
    fun isContextDestroyed(context: Context?): Boolean = isDestroyed(context)
}
