/*
 * The continuation a select resumes, either through a conditional tryResume or an unconditional
 * resume.
 */
package app.coroutine.select;

import kotlin.coroutines.CoroutineContext;

public interface SelectContinuation<R>{
    //尝试切换
    public boolean tryResume(Object value, Object state);
    public void resume(Object value);
    public CoroutineContext getContext();
}
