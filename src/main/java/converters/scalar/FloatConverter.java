/*
 * Parses the whole response body text as a Float; Float.valueOf trims surrounding whitespace and
 * throws NumberFormatException on non-numeric text.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class FloatConverter implements Converter<ResponseBody, Float> {

    public static final FloatConverter instance = new FloatConverter();

    @Override
    public Float convert(ResponseBody value) throws IOException {
        return Float.valueOf(value.string());
    }

}
