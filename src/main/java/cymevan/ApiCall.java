package cymevan;

import vn.dalriza.sdk.ws.RequestCallback;

public interface ApiCall<T> {
    /**
     * Gọi API theo kiểu lập danh sách (enquee).
     */
    <R> void enqueue(RequestCallback<R> callback);
}
