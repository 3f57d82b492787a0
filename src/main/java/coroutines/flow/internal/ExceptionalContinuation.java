package coroutines.flow.internal;

import bm.d_2;
import bm.g_2;
import app.plugin.h0_2;

final class ExceptionalContinuation<T> extends h0_2<T> {
    public ExceptionalContinuation(g_2 context, d_2<? super T> uCont) {
        super(context, uCont);
    }

    /**
     * U always answers with O, for every exception.
     */
    @Override
    public boolean U(Throwable exception) {
        return O(exception);
    }
}
