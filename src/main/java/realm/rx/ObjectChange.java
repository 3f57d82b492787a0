package realm.rx;

import io.realm.ObjectChangeSet;
import io.realm.RealmModel;

/**
 * Pairs an observed object with the {@code ObjectChangeSet} changeset describing its latest change.
 *
 * The changeset is {@code null} for the initial value that is emitted right after subscribing.
 *
 * @param <E> type of the object being changed
 */
public class ObjectChange<E extends RealmModel> {

    /**
     * Equality and hashing call methods on object, so it must be non-null; only the changeset may
     * be null.
     */
    private final E object;
    private final ObjectChangeSet changeset;

    public ObjectChange(E object, ObjectChangeSet changeset) {
        this.object = object;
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
