/*
 * Parses the whole response body text as a Double; Double.valueOf trims surrounding whitespace and
 * throws NumberFormatException on non-numeric text.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DoubleConverter implements Converter<ResponseBody, Double> {

    public static final DoubleConverter instance = new DoubleConverter();

    @Override
    public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }

}
