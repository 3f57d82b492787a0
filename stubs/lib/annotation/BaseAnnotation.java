/*
 * Stand-in for the VTMap engine's base annotation class (a renderer; the one-segment package is
 * the name the engine's annotations are compiled under): nothing is drawn.
 */
package annotation;

public abstract class BaseAnnotation {
    protected BaseAnnotation() {
    }
}
