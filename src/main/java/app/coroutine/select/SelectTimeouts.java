/*
 * Starts a select with a timeout by building a TimeoutSelector for the given milliseconds and
 * passing its clause and block to the builder.
 */
package app.coroutine.select;

import functions.ThrowableAction;

import coroutine.Continuation;

/*
* 定时器
* */
public final class SelectTimeouts {

    public static final <R> void selectWithTimeout(SelectBuilder<? super R> builder, long timeMillis, ThrowableAction<? super Continuation<? super R>, ? extends Object> block) {
        TimeoutSelector channel = new TimeoutSelector(timeMillis);
        builder.startWith(channel.getClause(), block);
    }

}
