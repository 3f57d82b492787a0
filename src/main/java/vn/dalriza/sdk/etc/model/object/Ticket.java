/*
 * Declares a ticket type with no fields or behavior.
 */
package vn.dalriza.sdk.etc.model.object;

public class Ticket {
}
