/*
 * Nested timing sections that mirror into the platform trace through TraceCompat, each returning
 * its elapsed milliseconds. Tracing starts the first time beginSection runs while enabled is true,
 * and after that it stays active even if enabled is cleared. Begins and ends must nest and match
 * by name up to twenty deep. Deeper begins are only counted, and their ends are ignored.
 */
package app.lottie;

public class TraceLog {
  public static boolean enabled = false;

  private static boolean active = false;
  private static int depth = 0;
  private static String[] sections;
  private static long[] sectionStartTimes;
  private static final int MAX_DEPTH = 20;

  /**
   * Number of sections begun while the depth was already {@link #MAX_DEPTH}; their ends are
   * skipped.
   */
  private static int droppedDepth = 0;

  public static void beginSection(String section) {
    if (!active) {
      if (!enabled) {
        return;
      }
      active = true;
      // The arrays are allocated once, on the first traced begin.
      sections = new String[MAX_DEPTH];
      sectionStartTimes = new long[MAX_DEPTH];
    }
    // Past the limit the section is neither stored nor traced, only counted.
    if (depth == MAX_DEPTH) {
      droppedDepth++;
      return;
    }
    sections[depth] = section;
    sectionStartTimes[depth] = System.nanoTime();
    androidx.core.os.TraceCompat.beginSection(section);
    depth++;
  }

  public static float endSection(String section) {
    // Ends are matched against dropped begins first, and each returns 0 without a name check.
    // Example: of 21 nested begins the last is dropped, so the first end returns 0 and the rest
    // match stored sections.
    if (droppedDepth > 0){
      droppedDepth--;
      return 0;
    }

    if (!active) {
      return 0;
    }

    // Decrementing first makes depth index the section being closed. Ending with none open drops
    // depth to -1, which throws.
    depth--;
    if (depth == -1) {
      throw new IllegalStateException("Can't end trace section. There are none.");
    }
    if (!section.equals(sections[depth])) {
      throw new IllegalStateException(
          "Unbalanced trace call " + section + ". Expected " + sections[depth] + ".");
    }
    androidx.core.os.TraceCompat.endSection();

    // Nanoseconds divided by 1,000,000 give milliseconds.
    return ((float) (System.nanoTime() - sectionStartTimes[depth])) / 1000000f;
  }
}
