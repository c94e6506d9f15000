/*
 * Reads and writes BankTransferData as a JSON object with the keys address, reference_number,
 * participant_number and esr_code. One String adapter from Moshi serves all four properties.
 * fromJson stores each value by its index in the options table and skips unknown keys. An explicit
 * null throws as soon as it is read; once the object closes, the first required key that never
 * appeared causes a JsonDataException. toJson writes the four keys in the same fixed order.
 */
package ch.ricardo.data.models.response.bankDetails;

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

public final class BankTransferDataJsonAdapter extends JsonAdapter {
    /**
     * The index checks 0 to 3 in fromJson follow this key order.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public BankTransferDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("address", "reference_number", "participant_number", "esr_code");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"a\u2026pant_number\", \"esr_code\")");
        this.options = options;
        // Fetched once under the name paymentReceiver and reused for all four string fields.
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "paymentReceiver");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026\n      \"paymentReceiver\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String paymentReceiver = null;
        String referenceNumber = null;
        String accountNumber = null;
        String esrCode = null;
        while (jsonReader.hasNext()) {
            // Returns the key's position in options, or -1 when it is not one of the four keys.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    paymentReceiver = this.stringAdapter.fromJson(jsonReader);
                    if (paymentReceiver == null) {
                        // Errors name both the Java property and the JSON key, for example
                        // paymentReceiver and address.
                        JsonDataException e = Util.unexpectedNull("paymentReceiver", "address", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"pay\u2026iver\", \"address\", reader)");
                        throw e;
                    }
                } else if (index == 1) {
                    referenceNumber = this.stringAdapter.fromJson(jsonReader);
                    if (referenceNumber == null) {
                        JsonDataException e = Util.unexpectedNull("referenceNumber", "reference_number", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"ref\u2026eference_number\", reader)");
                        throw e;
                    }
                } else if (index == 2) {
                    accountNumber = this.stringAdapter.fromJson(jsonReader);
                    if (accountNumber == null) {
                        JsonDataException e = Util.unexpectedNull("accountNumber", "participant_number", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"acc\u2026ticipant_number\", reader)");
                        throw e;
                    }
                } else if (index == 3) {
                    esrCode = this.stringAdapter.fromJson(jsonReader);
                    if (esrCode == null) {
                        // Reported as ESRCode, the same spelling as the constructor's null check.
                        JsonDataException e = Util.unexpectedNull("ESRCode", "esr_code", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"ESR\u2026      \"esr_code\", reader)");
                        throw e;
                    }
                }
            } else {
                // Unknown keys are consumed along with their values, so parsing continues at the
                // next key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Required keys are checked in declaration order. If address and esr_code are both
        // missing, only paymentReceiver is reported.
        if (paymentReceiver == null) {
            JsonDataException e = Util.missingProperty("paymentReceiver", "address", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"pa\u2026       \"address\", reader)");
            throw e;
        } else if (referenceNumber == null) {
            JsonDataException e = Util.missingProperty("referenceNumber", "reference_number", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"re\u2026eference_number\", reader)");
            throw e;
        } else if (accountNumber == null) {
            JsonDataException e = Util.missingProperty("accountNumber", "participant_number", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"ac\u2026ticipant_number\", reader)");
            throw e;
        } else if (esrCode != null) {
            return new BankTransferData(paymentReceiver, referenceNumber, accountNumber, esrCode);
        } else {
            JsonDataException e = Util.missingProperty("ESRCode", "esr_code", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"ES\u2026ode\", \"esr_code\", reader)");
            throw e;
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        BankTransferData bankTransferData = (BankTransferData) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Rejects a null value; use nullSafe() to write JSON null instead.
        Objects.requireNonNull(bankTransferData, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("address");
        this.stringAdapter.toJson(writer, bankTransferData.paymentReceiver);
        writer.name("reference_number");
        this.stringAdapter.toJson(writer, bankTransferData.referenceNumber);
        writer.name("participant_number");
        this.stringAdapter.toJson(writer, bankTransferData.accountNumber);
        writer.name("esr_code");
        this.stringAdapter.toJson(writer, bankTransferData.esrCode);
        writer.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(BankTransferData)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(BankTransferData)";
    }
}
