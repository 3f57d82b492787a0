/*
 * Selectable name and code pair. The constructor takes name before code and starts unselected.
 */
package app.peltarix.model;

public class SelectItem {
    public String code;
    public String name;
    public boolean selected;
    public SelectItem( String name, String code) {
        this.name = name;
        this.code = code;
        selected = false;
    }

}
