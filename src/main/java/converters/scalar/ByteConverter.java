/*
 * Parses the whole response body text as a decimal Byte; non-numeric text or a value outside -128
 * to 127 throws NumberFormatException.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ByteConverter implements Converter<ResponseBody, Byte> {

    public static final ByteConverter instance = new ByteConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }

}
