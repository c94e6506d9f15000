/*
 * Parses the whole response body text as a decimal Short; non-numeric text or a value outside
 * -32768 to 32767 throws NumberFormatException.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ShortConverter implements Converter<ResponseBody, Short> {

    public static final ShortConverter instance = new ShortConverter();

    @Override
    public Short convert(ResponseBody value) throws IOException {
        return Short.valueOf(value.string());
    }

}
