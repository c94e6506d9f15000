/*
 * Lists shipping methods, each paired with an integer filter code and an Android string resource
 * id for its label. The codes run 0 to 15 in declaration order, so each code equals the constant's
 * ordinal(), though getFilterCode is the explicit source.
 */
package ch.ricardo.ui.checkout.models;

import com.qxl.Client.R;

public enum ShippingMethodType {
    AS_DESCRIBED(0,R.string.Shipping_Method_Described),
    LETTER_A(1,R.string.Shipping_Method_LetterA),
    LETTER_B(2,R.string.Shipping_Method_LetterB),
    PARCEL_A(3,R.string.Shipping_Method_ParcelA),
    PARCEL_B(4,R.string.Shipping_Method_ParcelB),
    REGISTERED_MAIL(5,R.string.Shipping_Method_Registered_Mail),
    CASH_ON_DELIVERY(6,R.string.Shipping_Method_Cash_On_Delivery),
    FORWARDER_OR_COURIER(7,R.string.Shipping_Method_Forwarder_Or_Courier),
    PICKUP(8,R.string.Shipping_Method_Pickup),
    SHIPPING_BY_THE_SELLER(9,R.string.Shipping_Method_Shipping_By_The_Seller),
    SHIPPING_FROM_ABROAD(10,R.string.Shipping_Method_Shipping_From_Abroad),
    FORWARDER(11,R.string.Shipping_Method_Forwarder),
    COURIER(12,R.string.Shipping_Method_Courier),
    POST_PLUS_LETTER_A(13,R.string.Shipping_Method_Post_Plus_LetterA),
    SWISS_EXPRESS(14,R.string.Shipping_Method_Swiss_Express),
    DHL(15,R.string.Shipping_Method_DHL);

    private final int filterCode;
    /**
     * Held as a boxed Integer, so getDescriptionRes returns an Integer that callers unbox to pass
     * as a resource id.
     */
    private final Integer descriptionRes;

    /**
     * The int R.string constants are autoboxed into descriptionRes when each constant is built.
     */
    ShippingMethodType(int filterCode,Integer descriptionRes) {
        this.filterCode = filterCode;
        this.descriptionRes = descriptionRes;
    }

    public final Integer getDescriptionRes() {
        return descriptionRes;
    }

    public final int getFilterCode() {
        return filterCode;
    }
}
