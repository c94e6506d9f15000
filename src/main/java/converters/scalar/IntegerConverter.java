/*
 * Parses the whole response body text as a decimal Integer; surrounding whitespace, non-numeric
 * text or a value beyond the int range throws NumberFormatException.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class IntegerConverter implements Converter<ResponseBody, Integer> {

    public static final IntegerConverter instance = new IntegerConverter();

    @Override
    public Integer convert(ResponseBody value) throws IOException {
        return Integer.valueOf(value.string());
    }

}
