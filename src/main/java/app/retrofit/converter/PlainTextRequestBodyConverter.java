/*
 * Writes any value as a text/plain UTF-8 request body holding String.valueOf(value), so null
 * becomes the text "null". The private constructor leaves INSTANCE as the only instance.
 */
package app.retrofit.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class PlainTextRequestBodyConverter<T> implements Converter<T, RequestBody> {

    static final PlainTextRequestBodyConverter<Object> INSTANCE = new PlainTextRequestBodyConverter<>();

    private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    private PlainTextRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
