/*
 * Coroutine-context element that holds no state of its own. It forwards every call, including
 * exception handling through Q, to the shared ExceptionHandlerRegistry instance. equals treats it
 * and the registry as interchangeable.
 */
package app.exceptions;

import io.p_2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

import so.l0_2;

public final class ExceptionHandlerDelegate implements l0_2 {

    private final ExceptionHandlerRegistry delegate = ExceptionHandlerRegistry.instance;

    @Override
    public void Q(CoroutineContext context, Throwable exception) throws ExceptionSuccessfullyProcessed {
        // When the registry handles the exception, its ExceptionSuccessfullyProcessed propagates
        // out of here; otherwise this returns normally.
        delegate.Q(context, exception);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExceptionHandlerDelegate
                || other instanceof ExceptionHandlerRegistry;
    }

    @Override
    public <R> R fold(R initial, p_2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return delegate.getKey();
    }

    @Override
    public int hashCode() {
        // Returns the registry's hash so that objects equal under equals also hash alike.
        return ExceptionHandlerRegistry.instance.hashCode();
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> k) {
        return delegate.minusKey(k);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }

}
