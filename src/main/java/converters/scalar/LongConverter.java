/*
 * Parses the whole response body text as a decimal Long; whitespace, non-numeric text or a value
 * beyond the long range throws NumberFormatException.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LongConverter implements Converter<ResponseBody, Long> {

    public static final LongConverter instance = new LongConverter();

    @Override
    public Long convert(ResponseBody value) throws IOException {
        return Long.valueOf(value.string());
    }

}
