/*
 * Decides which part of a host name is registrable, and whether a name is a public suffix, from
 * rule and exception sets built once in the constructor. getRegistrableDomain walks the name from
 * the left, dropping one label per step. isPublicSuffix is true when that walk finds no
 * registrable part.
 */
package publicsuffix;

import org.apache.http.util.Args;

import java.net.IDN;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PublicSuffixMatcher {
    private final Map<String, String> rules;
    private final Map<String, String> exceptions;

    public PublicSuffixMatcher(
            final Collection<String> rules,
            final Collection<String> exceptions) {
        Args.notNull(rules, "Domain suffix rules");
        // Each rule is stored as its own key, so duplicates collapse; null exceptions leave that
        // map null and exception checks are skipped.
        this.rules = new ConcurrentHashMap<String, String>(rules.size());
        for (final String rule : rules) {
            this.rules.put(rule, rule);
        }
        if (exceptions != null) {
            this.exceptions = new ConcurrentHashMap<String, String>(exceptions.size());
            for (final String exception : exceptions) {
                this.exceptions.put(exception, exception);
            }
        } else {
            this.exceptions = null;
        }
    }

    public String getRegistrableDomain(final String domain) {
        if (domain == null) {
            return null;
        }
        if (domain.startsWith(".")) {
            return null;
        }
        String segment = domain.toLowerCase(Locale.ROOT);
        String result = null;
        while (segment != null) {
            if (this.exceptions != null && this.exceptions.containsKey(IDN.toUnicode(segment))) {
                return segment;
            }
            if (this.rules.containsKey(IDN.toUnicode(segment))) {
                break;
            }
            final int nextdot = segment.indexOf('.');
            final String nextSegment = nextdot != -1 ? segment.substring(nextdot + 1) : null;

            if (nextSegment != null) {
                // A wildcard on the parent makes the current segment a suffix: with *.ck, the name
                // a.b.ck returns a.b.ck.
                if (this.rules.containsKey("*." + IDN.toUnicode(nextSegment))) {
                    break;
                }
            }
            if (nextdot != -1) {
                result = segment;
            }
            segment = nextSegment;
        }
        return result;
    }

    public boolean isPublicSuffix(final String domain) {
        if (domain == null) {
            return false;
        }
        return getRegistrableDomain(domain.startsWith(".") ? domain.substring(1) : domain) == null;
    }
}
