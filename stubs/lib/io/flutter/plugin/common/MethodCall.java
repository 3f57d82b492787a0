/*
 * Stand-in for io.flutter.plugin.common.MethodCall of the Flutter embedding (a host program, not
 * on Maven Central): a method name with its arguments.
 */
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
