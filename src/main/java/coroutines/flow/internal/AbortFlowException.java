/*
 * Cancellation exception that records which collector raised it, so a catch site can tell its own
 * abort apart from one raised by another collector. Stack capture is skipped unless debug mode is
 * on.
 */
package coroutines.flow.internal;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {
    /**
     * Compared by identity in AbortFlowUtils.checkOwner; transient, so it is left out if the
     * exception is serialized.
     */
    public final transient FlowCollector<?> owner;

    public AbortFlowException(FlowCollector<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Unless DebugKt.getDEBUG() is true, the trace is left empty.
        if (DebugKt.getDEBUG()) {
            return super.fillInStackTrace();
        }
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
