/*
 * Singleton cash option built from a string resource and a drawable resource, parceled as nothing
 * but the int marker 1.
 */
package ch.ricardo.ui.product.buy.change_payment_method.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

public final class Cash extends ProductPaymentOption {
  public static final Cash INSTANCE = new Cash();

  public static final Parcelable.Creator CREATOR = new CashCreator();

  private Cash() {
    super(R.string.PaymentMethod_Cash, R.drawable.ic_cash, null);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(1);
  }

  public static final class CashCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      // A nonzero marker returns the shared INSTANCE rather than a copy, so identity comparisons
      // still hold; zero gives null.
      return in.readInt() != 0 ? Cash.INSTANCE : null;
    }

    @Override
    public final Object[] newArray(int size) {
      return new Cash[size];
    }
  }
}
