/*
 * Holds a parsed animation's data (layers, precomps, fonts, glyphs, images, markers, bounds and
 * frame range) and answers lookups over it. init must run before any getter or lookup that reads
 * those fields, since they stay null until then; it stores the given collections by reference.
 * Warnings are logged and collected in a set, while warningCount is a separate counter that only
 * addWarningCount raises. Each composition owns a PerformanceTracker, switched by
 * setTrackerEnabled, which is independent of the performanceTrackingEnabled flag.
 */
package app.lottie;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

public class LottieComposition {

  private final PerformanceTracker performanceTracker = new PerformanceTracker();
  /**
   * Because this is a set, a repeated warning is logged again but stored once.
   */
  private final HashSet<String> warnings = new HashSet<>();
  private Map<String, List<Layer>> precomps;
  private Map<String, Font> fonts;
  private Map<String, LottieImageAsset> imageAssets;

  private List<Marker> markers;
  private androidx.collection.SparseArrayCompat<FontCharacter> characters;
  private androidx.collection.LongSparseArray<Layer> layersById;
  private List<Layer> layers;
  private Rect bounds;
  private float startFrame;
  private float endFrame;
  private float frameRate;
  private boolean performanceTrackingEnabled;

  private int warningCount = 0;

  public void addWarning(String warning) {
    Logger.warning(warning);
    warnings.add(warning);
  }

  public Rect getBounds() {
    return bounds;
  }

  public androidx.collection.SparseArrayCompat<FontCharacter> getCharacters() {
    return characters;
  }

  public float getDurationMs() {
    // Frames divided by frames per second gives seconds, and times 1000 gives milliseconds; the
    // cast to long drops the fraction before it widens back to float. Example: start 0, end 90,
    // rate 60 gives 1.5 s, so 1500. With rate 0, a positive span gives infinity, which the cast
    // clamps to Long.MAX_VALUE, and a zero span gives NaN, which casts to 0.
    return (long) ((getDurationFrames() / frameRate) * 1000);
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  public float getEndFrame() {
    return endFrame;
  }

  public Map<String, LottieImageAsset> getImageAssets() {
    return imageAssets;
  }

  public float getFrameRate() {
    return frameRate;
  }

  public Map<String, Font> getFonts() {
    return fonts;
  }

  public List<Layer> getLayers() {
    return layers;
  }

  public Marker getMarker(String markerName) {
    // Scans in list order and returns the first marker whose matchesName accepts the name, or null
    // when none does.
    final int markerCount = markers.size();
    for (int i = 0; i < markerCount; i++) {
      final Marker marker = markers.get(i);
      if (marker.matchesName(markerName)) {
        return marker;
      }
    }
    return null;
  }

  public int getWarningCount() {
    return warningCount;
  }

  public PerformanceTracker getPerformanceTracker() {
    return performanceTracker;
  }

  public List<Layer> getPrecomps(String id) {
    // Null when the id is not a key.
    return precomps.get(id);
  }

  public float getStartFrame() {
    return startFrame;
  }

  public boolean isPerformanceTrackingEnabled() {
    return performanceTrackingEnabled;
  }

  public void addWarningCount(int warningCount) {
    // Adds to the running count rather than replacing it.
    this.warningCount += warningCount;
  }

  /**
   * The layerMap parameter fills layersById. The references are stored as given, not copied.
   */
  public void init(Rect bounds, float startFrame, float endFrame, float frameRate,
      List<Layer> layers, androidx.collection.LongSparseArray<Layer> layerMap,
      Map<String, List<Layer>> precomps,
      Map<String, Font> fonts,
      androidx.collection.SparseArrayCompat<FontCharacter> characters,
      Map<String, LottieImageAsset> imageAssets,
      List<Marker> markers) {
    this.bounds = bounds;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.frameRate = frameRate;
    this.layers = layers;
    this.layersById = layerMap;
    this.precomps = precomps;
    this.fonts = fonts;
    this.characters = characters;
    this.imageAssets = imageAssets;
    this.markers = markers;
  }

  public Layer findLayerById(long id) {
    // Looks up the map passed to init as layerMap and returns null for an unknown id.
    return layersById.get(id);
  }

  public void setPerformanceTrackingEnabled(boolean enabled) {
    performanceTrackingEnabled = enabled;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("LottieComposition:\n");
    // Each layer renders itself with a tab prefix.
    for (Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }

  public void setTrackerEnabled(boolean enabled) {
    // Switches recording in the owned tracker; setPerformanceTrackingEnabled only sets the
    // reported flag.
    performanceTracker.setEnabled(enabled);
  }
}
