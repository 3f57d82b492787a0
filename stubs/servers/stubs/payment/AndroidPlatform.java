/*
 * Device stand-in (area: account): on a device Retrofit finds the Android platform (the VM is
 * Dalvik) and delivers call results on the main looper; on the test JVM it finds plain Java and has
 * no callback executor, which the SDK's ExecutorCall (cymevan) needs. install() gives Retrofit the
 * Android platform it would have on the device.
 */
package stubs.payment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class AndroidPlatform {

    private AndroidPlatform() {
    }

    public static void install() {
        try {
            Class<?> platform = Class.forName("retrofit2.Platform");
            Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
            android.setAccessible(true);
            Field field = platform.getDeclaredField("PLATFORM");
            Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            unsafe.putObjectVolatile(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), android.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
