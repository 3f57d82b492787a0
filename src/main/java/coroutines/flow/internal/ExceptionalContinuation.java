/*
 * Scope coroutine bound to a context and an outer continuation that reacts to a failing child by
 * cancelling itself with that child's exception. The result of cancelImpl is passed back as the
 * answer to childCancelled.
 */
package coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

final class ExceptionalContinuation<T> extends ScopeCoroutine<T> {
    public ExceptionalContinuation(CoroutineContext context, Continuation<? super T> uCont) {
        super(context, uCont);
    }

    /**
     * childCancelled always answers with cancelImpl, for every exception.
     */
    @Override
    public boolean childCancelled(Throwable exception) {
        return cancelImpl$kotlinx_coroutines_core(exception);
    }
}
