/*
 * Holds one NotificationItem under the field name data, the element type of ResponseList.items.
 */
package app.peltarix.model;

public class DataWrapper {
    public NotificationItem data;
}
