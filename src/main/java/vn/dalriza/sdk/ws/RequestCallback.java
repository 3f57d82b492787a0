package vn.dalriza.sdk.ws;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;

/**
 * Receives the outcome of one WebService call on the UI thread. With a screen (controller), a
 * progress dialog runs from onStart to onComplete, errors are shown on it and code 09 (session
 * expired) ends the session; nothing is delivered to a screen that is no longer valid.
 */
public abstract class RequestCallback<T> {

    /**
     * Local failures (L1 undecryptable, L2 no reply, L3 exception, L4 timeout) and 09 (session
     * expired) go to onSpecialError instead of onError.
     */
    public static final List<String> ERROR_SPECIAL_CASE = Arrays.asList("L1", "L2", "L3", "L4", "09");

    public BaseView controller;

    public RequestCallback() {
    }

    public RequestCallback(BaseView controller) {
        this.controller = controller;
    }

    public void onStart() {
        if (isShown()) {
            controller.showProgressDialog();
        }
    }

    public void onComplete() {
        if (isShown()) {
            controller.hideProgressDialog();
        }
    }

    public abstract void onSuccess(T result);

    /**
     * A reply with an error code. With a hotline number (ccPhone) the message offers to call it.
     */
    public void onError(String code, String message, String errorLocation, String ccPhone, Response result) {
        if (!isShown()) {
            return;
        }
        if (ccPhone != null && !ccPhone.trim().isEmpty()) {
            controller.showMsgAndCall(null, message, ccPhone);
        } else {
            controller.showError(null, message);
        }
    }

    public void onSpecialError(String code, String message) {
        if (!isShown()) {
            return;
        }
        if ("09".equals(code)) {
            controller.onSessionTimedOut();
        } else {
            controller.showError(null, message);
        }
    }

    /**
     * A reply that could not be parsed.
     */
    public void onException(Exception e) {
        e.printStackTrace();
    }

    /**
     * The response class given as T by the (possibly anonymous) subclass.
     */
    @SuppressWarnings("unchecked")
    public Class<T> getGenericClass() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != RequestCallback.class) {
            c = c.getSuperclass();
        }
        Type type = c == null ? null : c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
            if (arg instanceof ParameterizedType) {
                return (Class<T>) ((ParameterizedType) arg).getRawType();
            }
        }
        return (Class<T>) Response.class;
    }

    private boolean isShown() {
        return controller != null && controller.isValid();
    }
}
