/*
 * Wraps a Retrofit call so its outcome reaches either a ResourcePresenter (through request) or a
 * RequestCallback (through enqueue), both built on the wrapped call's asynchronous enqueue. Each
 * Retrofit callback is handed to callbackExecutor, so presenter and callback methods run on that
 * executor's thread. Replies are read as BaseResponse: a 200 body is used as is, and any other
 * status has its error body parsed with Gson. Both paths share the single wrapped call, and a
 * Retrofit call runs only once, so repeating a request needs clone().
 */
package cymevan;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import vn.dalriza.sdk.network.BaseResponse;
import vn.dalriza.sdk.network.Resource;
import vn.dalriza.sdk.network.ResponseCode;

/**
 * Adapts a Retrofit Call to Requestable (and to the eVoucher API's ApiCall), delivering each
 * completion callback to the presenter through callbackExecutor rather than on the network
 * callback thread.
 */
public class ExecutorCall<T> implements Requestable<T>, ApiCall<T> {
    /**
     * The one call both request and enqueue start; enqueuing it a second time is rejected by
     * Retrofit, which is why clone() exists.
     */
    private Call<T> call;
    private Executor callbackExecutor;

    public ExecutorCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * Compares with equals against the enum codes, so code must be non-null; any code matching
     * none of the three yields the generic text.
     */
    private String toErrorMessage(String code) {
        if (code.equals(ResponseCode.SOCKET_TIMEOUT.getCode())) return "Timeout";
        if (code.equals(ResponseCode.UNAUTHORISED.getCode())) return "Unauthorised";
        if (code.equals(ResponseCode.NOT_FOUND.getCode())) return "Not found";
        return "Something went wrong";
    }

    @Override
    public void request(final ResourcePresenter<T> presenter) {
        // A null presenter skips every UI call here and in the callbacks, but the request is still
        // sent.
        if (presenter != null) {
            presenter.showLoading();
        }

        call.enqueue(new Callback<T>() {
            // An HttpException's numeric status is turned into a string before lookup and its
            // Resource code is left empty, while timeouts and other failures carry their enum
            // code; every branch ends with hideLoading(false).
            private void handleFailure(ResourcePresenter presenter, Throwable t) {
                if (presenter != null) {
                    Resource error;
                    if (t instanceof HttpException) {
                        error = Resource.error("", toErrorMessage(String.valueOf(((HttpException) t).code())), null);
                    } else if (t instanceof SocketTimeoutException) {
                        error = Resource.error(ResponseCode.SOCKET_TIMEOUT.getCode(), toErrorMessage(ResponseCode.SOCKET_TIMEOUT.getCode()), null);
                    } else {
                        error = Resource.error(ResponseCode.COMMON_ERROR.getCode(), toErrorMessage(ResponseCode.COMMON_ERROR.getCode()), null);
                    }
                    presenter.showMessage(error);
                    presenter.hideLoading(false);
                }
            }

            private static void handleResponse(ResourcePresenter presenter, Response response) {
                if (presenter == null) return;
                // Only exactly 200 reads the body; any other status, including other 2xx codes,
                // takes the error-body path below.
                if (response.code() == 200) {
                    Object body = response.body();
                    if (body instanceof BaseResponse) {
                        BaseResponse resource = (BaseResponse) body;
                        // Only a SUCCESS status calls onResult and hideLoading(true); every other
                        // status is shown as an error that still carries the parsed body.
                        if (resource.getStatus().getCode().equals(ResponseCode.SUCCESS.getCode())) {
                            presenter.onResult(Resource.success(body, resource.getStatus().getMessage() != null ? resource.getStatus().getMessage() : ""));
                            presenter.hideLoading(true);
                        } else if (resource.getStatus().getCode().equals(ResponseCode.AUTHENTICATION_VERIFY_OTP.getCode())) {
                            presenter.showMessage(Resource.error(
                                    resource.getStatus().getCode() != null ? resource.getStatus().getCode() : "",
                                    resource.getStatus().getDisplayMessage() != null ? resource.getStatus().getDisplayMessage() : "",
                                    body));
                            presenter.hideLoading(false);
                        } else {
                            presenter.showMessage(Resource.error(
                                    resource.getStatus().getCode() != null ? resource.getStatus().getCode() : "",
                                    resource.getStatus().getDisplayMessage() != null ? resource.getStatus().getDisplayMessage() : "",
                                    body));
                            presenter.hideLoading(false);
                        }
                    } else {
                        // Thrown on the executor thread, so neither showMessage nor hideLoading is
                        // called for such a reply.
                        throw new IllegalArgumentException("Object must be extended from vn.dalriza.sdk.network.BaseResponse");
                    }
                } else {
                    try {
                        ResponseBody errorBody = response.errorBody();
                        // A missing error body becomes an empty string; if parsing fails or gives
                        // no status, the catch reports COMMON_ERROR with an empty message.
                        String body = errorBody != null ? errorBody.string() : "";
                        Gson gson = new Gson();
                        BaseResponse resource = gson.fromJson(body, BaseResponse.class);
                        presenter.showMessage(Resource.error(
                                resource.getStatus().getCode() != null ? resource.getStatus().getCode() : "",
                                resource.getStatus().getDisplayMessage() != null ? resource.getStatus().getDisplayMessage() : "",
                                null));
                    } catch (Exception e) {
                        e.printStackTrace();
                        presenter.showMessage(Resource.error(ResponseCode.COMMON_ERROR.getCode(), "", null));
                    }
                    // Runs after either the parsed message or the fallback, so loading always ends
                    // for non-200 replies.
                    presenter.hideLoading(false);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Hands the work to the executor instead of touching the presenter on Retrofit's
                // callback thread.
                callbackExecutor.execute(() -> handleFailure(presenter, t));
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callbackExecutor.execute(() -> handleResponse(presenter, response));
            }
        });
    }

    /**
     * ApiCall: a 200 reply whose status is SUCCESS goes to onSuccess; another status or HTTP
     * error to onError with the reply's code and display message; a timeout or no reply to
     * onSpecialError (L4, L2). onComplete always follows.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <R> void enqueue(final vn.dalriza.sdk.ws.RequestCallback<R> callback) {
        // Called at once on the caller's thread, before the request starts; all later callbacks go
        // through the executor.
        callback.onStart();
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callbackExecutor.execute(() -> {
                    callback.onSpecialError(t instanceof SocketTimeoutException ? "L4" : "L2", toErrorMessage(ResponseCode.COMMON_ERROR.getCode()));
                    callback.onComplete();
                });
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callbackExecutor.execute(() -> {
                    BaseResponse body = null;
                    try {
                        // A body that is not a BaseResponse throws ClassCastException here, which
                        // the catch swallows, leaving body null.
                        body = response.code() == 200 ? (BaseResponse) response.body()
                                : new Gson().fromJson(response.errorBody() != null ? response.errorBody().string() : "", BaseResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no usable body the code is COMMON_ERROR and the message comes from the
                    // HTTP status through toErrorMessage.
                    if (body == null || body.getStatus() == null) {
                        callback.onError(ResponseCode.COMMON_ERROR.getCode(), toErrorMessage(String.valueOf(response.code())), null, null, null);
                    } else if (response.code() == 200 && ResponseCode.SUCCESS.getCode().equals(body.getStatus().getCode())) {
                        // Unchecked cast: R is never compared with the body's real type.
                        callback.onSuccess((R) body);
                    } else {
                        callback.onError(body.getStatus().getCode(), body.getStatus().getDisplayMessage(), null, null, null);
                    }
                    // Runs after whichever of the three branches ran, so onComplete follows every
                    // reply.
                    callback.onComplete();
                });
            }
        });
    }

    @Override
    public Requestable<T> clone() {
        // Gives a fresh, unexecuted copy of the call with the same executor, so the copy can be
        // requested again.
        return new ExecutorCall<>(call.clone(), callbackExecutor);
    }
}
