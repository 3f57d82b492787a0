package app.peltarix.model;

import java.io.Serializable;

/**
 * One label/value row of the payment summary above the money-source choice. Hidden rows are not
 * shown; highlighted rows mark the amounts the user pays.
 */
public class PaymentSourceItem implements Serializable {
    private final String label;
    private final String value;
    private boolean hidden;
    private boolean highlighted;

    public PaymentSourceItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
