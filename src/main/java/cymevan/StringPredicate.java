/*
 * Single-method test on a string, usable as a lambda target.
 */
package cymevan;

public interface StringPredicate {

    boolean test(String s);

}
