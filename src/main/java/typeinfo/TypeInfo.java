package typeinfo;

import xn.o_2;

/**
 * Describes a class: its type, its annotations and its superclass.
 */
public interface TypeInfo {

    TypeInfo getSuperclass();

    Class<?> getType();

    o_2[] getAnnotations();
}
