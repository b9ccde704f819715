package core;

/**
 * Common supertype of the functions.Function0..Function12 interfaces; R is the result type.
 */
public interface FunctionBase<R> extends kotlin.Function<R> {
}
