package com.prisario.videoeditor.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverWrapper(private val callback: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = callback

    /**
     * Equality and hash follow the wrapped function, so two wrappers around one lambda count as
     * the same observer.
     */
    override fun equals(obj: Any?): Boolean {
        return obj is Observer<*> &&
            obj is FunctionAdapter &&
            functionDelegate == (obj as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

}
