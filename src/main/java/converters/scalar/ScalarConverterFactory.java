/*
 * Chooses Retrofit converters for String and for each primitive type and its boxed type, matching
 * the requested Type by reference. Request bodies of all seventeen matched types go through the
 * one shared ToRequestBodyConverter. Each response type maps to the converter for its boxed form.
 * Any other type yields null, which lets Retrofit ask the next registered factory.
 */
package converters.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory for {@link String}, primitives and their boxed types.
 *
 * <p>Request bodies are sent as {@code text/plain; charset=UTF-8}.
 */
public final class ScalarConverterFactory extends Converter.Factory {

    // Request body converter for the supported scalar types.
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only a raw Class object can match these == checks, so a parameterized type such as
        // List<String> or a wildcard never does.
        if (type == String.class) {
            return ToRequestBodyConverter.instance;
        }
        // Primitive and boxed forms are checked separately because boolean.class and Boolean.class
        // are distinct Class objects.
        if (type == Boolean.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == boolean.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == Byte.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == byte.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == Character.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == char.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == Double.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == double.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == Float.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == float.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == Integer.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == int.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == Long.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == long.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == Short.class) {
            return ToRequestBodyConverter.instance;
        }
        if (type == short.class) {
            return ToRequestBodyConverter.instance;
        }
        // Returning null tells Retrofit this factory cannot handle the type, so it tries the next
        // factory, or fails if no factory accepts the type.
        return null;
    }

    /**
     * A primitive return type shares the converter of its wrapper, e.g. long and Long both get
     * LongConverter.instance, so a body of "42" becomes 42L in either case.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (type == String.class) {
            // String needs no parsing, so its converter hands back the body text as it is.
            return StringConverter.instance;
        }
        if (type == Boolean.class) {
            return BooleanConverter.instance;
        }
        if (type == boolean.class) {
            return BooleanConverter.instance;
        }
        if (type == Byte.class) {
            return ByteConverter.instance;
        }
        if (type == byte.class) {
            return ByteConverter.instance;
        }
        if (type == Character.class) {
            // Both char forms get the converter that demands a body of exactly one character.
            return CharacterConverter.instance;
        }
        if (type == char.class) {
            return CharacterConverter.instance;
        }
        if (type == Double.class) {
            return DoubleConverter.instance;
        }
        if (type == double.class) {
            return DoubleConverter.instance;
        }
        if (type == Float.class) {
            return FloatConverter.instance;
        }
        if (type == float.class) {
            return FloatConverter.instance;
        }
        if (type == Integer.class) {
            return IntegerConverter.instance;
        }
        if (type == int.class) {
            return IntegerConverter.instance;
        }
        if (type == Long.class) {
            return LongConverter.instance;
        }
        if (type == long.class) {
            return LongConverter.instance;
        }
        if (type == Short.class) {
            return ShortConverter.instance;
        }
        if (type == short.class) {
            return ShortConverter.instance;
        }
        // Unknown types return null here as well, so the order in which factories are registered
        // decides which converter Retrofit ends up using for them.
        return null;
    }

}
