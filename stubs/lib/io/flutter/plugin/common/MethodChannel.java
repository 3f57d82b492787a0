/*
 * Stand-in for io.flutter.plugin.common.MethodChannel of the Flutter embedding (a host program, not
 * on Maven Central). Only the reply interface that the payment plugins (io.flutter.plugins.VnPayUtils,
 * norlaria.VnpayAuthentication) answer through; the Flutter engine side is not part of this build.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    /** The reply to one method call from the Dart side. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
