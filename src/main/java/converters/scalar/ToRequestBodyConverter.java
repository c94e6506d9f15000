/*
 * Turns any value into a text/plain UTF-8 request body holding its String.valueOf text, so 42 is
 * sent as "42" and a null value as "null".
 */
package converters.scalar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/** Converter from arbitrary types to {@link RequestBody}. */
public final class ToRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * One raw-typed instance serves every scalar type because convert keeps no state.
     */
    public static final ToRequestBodyConverter<Object> instance = new ToRequestBodyConverter<>();

    public static final MediaType mediaType = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(mediaType, String.valueOf(value));
    }

}
