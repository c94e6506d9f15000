/*
 * Holds one payment choice as three parts, any of which may be null: a product payment option, a
 * user payment method and new card details. writeToParcel emits them in field order and the
 * creator reads them back the same way. The first two use writeParcelable and readParcelable,
 * which record the concrete class, so subclasses such as the singleton options are rebuilt by
 * their own creators. The card is inlined behind a presence flag. equals, hashCode and toString
 * cover all three fields.
 */
package ch.ricardo.ui.product.buy.change_payment_method.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import ch.ricardo.data.models.response.paymentMethods.PaymentMethod;
import ch.ricardo.ui.product.buy.add_credit_card.models.CreditCardInfo;

import java.util.Objects;

public final class PaymentMethodItem implements Parcelable {
  public static final Parcelable.Creator CREATOR = new PaymentMethodItemCreator();

  public final ProductPaymentOption paymentOption;

  public final PaymentMethod userPaymentMethod;

  public final CreditCardInfo newCard;

  /**
   * Mask 7 sets bits 1, 2 and 4, so all three fields start null.
   */
  public PaymentMethodItem() { this(null, null, null, 7); }

  public PaymentMethodItem(ProductPaymentOption paymentOption, PaymentMethod userPaymentMethod, CreditCardInfo newCard) {
    this.paymentOption = paymentOption;
    this.userPaymentMethod = userPaymentMethod;
    this.newCard = newCard;
  }

  // Each set bit in defaultsMask replaces the matching argument with null.
  public PaymentMethodItem(ProductPaymentOption paymentOption, PaymentMethod userPaymentMethod, CreditCardInfo newCard, int defaultsMask) {
    // Bit 1 clears paymentOption, bit 2 clears userPaymentMethod and bit 4 clears newCard; e.g.
    // mask 5 keeps only userPaymentMethod.
    ProductPaymentOption option = (defaultsMask & 1) != 0 ? null : paymentOption;
    PaymentMethod method = (defaultsMask & 2) != 0 ? null : userPaymentMethod;
    CreditCardInfo card = (defaultsMask & 4) != 0 ? null : newCard;
    this.paymentOption = option;
    this.userPaymentMethod = method;
    this.newCard = card;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(this.paymentOption, flags);
    parcel.writeParcelable(this.userPaymentMethod, flags);
    CreditCardInfo creditCardInfo = this.newCard;
    // A 1 flag precedes the card's own fields and a 0 flag stands alone, because the card is
    // written without a class name.
    if (creditCardInfo != null) {
      parcel.writeInt(1);
      creditCardInfo.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
  }

  public static final class PaymentMethodItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      // Reads in write order; the flag decides whether CreditCardInfo.CREATOR consumes the card
      // fields or newCard stays null.
      return new PaymentMethodItem((ProductPaymentOption)in.readParcelable(PaymentMethodItem.class.getClassLoader()), (PaymentMethod)in.readParcelable(PaymentMethodItem.class.getClassLoader()), (in.readInt() != 0) ? (CreditCardInfo)CreditCardInfo.CREATOR.createFromParcel(in) : null);
    }

    @Override
    public final Object[] newArray(int size) {
      return new PaymentMethodItem[size];
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PaymentMethodItem) {
        PaymentMethodItem paymentMethodItem = (PaymentMethodItem)other;
        if (Objects.equals(this.paymentOption, paymentMethodItem.paymentOption) && Objects.equals(this.userPaymentMethod, paymentMethodItem.userPaymentMethod) && Objects.equals(this.newCard, paymentMethodItem.newCard))
          return true;
      } 
      return false;
    } 
    return true;
  }

  @Override
  public int hashCode() {
    ProductPaymentOption productPaymentOption = this.paymentOption;
    // Computes (p * 31 + m) * 31 + c with nulls as 0; e.g. hashes 1, 2 and 3 give 33 * 31 + 3 =
    // 1026.
    int i = (productPaymentOption != null ? productPaymentOption.hashCode() : 0) * 31;
    PaymentMethod paymentMethod = this.userPaymentMethod;
    int j = (i + (paymentMethod != null ? paymentMethod.hashCode() : 0)) * 31;
    CreditCardInfo creditCardInfo = this.newCard;
    return j + (creditCardInfo != null ? creditCardInfo.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("PaymentMethodItem(paymentOption=");
    stringBuilder.append(this.paymentOption);
    stringBuilder.append(", userPaymentMethod=");
    stringBuilder.append(this.userPaymentMethod);
    stringBuilder.append(", newCard=");
    stringBuilder.append(this.newCard);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
