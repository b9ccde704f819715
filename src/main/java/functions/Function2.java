package functions;

import core.FunctionBase;

/**
 * A function that takes two arguments, and returns a result.
 */
public interface Function2<P1, P2, R> extends FunctionBase<R> {
    R invoke(P1 p1, P2 p2);
}
