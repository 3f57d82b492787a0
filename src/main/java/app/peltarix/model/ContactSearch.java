/*
 * Mutable state of one contact search: the keyword, which starts empty, and the result holders,
 * which start as an empty list and are replaced wholesale by setItems. The contacts list has no
 * accessor.
 */
package app.peltarix.model;

import java.util.ArrayList;
import java.util.List;

public class ContactSearch {
    private List<ResultHolder> items = new ArrayList<>();
    private List<ContactModel> contacts=new ArrayList<>();
    private String keyword = "";

    public List<ResultHolder> getItems() {
        return items;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setItems(List<ResultHolder> items) {
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
