package publicsuffix;

import ci.b_2;
import gh.c_2;
import ri.a_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;

public final class DefaultPublicSuffixList {

    /**
     * Volatile so that threads reading outside the lock see a fully built matcher.
     */
    private static volatile PublicSuffixMatcher instance = null;

    public static PublicSuffixMatcher getDefault() {
        if (DefaultPublicSuffixList.instance == null) {
            synchronized (DefaultPublicSuffixList.class) {
                if (DefaultPublicSuffixList.instance == null) {
                    // If loading throws, the failure is only logged and the instance stays null.
                    // This call then returns null, and the next call tries again.
                    final URL in = DefaultPublicSuffixList.class.getResource("/mozilla/public-suffix-list.txt");
                    if (in != null) {
                        try {
                            DefaultPublicSuffixList.instance = loadUrl(in);
                        } catch (IOException ignore) {
                            b_2 logger = new b_2(DefaultPublicSuffixList.class);
                            if (logger.j()) {
                                logger.m("Failure loading public suffix list from default resource", ignore);
                            }
                        }
                    } else {
                        // Without the bundled resource, the fallback matcher knows only "com" and
                        // has no exceptions.
                        DefaultPublicSuffixList.instance = new PublicSuffixMatcher(Arrays.asList("com"), null);
                    }
                }
            }
        }
        return DefaultPublicSuffixList.instance;

    }

    private static PublicSuffixMatcher parseStream(final InputStream in) throws IOException {
        final SuffixRules rules = new PublicSuffixListParser().parse(new InputStreamReader(in, c_2.a));
        return new PublicSuffixMatcher(rules.getRules(), rules.getExceptions());
    }

    public static PublicSuffixMatcher loadUrl(final URL url) throws IOException {
        a_2.i(url, "URL");
        // The stream is closed in finally, even when parsing throws.
        final InputStream in = url.openStream();
        try {
            return parseStream(in);
        } finally {
            in.close();
        }
    }

}
