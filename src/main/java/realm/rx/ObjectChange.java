package realm.rx;

import io.realm.h_2;
import io.realm.s_2;

/**
 * Pairs an observed object with the {@code h_2} changeset describing its latest change.
 *
 * The changeset is {@code null} for the initial value that is emitted right after subscribing.
 *
 * @param <E> type of the object being changed
 */
public class ObjectChange<E extends s_2> {

    /**
     * Equality and hashing call methods on object, so it must be non-null; only the changeset may
     * be null.
     */
    private final E object;
    private final h_2 changeset;

    public ObjectChange(E o, h_2 changeset) {
        this.object = o;
        this.changeset = changeset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass makes a subclass instance never equal to an ObjectChange.
        if (o == null || getClass() != o.getClass()) return false;

        ObjectChange that = (ObjectChange) o;

        if (!object.equals(that.object)) return false;
        return changeset != null ? changeset.equals(that.changeset) : that.changeset == null;

    }

    @Override
    public int hashCode() {
        int result = object.hashCode();
        // A null changeset adds 0, so such a change hashes to 31 × the object's hash, e.g. 31 × 5
        // = 155.
        result = 31 * result + (changeset != null ? changeset.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ObjectChange{" +
                "object=" + object +
                ", changeset=" + changeset +
                '}';
    }
}
