/*
 * Holds a code, name and description, each starting as an empty string rather than null.
 */
package app.peltarix.model;

public class FormValues {
    public String code = "";
    public String name = "";
    public String description = "";


    public FormValues() {
        // Empty Constructor.
    }
}
