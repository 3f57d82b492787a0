/*
 * Singleton continuation with an empty coroutine context whose resumeWith discards every result,
 * so resuming it has no effect.
 */
package coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation<Object> {

    public static final coroutines.flow.internal.EmptyContinuation INSTANCE = new coroutines.flow.internal.EmptyContinuation();
    private static final CoroutineContext context = EmptyCoroutineContext.INSTANCE;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private EmptyContinuation() {

    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    /**
     * Ignores both values and exceptions; a failure passed here is dropped without being reported.
     */
    @Override
    public void resumeWith(Object result) {
    }
}
