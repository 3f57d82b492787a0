/*
 * Retrofit converter factory for String and the eight primitive types with their wrappers. Request
 * bodies of any of these types become plain text through one shared converter; response bodies go
 * to a per-type converter that parses the body text. Types are compared by identity with Class
 * objects, so any other type, including generic or wildcard types, gets null, and Retrofit moves
 * on to the next registered factory.
 */
package app.retrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class PrimitiveConverterFactory extends Converter.Factory {

    /**
     * The only way to get an instance, since the constructor is private; each call returns a new
     * factory.
     */
    public static PrimitiveConverterFactory create() {
        return new PrimitiveConverterFactory();
    }

    private PrimitiveConverterFactory() {
    }

    /**
     * Every matched type shares PlainTextRequestBodyConverter.INSTANCE, which writes
     * String.valueOf of the value, so true becomes "true" and 42 becomes "42".
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (boolean.class == type || Boolean.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (byte.class == type || Byte.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (char.class == type || Character.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (double.class == type || Double.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (float.class == type || Float.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (int.class == type || Integer.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (long.class == type || Long.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        if (short.class == type || Short.class == type) {
            return PlainTextRequestBodyConverter.INSTANCE;
        }
        // Other types are handled by other converter factories.
        return null;
    }

    /**
     * Each response type maps to a converter that reads the body as text and parses it; parse
     * failures surface from that converter's convert.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class == type) {
            return StringResponseBodyConverter.INSTANCE;
        }
        if (Boolean.class == type || boolean.class == type) {
            return BooleanResponseBodyConverter.INSTANCE;
        }
        if (Byte.class == type || byte.class == type) {
            return ByteResponseBodyConverter.INSTANCE;
        }
        if (Character.class == type || char.class == type) {
            return CharacterResponseBodyConverter.INSTANCE;
        }
        if (Double.class == type || double.class == type) {
            return DoubleResponseBodyConverter.INSTANCE;
        }
        if (Float.class == type || float.class == type) {
            return FloatResponseBodyConverter.INSTANCE;
        }
        if (Integer.class == type || int.class == type) {
            return IntegerResponseBodyConverter.INSTANCE;
        }
        if (Long.class == type || long.class == type) {
            return LongResponseBodyConverter.INSTANCE;
        }
        if (Short.class == type || short.class == type) {
            return ShortResponseBodyConverter.INSTANCE;
        }
        // Other types are handled by other converter factories.
        return null;
    }
}
