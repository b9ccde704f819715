package functions;

import core.FunctionBase;

/**
 * A function of one argument that returns R and may throw.
 */
public interface ThrowableAction<P1, R> extends FunctionBase<R> {
    /**
     * Any Throwable, checked or not, passes to the caller.
     */
    R invoke(P1 param) throws Throwable;
}
