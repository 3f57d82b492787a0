package coroutines.flow.internal;

import app.plugin.l0_2;

public final class FlowSymbols {
    /**
     * Shared marker instances; use these fields, not new instances with the same name.
     */
    public static final l0_2 NULL = new l0_2("NULL");
    public static final l0_2 UNINITIALIZED = new l0_2("UNINITIALIZED");
    public static final l0_2 DONE = new l0_2("DONE");
}
