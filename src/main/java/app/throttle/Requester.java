package app.throttle;

/**
 * Requests a limited number of items on demand.
 */
public interface Requester {

    /**
     * Requests up to the given number of vertices.
     *
     * @param maxVertices Maximum number of vertices to retrieve.
     */
    public void request(long maxVertices);
}
