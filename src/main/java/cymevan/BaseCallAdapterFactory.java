package cymevan;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Adapts Retrofit service methods that return Requestable<T> or ApiCall<T> (the eVoucher API).
 * Returning null for any other type lets Retrofit try the next registered factory.
 */
public class BaseCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = CallAdapter.Factory.getRawType(type);
        if (raw != Requestable.class && raw != ApiCall.class) {
            return null;
        }

        // The return type must carry a type parameter, e.g. Requestable<ResponseBody>
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("BaseCall must have generic type (e.g., BaseCall<ResponseBody>)");
        }
        // Takes T from Requestable<T>, so Requestable<ResponseBody> gives ResponseBody. Calls are
        // wrapped in ExecutorCall with Retrofit's callback executor.
        Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
        Executor callbackExecutor = retrofit.callbackExecutor();
        return new BaseCallAdapter<>(responseType, callbackExecutor);
    }

    private class BaseCallAdapter<R> implements CallAdapter<R, ExecutorCall<R>> {

        private Executor callbackExecutor;

        private Type responseType;

        private BaseCallAdapter(Type responseType, Executor callbackExecutor) {
            this.responseType = responseType;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public ExecutorCall<R> adapt(Call<R> call) {
            return new ExecutorCall<>(call, callbackExecutor);
        }

    }
}
