package functions;

import core.FunctionBase;

/**
 * A function that takes zero arguments, and returns a result.
 */
public interface Function0<R> extends FunctionBase<R> {
    R invoke();
}
