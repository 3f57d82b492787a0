/*
 * Coroutine context that wraps another context and also carries a throwable in its cause field.
 * Lookup, fold, key removal and plus all go straight to the delegate, so the cause is reachable
 * only through the field.
 */
package coroutines.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {

    public final Throwable cause;
    private final CoroutineContext delegate;

    public ExceptionContext(Throwable cause, CoroutineContext delegate) {
        this.cause = cause;
        this.delegate = delegate;
    }

    /**
     * Returns the delegate's own result rather than a new wrapper, so the contexts produced by
     * minusKey and plus no longer carry the cause.
     */
    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return delegate.minusKey(key);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public <R> R fold(R init, Function2<? super R, ? super Element, ? extends R> combine) {
        return delegate.fold(init, combine);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }
}
