/*
 * Rethrows an AbortFlowException unless its owner is, by identity, the given collector, so only
 * the owning catch site absorbs it.
 */
package coroutines.flow.internal;

public final class AbortFlowUtils {

    public static final void checkOwner(coroutines.flow.internal.AbortFlowException exception, kotlinx.coroutines.flow.FlowCollector<?> owner) {
        if (exception.owner != owner) {
            throw exception;
        }
    }
}
