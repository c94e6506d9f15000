/*
 * Reads the whole response body as text and yields true only when it equals "true" in any letter
 * case; any other text gives false.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class BooleanConverter implements Converter<ResponseBody, Boolean> {

    public static final BooleanConverter instance = new BooleanConverter();

    @Override
    public Boolean convert(ResponseBody value) throws IOException {
        return Boolean.valueOf(value.string());
    }

}
