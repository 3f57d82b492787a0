/*
 * Exercises the public-suffix matcher in two ways: first with the list returned by
 * DefaultPublicSuffixList.getDefault(), then with a list that loadUrl reads from a temporary file
 * through a file URL.
 */
package publicsuffix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class DefaultPublicSuffixListTest {

    @Test
    public void bundledListGivesRegistrableDomains() {
        PublicSuffixMatcher matcher = DefaultPublicSuffixList.getDefault();
        // Mixed-case input comes back lowercased, and the registrable domain is the suffix co.uk
        // plus one more label.
        assertEquals("example.co.uk", matcher.getRegistrableDomain("www.Example.co.uk"));
        assertTrue(matcher.isPublicSuffix(".co.uk"));
        assertFalse(matcher.isPublicSuffix("example.com"));
        // an unknown top-level label has no rule: the last two labels are registrable
        assertEquals("bar.unknowntld", matcher.getRegistrableDomain("foo.bar.unknowntld"));
        // A name with a leading dot has no registrable domain and gives null, even though
        // isPublicSuffix accepts ".co.uk" above.
        assertNull(matcher.getRegistrableDomain(".example.com"));
    }

    @Test
    public void loadedListAppliesWildcardsAndExceptions() throws Exception {
        File list = File.createTempFile("psl", ".txt");
        Files.write(list.toPath(), Arrays.asList("// comment", "com", "*.ck", "!www.ck"));
        PublicSuffixMatcher matcher = DefaultPublicSuffixList.loadUrl(list.toURI().toURL());
        // Trace: under *.ck the name a.ck is a suffix, so c.b.a.ck registers as b.a.ck.
        assertEquals("b.a.ck", matcher.getRegistrableDomain("c.b.a.ck"));
        assertTrue(matcher.isPublicSuffix("a.ck"));
        assertEquals("www.ck", matcher.getRegistrableDomain("x.www.ck"));
        assertEquals("shop.com", matcher.getRegistrableDomain("a.shop.com"));
    }
}
