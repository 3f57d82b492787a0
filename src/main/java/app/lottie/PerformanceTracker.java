/*
 * Keeps a running mean of frame times per name while enabled, and tells listeners about each frame
 * recorded under "__container". Enabling is package-private and reached through
 * LottieComposition.setTrackerEnabled.
 */
package app.lottie;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.core.util.Pair;

import com.airbnb.lottie.utils.MeanCalculator;

public class PerformanceTracker {
  private final Set<Listener> listeners = new androidx.collection.ArraySet<>();
  private final Map<String, MeanCalculator> frameTimes = new HashMap<>();
  // Orders pairs by their float value, largest first.
  private final Comparator<Pair<String, Float>> floatComparator = new Comparator<Pair<String, Float>>() {
    @Override public int compare(Pair<String, Float> o1, Pair<String, Float> o2) {
      float valueDiff = o1.second - o2.second;
      if (valueDiff > 0) {
        return -1;
      } else if (valueDiff < 0) {
        return 1;
      }
      return 0;
    }
  };
  private boolean enabled = false;

  public void recordFrame(String className, float millis) {
    // Off by default, so each call returns at once until enabled.
    if (!enabled) {
      return;
    }

    MeanCalculator frameTime = frameTimes.get(className);
    // The first sample for a name creates its calculator.
    if (frameTime == null) {
      frameTime = new MeanCalculator();
      frameTimes.put(className, frameTime);
    }

    frameTime.add(millis);

    // Only the top-level name reaches listeners; other names just update their means.
    if (className.equals("__container")) {
      for (Listener listener : listeners) {
        listener.onFrame(millis);
      }
    }
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public interface Listener {
    void onFrame(float msFrame);
  }
}
