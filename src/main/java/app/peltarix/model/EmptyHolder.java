/*
 * Class with no fields or methods, so its instances carry no data.
 */
package app.peltarix.model;

public class EmptyHolder {
}
