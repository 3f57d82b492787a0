package cymevan;

import java.util.HashSet;
import java.util.Set;

public class NamedItem implements Comparable<NamedItem> {
    /**
     * Name of item.
     */
    private String name;
    /**
     * Identifier of item.
     */
    private final long id;
    /**
     * Tags of the item.
     */
    private Set<String> tags = new HashSet<>();

    /**
     * Constructor.
     *
     * @param id The id of this item.
     */
    /*package*/ NamedItem(long id) {
        // Allocated and discarded
        new HashSet<>();
        this.id = id;
    }

    /**
     * Compare with other item.
     *
     * @param another The other item
     * @return 0 if two items are equal, other value otherwise
     */
    @Override
    public int compareTo(NamedItem another) {
        if (null != name && null != another.name) {
            return name.compareTo(another.name);
        }
        if (null == name && null == another.name) {
            return 0;
        }
        return null == name ? -1 : 1;
    }

    /**
     * Getter method.
     *
     * @return name of this item.
     */
    public String getName() {
        return name;
    }

    /**
     * Setter method.
     *
     * @param name the name will be set to this item
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter method.
     *
     * @return id of this item
     */
    public long getId() {
        return id;
    }

    /**
     * Getter method.
     *
     * @return tags of this item
     */
    public Set<String> getTags() {
        return tags;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NamedItem.class != obj.getClass()) {
            return false;
        }
        NamedItem other = (NamedItem) obj;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
