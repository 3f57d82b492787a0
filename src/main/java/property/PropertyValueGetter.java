package property;

import metadata.PropertyMetadata;

/**
 * Reads the value of property from the object thiz as a V.
 */
public interface PropertyValueGetter<T, V> {
    V getValue(T thiz, PropertyMetadata<?> property);
}
