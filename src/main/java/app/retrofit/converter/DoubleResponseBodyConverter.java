/*
 * Reads the whole response body as text and parses it with Double.valueOf; text that is not a
 * number throws NumberFormatException.
 */
package app.retrofit.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {

    static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

    @Override
    public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
