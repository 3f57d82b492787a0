/*
 * Mutable key and value strings, set by the constructor and reassignable afterward.
 */
package app.peltarix.model;

public class ValuePair {
    public String key;
    public String value;

    public ValuePair(String k, String v) {
        key = k;
        value = v;
    }
}
