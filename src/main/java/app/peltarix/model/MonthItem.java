/*
 * Holds a month and year of the history filter; all fields are fixed at construction, so a change
 * of selection means a new item.
 */
package app.peltarix.model;

/**
 * A month of the history filter.
 */
public class MonthItem {
    private final int month;
    private final int year;
    private final boolean selected;

    public MonthItem(int month, int year, boolean selected) {
        this.month = month;
        this.year = year;
        this.selected = selected;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
