/*
 * Converts between CreateOrderRequest and its JSON object for Moshi. The constructor fetches one
 * delegate adapter per field type from the Moshi instance. fromJson collects keys in any order
 * into nullable locals, then checks that each required key was seen before it builds the request.
 * toJson writes all six keys in a fixed order. The position of each name in options fixes the
 * switch index in fromJson, so the two must change together.
 */
package ch.ricardo.data.models.request.buy;

import ch.ricardo.data.models.request.address.ShippingAddress;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class CreateOrderRequestJsonAdapter extends JsonAdapter {
    /**
     * selectName returns the position in this list: buyer_id is 0 and shipping_address is 5, or -1
     * for any other key.
     */
    public final JsonReader.Options options;
    /**
     * The same string adapter decodes and encodes both buyer_id and offer_id.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<BigDecimal> bigDecimalAdapter;
    public final JsonAdapter<ShippingAddress> shippingAddressAdapter;

    public CreateOrderRequestJsonAdapter(Moshi moshi) {
        super();
        JsonReader.Options names = JsonReader.Options.of("buyer_id", "offer_id", "quantity", "is_pay_by_credit_card", "total_price", "shipping_address");
        this.options = names;
        Class<String> stringType = String.class;
        EmptySet noAnnotations = EmptySet.INSTANCE;
        JsonAdapter adapter = moshi.adapter(stringType, (Set) noAnnotations, "userId");
        this.stringAdapter = adapter;
        adapter = moshi.adapter(Integer.TYPE, (Set) noAnnotations, "quantity");
        this.intAdapter = adapter;
        adapter = moshi.adapter(Boolean.TYPE, (Set) noAnnotations, "isPurchasedWithCreditCard");
        this.booleanAdapter = adapter;
        adapter = moshi.adapter(BigDecimal.class, (Set) noAnnotations, "price");
        this.bigDecimalAdapter = adapter;
        adapter = moshi.adapter(ShippingAddress.class, (Set) noAnnotations, "shippingAddress");
        this.shippingAddressAdapter = adapter;
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CreateOrderRequest)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Every local starts as null, and int and boolean are boxed, so that after the loop a null
        // means the key never appeared.
        Integer quantity = null;
        Boolean isPurchasedWithCreditCard = null;
        String userId  = null;
        String offerId = null;
        BigDecimal price = null;

        ShippingAddress shippingAddress = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            int value;
            switch(index) {
                // An unrecognised key is discarded along with its value, so the reader moves on to
                // the next pair and unknown fields are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    userId = this.stringAdapter.fromJson(reader);
                    if (userId == null) {
                        // An explicit JSON null fails here with unexpectedNull, while a key that
                        // is absent altogether fails after the loop with missingProperty.
                        throw Util.unexpectedNull("userId", "buyer_id", reader);
                    }
                    break;
                case 1:
                    offerId = this.stringAdapter.fromJson(reader);
                    if (offerId == null) {
                        throw Util.unexpectedNull("offerId", "offer_id", reader);
                    }
                    break;
                case 2:


                    Integer parsedQuantity = this.intAdapter.fromJson(reader);
                    if (parsedQuantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader);
                    }

                    value = parsedQuantity.intValue();
                    // A duplicated key is not rejected: each occurrence overwrites the previous
                    // value, so the last one wins.
                    quantity = value;
                    break;
                case 3:
                    Boolean parsedFlag = this.booleanAdapter.fromJson(reader);
                    if (parsedFlag == null) {
                        throw Util.unexpectedNull("isPurchasedWithCreditCard", "is_pay_by_credit_card", reader);
                    }
                    isPurchasedWithCreditCard = parsedFlag.booleanValue();
                    break;
                case 4:
                    price = this.bigDecimalAdapter.fromJson(reader);
                    if (price == null) {
                        throw Util.unexpectedNull("price", "total_price", reader);
                    }
                    break;
                case 5:
                    // No null check for this field, so an explicit null and an absent key both
                    // leave the address null.
                    shippingAddress = this.shippingAddressAdapter.fromJson(reader);
            }
        }

        reader.endObject();
        // Required keys are checked in this order, and only the first one missing is reported.
        // JSON that lacks both offer_id and total_price fails naming offerId/offer_id.
        if (userId == null) {
            throw Util.missingProperty("userId", "buyer_id", reader);
        } else if (offerId == null) {
            throw Util.missingProperty("offerId", "offer_id", reader);
        } else if (quantity == null) {
            throw Util.missingProperty("quantity", "quantity", reader);
        } else {
            int quantityValue = quantity;
            if (isPurchasedWithCreditCard == null) {
                throw Util.missingProperty("isPurchasedWithCreditCard", "is_pay_by_credit_card", reader);
            } else {
                boolean purchasedWithCreditCard = isPurchasedWithCreditCard;
                if (price == null) {
                    throw Util.missingProperty("price", "total_price", reader);
                } else {
                    return new CreateOrderRequest(userId, offerId, quantityValue, purchasedWithCreditCard, price, shippingAddress);
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        CreateOrderRequest request = (CreateOrderRequest)value;
        // A null value passes the cast, so this check turns it into a NullPointerException with
        // guidance before any output is written.
        Objects.requireNonNull(request, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("buyer_id");
        this.stringAdapter.toJson(writer, request.userId);
        writer.name("offer_id");
        this.stringAdapter.toJson(writer, request.offerId);
        writer.name("quantity");
        // The primitive quantity is boxed because the delegate adapter takes an Integer.
        this.intAdapter.toJson(writer, Integer.valueOf(request.quantity));
        writer.name("is_pay_by_credit_card");
        this.booleanAdapter.toJson(writer, request.isPurchasedWithCreditCard);
        writer.name("total_price");
        this.bigDecimalAdapter.toJson(writer, request.price);
        writer.name("shipping_address");
        this.shippingAddressAdapter.toJson(writer, request.shippingAddress);
        writer.endObject();
    }
}
