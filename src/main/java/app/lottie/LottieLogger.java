/*
 * A logging sink with four levels, where only warnings and errors carry a throwable.
 */
package app.lottie;

public interface LottieLogger {
  void debug(String message);
  void info(String message);
  void warning(String message, Throwable th);
  void error(String message, Throwable th);
}
