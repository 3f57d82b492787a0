package app.peltarix.model;

/**
 * Plain holder pairing a key with a display label and category.
 */
public class KeyLabel {
    public String key;
    public String label;
    public String category;
}
