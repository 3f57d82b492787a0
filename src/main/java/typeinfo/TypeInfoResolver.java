/*
 * Maps a Class to the TypeInfo describing its subscriber methods.
 */
package typeinfo;

public interface TypeInfoResolver {

    TypeInfo resolve(Class<?> clazz);
}
