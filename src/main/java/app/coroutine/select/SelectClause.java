/*
 * Ties the shared clause operations to the result type Q and adds nothing else.
 */
package app.coroutine.select;

public interface SelectClause<Q> extends SelectClauseOps {

}
