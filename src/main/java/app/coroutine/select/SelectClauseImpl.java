/*
 * Holds one select clause as four values fixed at construction: the clause value and three
 * callbacks for registering, processing a result and building a cancellation handler. The getters
 * return the stored objects unchanged, so every caller shares the same function instances.
 */
package app.coroutine.select;

import functions.Function3;

import runtime.Unit;

import kotlin.coroutines.CoroutineContext;

public final class SelectClauseImpl<Q> implements SelectClause<Q> {
    /**
     * For a select continuation and two more arguments, gives back a handler that takes a
     * Throwable, a value and the CoroutineContext.
     */
    private final Function3<SelectContinuation<?>, Object, Object, Function3<Throwable, Object, CoroutineContext, Unit>> onCancellation;
    private final Function3<Object, SelectContinuation<?>, Object, Unit> registerClause;
    private final Function3<Object, Object, Object, Object> processResult;
    private final Object clauseValue;

    public SelectClauseImpl(
            Object clauseValue,
            Function3<Object, ? super SelectContinuation<?>, Object, Unit> registerClause,
            Function3<Object, Object, Object, ? extends Object> processResult,
            Function3<? super SelectContinuation<?>, Object, Object, ? extends Function3<? super Throwable, Object, ? super CoroutineContext, Unit>> onCancellation
    ) {
        this.clauseValue = clauseValue;
        // The raw casts widen the wildcard-bounded parameters to the exact types the fields and
        // getters expose. They are unchecked, so no runtime check happens here.
        this.registerClause = (Function3)registerClause;
        this.processResult = (Function3) processResult;
        this.onCancellation = (Function3)onCancellation;
    }

    @Override
    public Function3<Object, SelectContinuation<?>, Object, Unit> registerClause() {
        return this.registerClause;
    }

    @Override
    public Function3<SelectContinuation<?>, Object, Object, Function3<Throwable, Object, CoroutineContext, Unit>> onCancellation() {
        return this.onCancellation;
    }

    @Override
    public Function3<Object, Object, Object, Object> processResult() {
        return this.processResult;
    }

    @Override
    public Object getValue() {
        return this.clauseValue;
    }

}
