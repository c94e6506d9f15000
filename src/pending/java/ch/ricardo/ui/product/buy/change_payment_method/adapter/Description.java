/*
 * Singleton description option whose private constructor fixes its string and drawable resources;
 * a parcel holds only the int marker 1.
 */
package ch.ricardo.ui.product.buy.change_payment_method.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

public final class Description extends ProductPaymentOption {
  public static final Description INSTANCE = new Description();

  public static final Parcelable.Creator CREATOR = new DescriptionCreator();

  private Description() {
    super(R.string.PaymentMethod_Description, R.drawable.ic_cash, null);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(1);
  }

  public static final class DescriptionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      // Restores the one shared INSTANCE for any nonzero marker, so no second Description object
      // is created; zero maps to null.
      return in.readInt() != 0 ? Description.INSTANCE : null;
    }

    @Override
    public final Object[] newArray(int size) {
      return new Description[size];
    }
  }
}
