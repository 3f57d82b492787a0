package coroutines.flow.internal;

import bm.d_2;
import bm.g_2;
import bm.h_2;

/**
 * Singleton with a fixed context; every result passed to resumeWith is discarded.
 */
final class EmptyContinuation implements d_2<Object> {

    public static final coroutines.flow.internal.EmptyContinuation INSTANCE = new coroutines.flow.internal.EmptyContinuation();
    private static final g_2 context = h_2.a;

    private EmptyContinuation() {

    }

    @Override
    public g_2 getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
