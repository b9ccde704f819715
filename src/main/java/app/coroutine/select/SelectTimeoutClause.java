/*
 * Marks the clause operations used as a select timeout and adds no members.
 */
package app.coroutine.select;

public interface SelectTimeoutClause extends SelectClauseOps {

}
