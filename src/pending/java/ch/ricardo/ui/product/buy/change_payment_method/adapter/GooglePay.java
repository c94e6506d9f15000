/*
 * Singleton GooglePay option built once from fixed string and drawable resources; its parcel form
 * is a single int 1.
 */
package ch.ricardo.ui.product.buy.change_payment_method.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.qxl.Client.R;

public final class GooglePay extends ProductPaymentOption {
  public static final GooglePay INSTANCE = new GooglePay();

  public static final Parcelable.Creator CREATOR = new GooglePayCreator();

  private GooglePay() {
    super(R.string.PaymentMethod_GooglePay, R.drawable.ic_g_pay_bordered, null);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(1);
  }

  public static final class GooglePayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      // A nonzero marker resolves to the existing INSTANCE, so reference equality survives
      // unparceling; zero resolves to null.
      return in.readInt() != 0 ? GooglePay.INSTANCE : null;
    }

    @Override
    public final Object[] newArray(int size) {
      return new GooglePay[size];
    }
  }
}
