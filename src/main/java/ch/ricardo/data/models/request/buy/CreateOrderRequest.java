/*
 * Holds one order request as six final fields. The @Json names map each constructor parameter to a
 * snake_case JSON key, and CreateOrderRequestJsonAdapter reads and writes those same keys. equals,
 * hashCode and toString each walk all six fields in declaration order, so a new field must be
 * added to each of them and to the adapter.
 */
package ch.ricardo.data.models.request.buy;

import ch.ricardo.data.models.request.address.ShippingAddress;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class CreateOrderRequest {

    public final String userId;

    public final String offerId;

    public final int quantity;

    /**
     * Travels under the key is_pay_by_credit_card, not under the field's own name.
     */
    public final boolean isPurchasedWithCreditCard;

    /**
     * Sent as total_price. BigDecimal.equals also compares scale, so prices 1.0 and 1.00 make two
     * requests unequal, and hashCode agrees with that.
     */
    public final BigDecimal price;

    /**
     * The adapter requires every other field but accepts an absent or null shipping_address, so
     * this may be null.
     */
    public final ShippingAddress shippingAddress;

    public CreateOrderRequest(@Json(name = "buyer_id") String userId,
                              @Json(name = "offer_id") String offerId,
                              int quantity,
                              @Json(name = "is_pay_by_credit_card") boolean isPurchasedWithCreditCard,
                              @Json(name = "total_price") BigDecimal price,
                              @Json(name = "shipping_address") ShippingAddress shippingAddress) {
        this.userId = userId;
        this.offerId = offerId;
        this.quantity = quantity;
        this.isPurchasedWithCreditCard = isPurchasedWithCreditCard;
        this.price = price;
        this.shippingAddress = shippingAddress;
    }

    /**
     * Builds a fresh instance purely from the six arguments; no value is taken from this instance.
     */
    public final CreateOrderRequest copy(@Json(name = "buyer_id") String userId,
                                         @Json(name = "offer_id") String offerId,
                                         int quantity,
                                         @Json(name = "is_pay_by_credit_card") boolean isPurchasedWithCreditCard,
                                         @Json(name = "total_price") BigDecimal price,
                                         @Json(name = "shipping_address") ShippingAddress shippingAddress) {
        return new CreateOrderRequest(userId, offerId, quantity, isPurchasedWithCreditCard, price, shippingAddress);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateOrderRequest) {
                CreateOrderRequest request = (CreateOrderRequest) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals,
                // so null ids or address compare without throwing.
                return Intrinsics.areEqual(userId, request.userId) && Intrinsics.areEqual(offerId, request.offerId) && quantity == request.quantity && isPurchasedWithCreditCard == request.isPurchasedWithCreditCard && Intrinsics.areEqual(price, request.price) && Intrinsics.areEqual(shippingAddress, request.shippingAddress);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String text = userId;
        // Standard 31-multiplier chain in which a null field adds 0. With only quantity set to 2
        // and the flag false, the result is 2*31^3 = 59582.
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = offerId;
        int partial = ((result + (text != null ? text.hashCode() : 0)) * 31 + quantity) * 31;
        boolean flag = isPurchasedWithCreditCard;
        // A true flag adds 1 and a false one adds 0; the following if sets the same value again.
        int flagHash = flag ? 1 : 0;
        if (flag) {
            flagHash = 1;
        }

        result = (partial + flagHash) * 31;
        BigDecimal priceValue = price;
        result = (result + (priceValue != null ? priceValue.hashCode() : 0)) * 31;
        ShippingAddress address = shippingAddress;
        return result + (address != null ? address.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CreateOrderRequest(userId=");
        builder.append(userId);
        builder.append(", offerId=");
        builder.append(offerId);
        builder.append(", quantity=");
        builder.append(quantity);
        builder.append(", isPurchasedWithCreditCard=");
        builder.append(isPurchasedWithCreditCard);
        builder.append(", price=");
        builder.append(price);
        builder.append(", shippingAddress=");
        builder.append(shippingAddress);
        builder.append(")");
        return builder.toString();
    }
}
