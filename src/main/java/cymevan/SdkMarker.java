package cymevan;

/**
 * Marker interface.
 */
public interface SdkMarker {

}
