/*
 * Builds a select by pairing each clause with a block that gets the clause's result and a
 * continuation, and starts a timeout clause with its own block.
 */
package app.coroutine.select;

import functions.Function2;
import functions.ThrowableAction;

import coroutine.Continuation;

/*
* 选择切换
* */
public interface SelectBuilder<R>{

    /*选择语句*/
    public <Q> void selectClause(SelectClause<? extends Q> selectClause, Function2<? super Q, ? super Continuation<? super R>, ? extends Object> block);

    public void startWith(SelectTimeoutClause selectTimeoutClause, ThrowableAction<? super Continuation<? super R>, ? extends Object> block);

}
