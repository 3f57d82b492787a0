/*
 * Replaces: the Flutter host app's native library (libnative-lib.so), which the host's payment
 * helpers io.flutter.plugins.VtMoneyUtils and norlaria.DalriZaLinker load in their static
 * initialisers and of which they call nothing. The test JVM has no such library, so these
 * Robolectric shadows stand for its loading: the helpers' static initialisers run with the library
 * taken as loaded. Used by @Config(shadows = {HostNativeLib.VtMoneyUtils.class, HostNativeLib.DalriZaLinker.class}).
 */
package stubs.flutter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class HostNativeLib {
    private HostNativeLib() {
    }

    @Implements(io.flutter.plugins.VtMoneyUtils.class)
    public static class VtMoneyUtils {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(norlaria.DalriZaLinker.class)
    public static class DalriZaLinker {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }
}
