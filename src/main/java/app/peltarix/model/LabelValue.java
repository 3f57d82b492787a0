/*
 * Pairs a display label with a value string; both fields are public and can be reassigned.
 */
package app.peltarix.model;

public class LabelValue {

    public String label;
    public String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

}
