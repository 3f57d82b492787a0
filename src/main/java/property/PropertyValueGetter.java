/*
 * Declares a read callback taking an owner object of type T and a Kotlin KProperty, and returning
 * a V.
 */
package property;

import kotlin.reflect.KProperty;

public interface PropertyValueGetter<T, V> {
    V getValue(T thiz, KProperty<?> property);
}
