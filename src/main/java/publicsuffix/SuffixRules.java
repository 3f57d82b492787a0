/*
 * Holds parsed suffix rules and exception rules as read-only views. Both lists are required, and
 * changes to the caller's lists still show through, since the views wrap rather than copy.
 */
package publicsuffix;

import org.apache.http.util.Args;

import java.util.Collections;
import java.util.List;

public final class SuffixRules {

    private final List<String> rules;
    private final List<String> exceptions;

    public SuffixRules(final List<String> rules, final List<String> exceptions) {
        this.rules = Collections.unmodifiableList(Args.notNull(rules, "Domain suffix rules"));
        this.exceptions = Collections.unmodifiableList(Args.notNull(exceptions, "Domain suffix exceptions"));
    }

    public List<String> getExceptions() {
        return this.exceptions;
    }

    public List<String> getRules() {
        return this.rules;
    }

}
