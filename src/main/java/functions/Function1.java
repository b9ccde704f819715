/*
 * One-argument function type that maps a P1 to an R result.
 */
package functions;

import core.FunctionBase;

public interface Function1<P1, R> extends FunctionBase<R> {
    R invoke(P1 param);
}
