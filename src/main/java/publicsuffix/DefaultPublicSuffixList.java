/*
 * Supplies one lazily built PublicSuffixMatcher shared by all callers, read from the bundled
 * public-suffix-list.txt resource. getDefault uses double-checked locking on a volatile field so
 * concurrent callers build it once. loadUrl opens the stream and passes it to parseStream, which
 * reads it as UTF-8 into SuffixRules and turns those into a matcher. loadUrl closes the stream
 * even when parsing throws.
 */
package publicsuffix;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Consts;
import org.apache.http.util.Args;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;

public final class DefaultPublicSuffixList {

    private static volatile PublicSuffixMatcher instance = null;

    public static PublicSuffixMatcher getDefault() {
        if (DefaultPublicSuffixList.instance == null) {
            synchronized (DefaultPublicSuffixList.class) {
                if (DefaultPublicSuffixList.instance == null) {
                    final URL resource = DefaultPublicSuffixList.class.getResource("/mozilla/public-suffix-list.txt");
                    if (resource != null) {
                        try {
                            DefaultPublicSuffixList.instance = loadUrl(resource);
                        } catch (IOException ex) {
                            Log logger = LogFactory.getLog(DefaultPublicSuffixList.class);
                            if (logger.isWarnEnabled()) {
                                logger.warn("Failure loading public suffix list from default resource", ex);
                            }
                        }
                    } else {
                        // Without the resource, the matcher knows only the rule com and has no
                        // exceptions.
                        DefaultPublicSuffixList.instance = new PublicSuffixMatcher(Arrays.asList("com"), null);
                    }
                }
            }
        }
        return DefaultPublicSuffixList.instance;

    }

    private static PublicSuffixMatcher parseStream(final InputStream in) throws IOException {
        final SuffixRules rules = new PublicSuffixListParser().parse(new InputStreamReader(in, Consts.UTF_8));
        return new PublicSuffixMatcher(rules.getRules(), rules.getExceptions());
    }

    public static PublicSuffixMatcher loadUrl(final URL url) throws IOException {
        Args.notNull(url, "URL");
        final InputStream in = url.openStream();
        try {
            return parseStream(in);
        } finally {
            in.close();
        }
    }

}
