/*
 * Holds a payment option, an order id and a source id. It passes the same three values to the
 * PaymentSuccessArgs constructor and also keeps its own fields, which equals, hashCode, toString
 * and parceling use. writeToParcel and ParcelCreator share one field order, and createFromParcel
 * rebuilds the object through the public constructor.
 */
package ch.ricardo.ui.product.buy.payment_result;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.main.ui.buy.payment.PaymentSuccessArgs;

import ch.ricardo.ui.product.buy.change_payment_method.adapter.ProductPaymentOption;

import y0.s.b.n;

public final class PaymentSuccessDeeplinkArgs extends PaymentSuccessArgs implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public final ProductPaymentOption paymentMethod;
    public final String orderId;
    public final String sourceId;

    public PaymentSuccessDeeplinkArgs(ProductPaymentOption productPaymentOption, String orderId, String sourceId) {
        // Java requires the super call first, so the values reach PaymentSuccessArgs before n.f
        // sees them here.
        super(productPaymentOption, orderId, sourceId);
        n.f(productPaymentOption, "paymentMethod");
        n.f(orderId, "orderId");
        n.f(sourceId, "sourceId");
        this.paymentMethod = productPaymentOption;
        this.orderId = orderId;
        this.sourceId = sourceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PaymentSuccessDeeplinkArgs) {
                PaymentSuccessDeeplinkArgs paymentSuccessDeeplinkArgs = (PaymentSuccessDeeplinkArgs) obj;
                if (n.a(this.paymentMethod, paymentSuccessDeeplinkArgs.paymentMethod) && n.a(this.orderId, paymentSuccessDeeplinkArgs.orderId) && n.a(this.sourceId, paymentSuccessDeeplinkArgs.sourceId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ProductPaymentOption productPaymentOption = this.paymentMethod;
        int i = 0;
        // The hash is (methodHash * 31 + orderIdHash) * 31 + sourceIdHash; with hashes 1, 2 and 3
        // that is (31 + 2) * 31 + 3 = 1026.
        int hashCode = (productPaymentOption != null ? productPaymentOption.hashCode() : 0) * 31;
        String orderId = this.orderId;
        int hashCode2 = (hashCode + (orderId != null ? orderId.hashCode() : 0)) * 31;
        String sourceId = this.sourceId;
        if (sourceId != null) {
            i = sourceId.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PaymentSuccessDeeplinkArgs(paymentMethod=");
        builder.append(this.paymentMethod);
        builder.append(", orderId=");
        builder.append(this.orderId);
        builder.append(", sourceId=");
        builder.append(this.sourceId);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        // The order written here (payment option, order id, source id) is the order
        // createFromParcel reads. Both ids are strings, so swapping them on one side would not
        // fail but would exchange the values.
        parcel.writeParcelable(this.paymentMethod, i);
        parcel.writeString(this.orderId);
        parcel.writeString(this.sourceId);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            n.f(in, "in");
            // The class loader lets readParcelable find the ProductPaymentOption class.
            return new PaymentSuccessDeeplinkArgs((ProductPaymentOption) in.readParcelable(PaymentSuccessDeeplinkArgs.class.getClassLoader()),
                    in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            return new PaymentSuccessDeeplinkArgs[i];
        }
    }
}
