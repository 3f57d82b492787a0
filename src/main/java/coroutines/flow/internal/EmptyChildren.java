/*
 * Holds one shared zero-length continuation array, so callers need not allocate a new empty array
 * each time.
 */
package coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class EmptyChildren {

    public static final Continuation<Unit>[] EMPTY = new Continuation[0];
}
