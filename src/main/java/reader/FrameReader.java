package reader;

/** A source of camera frames handed to a frame analyzer (BarcodeAnalyzer). */
public interface FrameReader {
}
