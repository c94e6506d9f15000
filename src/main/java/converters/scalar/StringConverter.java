/*
 * Returns the whole response body as text through ResponseBody.string(), with no parsing, so only
 * reading the body can fail, with an IOException.
 */
package converters.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringConverter implements Converter<ResponseBody, String> {

    public static final StringConverter instance = new StringConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }

}
