/*
 * Lists what every select clause exposes: callbacks to register it with a select continuation, to
 * process its result and to build a cancellation handler, plus its value.
 */
package app.coroutine.select;

import functions.Function3;

import runtime.Unit;

import kotlin.coroutines.CoroutineContext;

public interface SelectClauseOps {

    /*注册切换*/
    public Function3<Object, SelectContinuation<?>, Object, Unit> registerClause();

    public Function3<SelectContinuation<?>, Object, Object, Function3<Throwable, Object, CoroutineContext, Unit>> onCancellation();

    public Function3<Object, Object, Object, Object> processResult();

    public Object getValue();

}
