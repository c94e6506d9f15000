/*
 * Converts between an UnRegisterTokenRequest and a JSON object with the keys user_id and
 * device_id, for use through Moshi. The constructor builds the key-options table once and gets a
 * long adapter and a String adapter from the given Moshi instance. fromJson matches each incoming
 * key against that table by index, and toJson writes both keys in a fixed order. Both keys are
 * required when reading: an absent key or an explicit JSON null makes fromJson throw a
 * JsonDataException.
 */
package ch.ricardo.data.models.request.notifications;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class UnRegisterTokenRequestJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is user_id and index 1 is device_id, and the branches in fromJson depend on this
     * order. A new key must be appended here and handled under its matching index.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Long> userIdAdapter;
    public final JsonAdapter<String> deviceIdAdapter;

    public UnRegisterTokenRequestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("user_id", "device_id");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"user_id\", \"device_id\")");
        this.options = options;
        // Long.TYPE selects the primitive long adapter, requested with no qualifier annotations
        // (the empty set).
        JsonAdapter<Long> userIdAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "userId");
        Intrinsics.checkNotNullExpressionValue(userIdAdapter, "moshi.adapter(Long::clas\u2026va, emptySet(), \"userId\")");
        this.userIdAdapter = userIdAdapter;
        JsonAdapter<String> deviceIdAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "deviceId");
        Intrinsics.checkNotNullExpressionValue(deviceIdAdapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"deviceId\")");
        this.deviceIdAdapter = deviceIdAdapter;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Both locals start as null, so after the loop a null means the key never appeared; an
        // explicit null throws inside the loop instead.
        Long userId = null;
        String deviceId = null;
        while (jsonReader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any other key.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    Long userIdValue = this.userIdAdapter.fromJson(jsonReader);
                    if (userIdValue == null) {
                        // An explicit JSON null is rejected at once, and the error names both the
                        // property and its JSON key.
                        JsonDataException e = Util.unexpectedNull("userId", "user_id", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"use\u2026_id\",\n            reader)");
                        throw e;
                    }
                    userId = userIdValue.longValue();
                } else if (index == 1) {
                    // If a key repeats, each later value overwrites the earlier one, so the last
                    // occurrence wins.
                    deviceId = this.deviceIdAdapter.fromJson(jsonReader);
                    if (deviceId == null) {
                        JsonDataException e = Util.unexpectedNull("deviceId", "device_id", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"dev\u2026     \"device_id\", reader)");
                        throw e;
                    }
                }
            } else {
                // Unknown keys are consumed together with their values, so extra fields do not
                // stop parsing.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        // Required keys are checked only after the whole object is consumed. user_id is checked
        // first, so when both keys are missing the error names userId.
        jsonReader.endObject();
        if (userId == null) {
            JsonDataException e = Util.missingProperty("userId", "user_id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"userId\", \"user_id\", reader)");
            throw e;
        }
        long longValue = userId;
        if (deviceId != null) {
            return new UnRegisterTokenRequest(longValue, deviceId);
        }
        JsonDataException e = Util.missingProperty("deviceId", "device_id", jsonReader);
        Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"de\u2026Id\", \"device_id\", reader)");
        throw e;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        UnRegisterTokenRequest request = (UnRegisterTokenRequest) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails here instead of being written as JSON null; the message points
        // callers to nullSafe().
        Objects.requireNonNull(request, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Keys are always written as user_id then device_id, whatever order they were read in.
        writer.name("user_id");
        this.userIdAdapter.toJson(writer, request.userId);
        writer.name("device_id");
        this.deviceIdAdapter.toJson(writer, request.deviceId);
        writer.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(UnRegisterTokenRequest)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(UnRegisterTokenRequest)";
    }
}
