package events;

/** Asks the QR scanner to start scanning again. */
public class ResetScanEvent {
}
