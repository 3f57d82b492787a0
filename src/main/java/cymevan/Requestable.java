/*
 * Single-method contract: request receives a ResourcePresenter typed with the same T as the
 * implementer.
 */
package cymevan;

public interface Requestable<T> {
    void request(ResourcePresenter<T> container);
}
