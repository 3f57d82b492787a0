/*
 * Abstract test for whether a target matches, paired with a lookup of that target's child
 * continuations.
 */
package coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public abstract class ChildSelector<F> {

    public abstract boolean matches(F target);

    public abstract Continuation<Unit>[] childrenOf(F target);
}
