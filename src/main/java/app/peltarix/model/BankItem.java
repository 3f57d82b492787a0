/*
 * Pairs a display text with an index; toString yields title, which the constructor leaves null,
 * and getText rewrites text in place through Toolbox.getTextDefault.
 */
package app.peltarix.model;

import vn.dalriza.sdk.utils.Toolbox;

public class BankItem {
    public String title;
    public String text;
    public int index;

    public BankItem(String text, int index) {
        this.text = text;
        this.index = index;
    }

    public String getText() {
        if (!Toolbox.isEmpty(text)) {
            text = Toolbox.getTextDefault(text);
            return this.text;
        }
        return "";
    }

    @Override
    public String toString() {
        return title;
    }
}
