/*
 * Serializable class with no fields, so its instances serialize with no state.
 */
package app.peltarix.model;

import java.io.Serializable;

public class EmptySerializable implements Serializable {
}
