/*
 * Bundles an article id, a user id, the selected payment method item and an amount to pay into one
 * Parcelable value. Fields are written in declaration order and the creator reads them in that
 * same order. The item is embedded through its own writeToParcel and CREATOR instead of as a
 * tagged Parcelable.
 */
package ch.ricardo.ui.product.buy.change_payment_method;

import android.os.Parcel;
import android.os.Parcelable;

import ch.ricardo.ui.product.buy.change_payment_method.adapter.PaymentMethodItem;

import java.util.Objects;

public final class PaymentMethodArgs implements Parcelable {
  public static final Parcelable.Creator CREATOR = new PaymentMethodArgsCreator();

  public final String articleId;

  public final String userId;

  public final PaymentMethodItem selectedPaymentMethod;

  public final double amountToPay;

  public PaymentMethodArgs(String articleId, String userId, PaymentMethodItem selectedPaymentMethod, double amountToPay) {
    this.articleId = articleId;
    this.userId = userId;
    this.selectedPaymentMethod = selectedPaymentMethod;
    this.amountToPay = amountToPay;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.articleId);
    parcel.writeString(this.userId);
    // Written inline with no null flag or class name, so selectedPaymentMethod must be non-null
    // when parceling, and the reader must call PaymentMethodItem.CREATOR at this exact position.
    this.selectedPaymentMethod.writeToParcel(parcel, 0);
    parcel.writeDouble(this.amountToPay);
  }

  public static final class PaymentMethodArgsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so the reads consume two strings, then the item,
      // then the double, exactly as written.
      return new PaymentMethodArgs(in.readString(), in.readString(), (PaymentMethodItem) PaymentMethodItem.CREATOR.createFromParcel(in), in.readDouble());
    }

    @Override
    public final Object[] newArray(int size) {
      return new PaymentMethodArgs[size];
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PaymentMethodArgs) {
        PaymentMethodArgs paymentMethodArgs = (PaymentMethodArgs)other;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps it consistent
        // with Double.hashCode below.
        if (Objects.equals(this.articleId, paymentMethodArgs.articleId) && Objects.equals(this.userId, paymentMethodArgs.userId) && Objects.equals(this.selectedPaymentMethod, paymentMethodArgs.selectedPaymentMethod) && Double.compare(this.amountToPay, paymentMethodArgs.amountToPay) == 0)
          return true;
      } 
      return false;
    } 
    return true;
  }

  @Override
  public int hashCode() {
    String articleId = this.articleId;
    // Folds the fields as ((a * 31 + u) * 31 + s) * 31 + Double.hashCode(amount), with nulls
    // counting as 0; e.g. hashes 1, 2 and 3 and an amount hash of 4 give 1026 * 31 + 4 = 31810.
    int i = (articleId != null ? articleId.hashCode() : 0) * 31;
    String userId = this.userId;
    int j = (i + (userId != null ? userId.hashCode() : 0)) * 31;
    PaymentMethodItem paymentMethodItem = this.selectedPaymentMethod;
    return (j + (paymentMethodItem != null ? paymentMethodItem.hashCode() : 0)) * 31 + Double.hashCode(this.amountToPay);
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("PaymentMethodArgs(articleId=");
    stringBuilder.append(this.articleId);
    stringBuilder.append(", userId=");
    stringBuilder.append(this.userId);
    stringBuilder.append(", selectedPaymentMethod=");
    stringBuilder.append(this.selectedPaymentMethod);
    stringBuilder.append(", amountToPay=");
    stringBuilder.append(this.amountToPay);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
