/*
 * Only the payment option, order id and source id go to PaymentSuccessArgs. The article fields,
 * price and flag live only in this subclass. Values pass through an Android Parcel in one fixed
 * order, which the nested ParcelCreator mirrors when it rebuilds the object through the
 * seven-argument constructor. equals and hashCode compare all seven fields, and toString lists
 * them in declaration order.
 */
package ch.ricardo.ui.product.buy.payment_result;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.main.ui.buy.payment.PaymentSuccessArgs;

import ch.ricardo.ui.product.buy.change_payment_method.adapter.ProductPaymentOption;

import java.math.BigDecimal;

import y0.s.b.n;

/**
 * Success arguments that add article title, image, price and a torlazo flag to the payment method,
 * order id and source id.
 */
public final class PaymentSuccessInternalArgs extends PaymentSuccessArgs implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public final ProductPaymentOption paymentMethod;
    public final String sourceId;
    public final String orderId;
    public final String articleTitle;
    public final String articleImage;
    public final BigDecimal price;
    public final boolean isTorlazoPayment;

    public PaymentSuccessInternalArgs(ProductPaymentOption productPaymentOption, String sourceId, String orderId, String articleTitle, String articleImage, BigDecimal price, boolean torlazoPayment) {
        // The constructor takes sourceId before orderId, but PaymentSuccessArgs receives them as
        // orderId then sourceId. Since both are strings, a swapped call compiles and silently
        // exchanges them.
        super(productPaymentOption, orderId, sourceId);
        // sourceId and articleImage are not passed to n.f; hashCode maps a null in either to 0,
        // and toString prints it as null.
        n.f(productPaymentOption, "paymentMethod");
        n.f(orderId, "orderId");
        n.f(articleTitle, "articleTitle");
        n.f(price, "price");
        this.paymentMethod = productPaymentOption;
        this.sourceId = sourceId;
        this.orderId = orderId;
        this.articleTitle = articleTitle;
        this.articleImage = articleImage;
        this.price = price;
        this.isTorlazoPayment = torlazoPayment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PaymentSuccessInternalArgs) {
                PaymentSuccessInternalArgs paymentSuccessInternalArgs = (PaymentSuccessInternalArgs) obj;
                if (n.a(this.paymentMethod, paymentSuccessInternalArgs.paymentMethod) && n.a(this.sourceId, paymentSuccessInternalArgs.sourceId) && n.a(this.orderId, paymentSuccessInternalArgs.orderId) && n.a(this.articleTitle, paymentSuccessInternalArgs.articleTitle) && n.a(this.articleImage, paymentSuccessInternalArgs.articleImage) && n.a(this.price, paymentSuccessInternalArgs.price) && this.isTorlazoPayment == paymentSuccessInternalArgs.isTorlazoPayment) {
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
        int i2 = 0;
        // Each field folds in as hash = hash * 31 + fieldHash, with the torlazo flag adding 1 or 0
        // last.
        int hashCode = (productPaymentOption != null ? productPaymentOption.hashCode() : 0) * 31;
        String sourceId = this.sourceId;
        int hashCode2 = (hashCode + (sourceId != null ? sourceId.hashCode() : 0)) * 31;
        String orderId = this.orderId;
        int hashCode3 = (hashCode2 + (orderId != null ? orderId.hashCode() : 0)) * 31;
        String articleTitle = this.articleTitle;
        int hashCode4 = (hashCode3 + (articleTitle != null ? articleTitle.hashCode() : 0)) * 31;
        String articleImage = this.articleImage;
        int hashCode5 = (hashCode4 + (articleImage != null ? articleImage.hashCode() : 0)) * 31;
        BigDecimal bigDecimal = this.price;
        if (bigDecimal != null) {
            i2 = bigDecimal.hashCode();
        }
        int i3 = (hashCode5 + i2) * 31;
        boolean torlazo = this.isTorlazoPayment;
        if (torlazo) {
            torlazo = true;
        }
        // For example, if every object hash is 0, the result is 1 when the flag is true and 0 when
        // it is false.
        return i3 + (torlazo ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PaymentSuccessInternalArgs(paymentMethod=");
        builder.append(this.paymentMethod);
        builder.append(", sourceId=");
        builder.append(this.sourceId);
        builder.append(", orderId=");
        builder.append(this.orderId);
        builder.append(", articleTitle=");
        builder.append(this.articleTitle);
        builder.append(", articleImage=");
        builder.append(this.articleImage);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", isTorlazoPayment=");
        builder.append(this.isTorlazoPayment);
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
        // The write order is payment option, sourceId, orderId, articleTitle, articleImage, price,
        // flag. The four strings are positional, so ParcelCreator must read them in this same
        // order.
        parcel.writeParcelable(this.paymentMethod, i);
        parcel.writeString(this.sourceId);
        parcel.writeString(this.orderId);
        parcel.writeString(this.articleTitle);
        parcel.writeString(this.articleImage);
        // BigDecimal is not Parcelable, so the price goes through Java serialization and is cast
        // back after readSerializable.
        parcel.writeSerializable(this.price);
        // The flag is written as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(this.isTorlazoPayment ? 1 : 0);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            n.f(in, "in");
            PaymentSuccessInternalArgs args;
            // Java evaluates arguments left to right, so the reads follow writeToParcel's order
            // and fill the constructor's sourceId, orderId, articleTitle and articleImage slots.
            // The class loader lets readParcelable find the ProductPaymentOption class.
            args = new PaymentSuccessInternalArgs((ProductPaymentOption) in.readParcelable(PaymentSuccessInternalArgs.class.getClassLoader()),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    (BigDecimal) in.readSerializable(), in.readInt() != 0);
            return args;
        }

        @Override
        public final Object[] newArray(int i) {
            return new PaymentSuccessInternalArgs[i];
        }
    }
}
