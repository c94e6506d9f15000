/*
 * Singleton credit card option whose constructor is private, so INSTANCE is its only object;
 * parceling stores just the int 1.
 */
package ch.ricardo.ui.product.buy.change_payment_method.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

public final class CreditCard extends ProductPaymentOption {
  public static final CreditCard INSTANCE = new CreditCard();

  public static final Parcelable.Creator CREATOR = new CreditCardCreator();

  private CreditCard() {
    super(R.string.Checkout_AddCreditCard, R.drawable.ic_payment_credit_cards, null);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(1);
  }

  public static final class CreditCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      // Reads that marker back as the shared INSTANCE, or as null if it is zero, which
      // writeToParcel never writes.
      return in.readInt() != 0 ? CreditCard.INSTANCE : null;
    }

    @Override
    public final Object[] newArray(int size) {
      return new CreditCard[size];
    }
  }
}
