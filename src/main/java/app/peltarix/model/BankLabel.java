/*
 * Holds one mutable text value as a public field, with no constructor logic or checks.
 */
package app.peltarix.model;

public class BankLabel {
    public String text;
}
