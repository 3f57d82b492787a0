package coroutines.flow.internal;

import bm.g_2;
import jm.p_2;

/**
 * Carries cause, while every context method is answered by delegate.
 */
public final class ExceptionContext implements g_2 {

    public final Throwable cause;
    private final g_2 delegate;

    public ExceptionContext(Throwable cause, g_2 delegate) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public g_2 S(c_2<?> key) {
        return delegate.S(key);
    }

    @Override
    public <E extends b_2> E b(c_2<E> key) {
        return delegate.b(key);
    }

    @Override
    public <R> R r(R init, p_2<? super R, ? super b_2, ? extends R> combine) {
        return delegate.r(init, combine);
    }

    /**
     * Results come straight from delegate, so contexts derived from this one no longer carry
     * cause.
     */
    @Override
    public g_2 x(g_2 context) {
        return delegate.x(context);
    }
}
