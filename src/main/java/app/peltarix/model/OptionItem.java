/*
 * Selectable option with a code, title and subtitle. The constructor starts it unselected and
 * takes title before code.
 */
package app.peltarix.model;

public class OptionItem {
    public String code;
    public String title;
    public String subtitle;
    public boolean selected;
    public OptionItem(String title, String code, String subtitle) {
        this.title = title;
        this.code = code;
        selected = false;
        this.subtitle = subtitle;

    }

}
