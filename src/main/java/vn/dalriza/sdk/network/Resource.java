package vn.dalriza.sdk.network;

/**
 * Outcome of a CDCN call handed to a ResourcePresenter: the reply (data) with its message, or an
 * error code and message, possibly with the reply that carried them.
 */
public class Resource<T> {
    private final String code;
    private final String message;
    private final T data;

    private Resource(String code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> success(T data, String message) {
        return new Resource<>(ResponseCode.SUCCESS.getCode(), message, data);
    }

    public static <T> Resource<T> error(String code, String message, T data) {
        return new Resource<>(code, message, data);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
