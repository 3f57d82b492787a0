/*
 * Subclass of HeaderInterceptor that replaces its intercept entirely. It adds the same four fixed
 * headers but never an Authorization header. It then retries any non-2xx response up to three
 * times for GET, HEAD, PUT, DELETE and OPTIONS, so POST and PATCH responses return after one
 * attempt.
 */
package vn.dalriza.sdk.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor extends HeaderInterceptor {
    private static final int RETRY_COUNT = 3;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request()
                .newBuilder()
                .addHeader("Product", "DALRIZA")
                .addHeader("Accept-Language", "vi")
                .addHeader("Content-Type", "application/json")
                .addHeader("Authority-Party", "APP")
                .build();

        Response response = chain.proceed(request);

        int retryCount = 0;
        // Up to 3 retries after the first call, so at most 4 attempts. Any non-2xx response,
        // including 401 and 404, is retried, but only for idempotent methods.
        while (isIdempotent(request.method()) && !response.isSuccessful() && retryCount < RETRY_COUNT) {
            retryCount++;
            // The discarded response is closed so its body and connection are freed before the
            // resend.
            response.close();
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * Matches exact uppercase method names. POST and PATCH are not in the set, so they are never
     * resent.
     */
    private static boolean isIdempotent(String method) {
        return "GET".equals(method) || "HEAD".equals(method) || "PUT".equals(method)
                || "DELETE".equals(method) || "OPTIONS".equals(method);
    }
}
