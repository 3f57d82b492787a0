package coroutines.flow.internal;

import java.util.concurrent.CancellationException;

import um.r0_2;
import xm.c_2;

/**
 * owner is transient, so it is not serialized and is null after deserialization.
 */
public final class AbortFlowException extends CancellationException {
    public final transient c_2<?> owner;

    public AbortFlowException(c_2<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Unless r0_2.c() is true, the trace is left empty.
        if (r0_2.c()) {
            return super.fillInStackTrace();
        }
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
