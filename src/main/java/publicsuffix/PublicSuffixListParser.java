package publicsuffix;

import java.io.IOException;
import java.io.Reader;

import org.apache.http.conn.util.PublicSuffixList;

/**
 * Reads a list in the Mozilla public suffix format into its rules and exceptions ("!" lines). Hands
 * on to Apache HttpClient's parser, which does that work.
 */
public final class PublicSuffixListParser {

    public SuffixRules parse(final Reader reader) throws IOException {
        final PublicSuffixList list = new org.apache.http.conn.util.PublicSuffixListParser().parse(reader);
        return new SuffixRules(list.getRules(), list.getExceptions());
    }
}
