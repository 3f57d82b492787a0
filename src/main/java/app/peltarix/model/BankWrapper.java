/*
 * Wraps a single PromotionItem2 in a public mutable field, null until assigned.
 */
package app.peltarix.model;

public class BankWrapper {
    public PromotionItem2 item;
}
