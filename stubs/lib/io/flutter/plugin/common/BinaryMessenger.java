/*
 * Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter embedding (a host program,
 * not on Maven Central): carries messages between the platform side and the Dart side by channel
 * name. The stand-in carries objects (see MethodChannel) instead of codec bytes; whoever plays the
 * Dart side implements it.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /** Sends a message to the Dart side; the callback, when given, gets its reply. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null, clears) the platform-side handler of the Dart side's messages. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
