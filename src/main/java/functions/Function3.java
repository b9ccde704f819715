package functions;

import core.FunctionBase;

/**
 * A function that takes three arguments, and returns a result.
 */
public interface Function3<P1, P2, P3, R> extends FunctionBase<R> {
    R invoke(P1 p1, P2 p2, P3 p3);
}
