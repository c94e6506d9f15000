/*
 * Reads and writes ArticleDetails as a JSON object with the keys id, title, price, total_price,
 * quantity and main_picture. The constructor builds the key table once and gets three shared
 * adapters from Moshi: one String adapter for id, title and main_picture, one BigDecimal adapter
 * for both prices, and an int adapter for quantity. fromJson stores each value in a local by key
 * index and, once the object ends, checks that all six were present. toJson writes the six keys in
 * a fixed order. An absent key or an explicit JSON null makes reading fail with a
 * JsonDataException.
 */
package ch.ricardo.data.models.response.bankDetails;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import shared.code.outline.helpers.OutlineHelpers;

public final class ArticleDetailsJsonAdapter extends JsonAdapter {
    /**
     * The key order defines indices 0 to 5 used by the switch in fromJson. Reordering it without
     * updating the cases would store values in the wrong properties.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<BigDecimal> bigDecimalAdapter;
    public final JsonAdapter<Integer> intAdapter;

    public ArticleDetailsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("id", "title", "price", "total_price", "quantity", "main_picture");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"i\u2026uantity\", \"main_picture\")");
        this.options = options;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapter;
        // BigDecimal is not one of Moshi's standard types, so the given Moshi instance must have
        // an adapter registered for it. Otherwise this lookup throws and the adapter cannot be
        // built.
        JsonAdapter<BigDecimal> bigDecimalAdapter = moshi.adapter(BigDecimal.class, EmptySet.INSTANCE, "price");
        Intrinsics.checkNotNullExpressionValue(bigDecimalAdapter, "moshi.adapter(BigDecimal\u2026     emptySet(), \"price\")");
        this.bigDecimalAdapter = bigDecimalAdapter;
        // Integer.TYPE selects the primitive int adapter.
        JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "quantity");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026, emptySet(), \"quantity\")");
        this.intAdapter = intAdapter;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // All locals start as null. After the loop, a null means the key was never seen, because
        // an explicit null throws inside the loop.
        Integer quantity = null;
        String id = null;
        String title = null;
        BigDecimal price = null;
        BigDecimal totalPrice = null;
        String imageUrl = null;
        while (jsonReader.hasNext()) {
            // Case -1 covers any key not in options. Its name and value are skipped, so extra
            // fields are tolerated.
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // As in every case, a repeated key overwrites the earlier value.
                    id = this.stringAdapter.fromJson(jsonReader);
                    if (id == null) {
                        JsonDataException e = Util.unexpectedNull("id", "id", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"id\", \"id\", reader)");
                        throw e;
                    }
                    break;
                case 1:
                    title = this.stringAdapter.fromJson(jsonReader);
                    if (title == null) {
                        JsonDataException e = Util.unexpectedNull("title", "title", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"tit\u2026tle\",\n            reader)");
                        throw e;
                    }
                    break;
                case 2:
                    price = this.bigDecimalAdapter.fromJson(jsonReader);
                    if (price == null) {
                        JsonDataException e = Util.unexpectedNull("price", "price", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"pri\u2026         \"price\", reader)");
                        throw e;
                    }
                    break;
                case 3:
                    totalPrice = this.bigDecimalAdapter.fromJson(jsonReader);
                    if (totalPrice == null) {
                        JsonDataException e = Util.unexpectedNull("totalPrice", "total_price", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"tot\u2026\", \"total_price\", reader)");
                        throw e;
                    }
                    break;
                case 4:
                    // Unlike the other cases, this value is unboxed through a separate local. The
                    // throw in the null branch keeps control from falling through into case 5.
                    Integer quantityValue = this.intAdapter.fromJson(jsonReader);
                    if (quantityValue != null) {
                        quantity = quantityValue.intValue();
                        break;
                    } else {
                        JsonDataException e = Util.unexpectedNull("quantity", "quantity", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"qua\u2026      \"quantity\", reader)");
                        throw e;
                    }
                case 5:
                    imageUrl = this.stringAdapter.fromJson(jsonReader);
                    if (imageUrl == null) {
                        JsonDataException e = Util.unexpectedNull("imageUrl", "main_picture", jsonReader);
                        Intrinsics.checkNotNullExpressionValue(e, "Util.unexpectedNull(\"ima\u2026  \"main_picture\", reader)");
                        throw e;
                    }
                    break;
            }
        }
        jsonReader.endObject();
        // The checks follow declaration order, so when several keys are missing the error names
        // the first one; for example, id is reported before title.
        if (id == null) {
            JsonDataException e = Util.missingProperty("id", "id", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"id\", \"id\", reader)");
            throw e;
        } else if (title == null) {
            JsonDataException e = Util.missingProperty("title", "title", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"title\", \"title\", reader)");
            throw e;
        } else if (price == null) {
            JsonDataException e = Util.missingProperty("price", "price", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"price\", \"price\", reader)");
            throw e;
        } else if (totalPrice == null) {
            JsonDataException e = Util.missingProperty("totalPrice", "total_price", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"to\u2026\", \"total_price\", reader)");
            throw e;
        } else if (quantity == null) {
            JsonDataException e = Util.missingProperty("quantity", "quantity", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"qu\u2026ity\", \"quantity\", reader)");
            throw e;
        } else {
            int intValue = quantity;
            if (imageUrl != null) {
                return new ArticleDetails(id, title, price, totalPrice, intValue, imageUrl);
            }
            JsonDataException e = Util.missingProperty("imageUrl", "main_picture", jsonReader);
            Intrinsics.checkNotNullExpressionValue(e, "Util.missingProperty(\"im\u2026, \"main_picture\", reader)");
            throw e;
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        ArticleDetails articleDetails = (ArticleDetails) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is refused instead of being written as JSON null; wrap the adapter with
        // nullSafe() to allow it.
        Objects.requireNonNull(articleDetails, "value was null! Wrap in .nullSafe() to write nullable values.");
        // The output order is fixed, regardless of the order in which keys were read.
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, articleDetails.id);
        writer.name("title");
        this.stringAdapter.toJson(writer, articleDetails.title);
        writer.name("price");
        this.bigDecimalAdapter.toJson(writer, articleDetails.price);
        writer.name("total_price");
        this.bigDecimalAdapter.toJson(writer, articleDetails.totalPrice);
        writer.name("quantity");
        // Writes the quantity, then the name of the following property
        OutlineHelpers.writeIntThenName(articleDetails.quantity, this.intAdapter, writer, "main_picture");
        this.stringAdapter.toJson(writer, articleDetails.imageUrl);
        writer.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ArticleDetails)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ArticleDetails)";
    }
}
