package app.peltarix.model;

/**
 * Plain holder pairing a key with a display label and category.
 */
public class KeyLabel {
    public String key;
    public String label;
    public String category;
    /** An item of the BankPlus fee request: the bank, the source's bank and the package. */
    public String bankCode;
    public String sourceBankCode;
    public String bankPlusPackage;
}
