package shared.code.outline.helpers;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * The shared code that R8 outlined from the older bank-details models and their adapters, written from their calls:
 * a toString's builder started with its prefix, finished with the last value and the suffix, and an adapter's int
 * value written before the following property's name.
 */
public final class OutlineHelpers {
    private OutlineHelpers() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String finishBuilder(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void writeIntThenName(int value, JsonAdapter<Integer> adapter, JsonWriter writer, String name)
            throws IOException {
        adapter.toJson(writer, value);
        writer.name(name);
    }
}
