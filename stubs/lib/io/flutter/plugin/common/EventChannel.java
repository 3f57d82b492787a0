/*
 * Stand-in for io.flutter.plugin.common.EventChannel of the Flutter embedding (a host program, not
 * on Maven Central): a stream of events to the Dart side. The Dart side starts and stops listening
 * with the calls "listen" and "cancel" on the channel; each event goes out as ["success", event].
 */
package io.flutter.plugin.common;

import java.util.Arrays;

public final class EventChannel {

    public interface EventSink {
        void success(Object event);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, event -> messenger.send(name, Arrays.asList("success", event), null));
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            } else {
                reply.reply(null);
                return;
            }
            reply.reply(Arrays.asList("success", null));
        });
    }
}
