package coroutines.flow.internal;

import bm.d_2;
import kotlin.Unit;

/**
 * Subclasses decide which targets match and list each target's children.
 */
public abstract class ChildSelector<F> {

    public abstract boolean matches(F target);

    public abstract d_2<Unit>[] childrenOf(F target);
}
