/*
 * Process-wide coroutine exception handler, kept as one instance over static state. Q asks
 * tryHandle, which runs the registered handlers under a single lock, and only while
 * handlingEnabled is true. A handled exception is reported by throwing
 * ExceptionSuccessfullyProcessed. An exception that reaches invokeHandlers with no handlers
 * registered is kept in pendingExceptions.
 */
package app.exceptions;

import io.l_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

import so.l0_2;

import xn.n_2;

public final class ExceptionHandlerRegistry
        extends AbstractCoroutineContextElement
        implements l0_2 {

    public static final ExceptionHandlerRegistry instance = new ExceptionHandlerRegistry();

    /**
     * Guards handlingEnabled, pendingExceptions and handlers, which are plain fields, so every
     * access must hold it.
     */
    private static final Object lock = new Object();
    private static boolean handlingEnabled = false;
    private static final List<Throwable> pendingExceptions = new ArrayList<>();
    /**
     * Insertion-ordered, so handlers run in the order they were added.
     */
    private static final Map<Object, l_2<Throwable, n_2>> handlers = new LinkedHashMap<>();

    private ExceptionHandlerRegistry() {
        // Builds the element under the key l0_2.Q, which getKey then returns.
        super(l0_2.Q);
    }

    /**
     * Caller must hold lock. Each handler sees the exception, and the result is true once any ran.
     * With no handlers the exception is stored in pendingExceptions and false is returned.
     */
    private boolean invokeHandlers(Throwable exception) {
        boolean handled = false;
        for (l_2<Throwable, n_2> handler : handlers.values()) {
            handler.invoke(exception);
            handled = true;
        }
        if (!handled) {
            pendingExceptions.add(exception);
        }
        return handled;
    }

    // 处理异常
    @Override
    public void Q(CoroutineContext context, Throwable exception) throws ExceptionSuccessfullyProcessed {
        // Signals a consumed exception by throwing rather than returning; an unhandled one returns
        // normally.
        if (tryHandle(exception)) {
            throw ExceptionSuccessfullyProcessed.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExceptionHandlerRegistry
                || other instanceof ExceptionHandlerDelegate;
    }

    // 尝试处理异常
    public final boolean tryHandle(Throwable exception) {
        // While handling is disabled this returns false without touching the handlers or the
        // pending list.
        synchronized (lock) {
            if (handlingEnabled) {
                return instance.invokeHandlers(exception);
            } else {
                return false;
            }
        }
    }

}
