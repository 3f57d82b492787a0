/*
 * OkHttp interceptor that adds fixed product, language, content-type and party headers to each
 * request. It also adds a bearer Authorization header when the stored access token is non-empty.
 * It then sends the request and resends it for GET or HEAD while the response code is 5xx.
 */
package vn.dalriza.sdk.network;

import com.obritec.util.KPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final int RETRY_COUNT = 3;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder()
                .addHeader("Product", "DALRIZA")
                .addHeader("Accept-Language", "vi")
                .addHeader("Content-Type", "application/json")
                .addHeader("Authority-Party", "APP");
        // The token is read fresh on each request, so a token saved after login applies to the
        // next call. An empty token sends the request without Authorization.
        String token = KPreferences.INSTANCE.getAccessToken();
        if (!token.isEmpty()) {
            builder.addHeader("Authorization", "Bearer " + token);
        }

        Request request = builder.build();
        Response response = chain.proceed(request);

        // Up to 3 retries, at most 4 attempts in all, for a 5xx response to a GET or HEAD request.
        // Every retry reuses the same token.
        int retryCount = 0;
        boolean retryable = "GET".equals(request.method()) || "HEAD".equals(request.method());
        // Example: a GET that gets 503, 503, then 200 returns the 200 after three attempts. A 404,
        // or any POST response, comes back after the first attempt.
        while (retryable && response.code() >= 500 && retryCount < RETRY_COUNT) {
            retryCount++;
            // Closing the discarded response releases its body and connection before the same
            // request is sent again.
            response.close();
            response = chain.proceed(request);
        }

        return response;
    }
}
