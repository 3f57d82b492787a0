package coroutines.flow.internal;

import bm.d_2;
import kotlin.Unit;

public final class EmptyChildren {

    /**
     * Zero-length, so one instance can be shared by every caller.
     */
    public static final d_2<Unit>[] EMPTY = new d_2[0];
}
