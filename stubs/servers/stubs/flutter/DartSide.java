/*
 * Replaces: the Flutter engine and the Dart app of a host that embeds a Flutter plugin (a host
 * program). It is the BinaryMessenger the plugin is attached with: call() plays a Dart call on a
 * channel and returns the plugin's reply, listen() subscribes to an event channel, answer() sets
 * what the Dart side replies to the plugin's calls (unanswered methods reply notImplemented).
 * It records the plugin's calls (calls) and the events received (events), and hands them to log.
 */
package stubs.flutter;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public class DartSide implements BinaryMessenger {

    /** One call from the plugin to the Dart side. */
    public static final class Call {
        public final String channel;
        public final String method;
        public final Object arguments;

        Call(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return channel + "." + method + "(" + arguments + ")";
        }
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, Function<Object, Object>> answers = new HashMap<>();
    public final List<Call> calls = new ArrayList<>();
    public final Map<String, List<Object>> events = new HashMap<>();
    /** When set, gets each call and event the plugin sends to the Dart side, as text. */
    public Consumer<String> log;

    /** Attaches the plugin to this engine, and to the activity when one is given. */
    public DartSide attach(FlutterPlugin plugin, Context context, Activity activity) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this));
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
        return this;
    }

    /** Sets the Dart side's reply to the plugin's calls of this method on this channel. */
    public DartSide answer(String channel, String method, Function<Object, Object> reply) {
        answers.put(channel + "." + method, reply);
        return this;
    }

    /**
     * Calls a method of the plugin on the channel; the reply is ["success", result],
     * ["error", code, message, details], or null for notImplemented (also when nobody replied).
     */
    public List<?> call(String channel, String method, Object arguments) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("no handler on channel " + channel);
        }
        Object[] reply = new Object[1];
        handler.onMessage(new MethodCall(method, arguments), r -> reply[0] = r);
        return (List<?>) reply[0];
    }

    /** Starts listening to an event channel; its events gather in events.get(channel). */
    public List<Object> listen(String channel) {
        events.computeIfAbsent(channel, c -> new ArrayList<>());
        call(channel, "listen", null);
        return events.get(channel);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        if (log != null) {
            log.accept(channel + ": " + (message instanceof MethodCall
                    ? ((MethodCall) message).method + "(" + ((MethodCall) message).arguments + ")" : message));
        }
        if (message instanceof MethodCall) {
            MethodCall call = (MethodCall) message;
            calls.add(new Call(channel, call.method, call.arguments));
            Function<Object, Object> answer = answers.get(channel + "." + call.method);
            if (callback != null) {
                callback.reply(answer == null ? null : Arrays.asList("success", answer.apply(call.arguments)));
            }
        } else if (message instanceof List) {
            events.computeIfAbsent(channel, c -> new ArrayList<>()).add(((List<?>) message).get(1));
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
