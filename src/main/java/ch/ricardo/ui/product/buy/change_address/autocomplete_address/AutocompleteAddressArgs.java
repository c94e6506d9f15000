/*
 * Carries a shipping address and an address input origin between Android components as one
 * Parcelable value with final fields. writeToParcel stores both as nested Parcelables and the
 * creator reads them back in the same order, so the two methods must change together. equals and
 * hashCode compare both fields and tolerate nulls.
 */
package ch.ricardo.ui.product.buy.change_address.autocomplete_address;

import android.os.Parcel;
import android.os.Parcelable;

import ch.ricardo.data.models.request.address.ShippingAddress;

import java.util.Objects;

public final class AutocompleteAddressArgs implements Parcelable {
  public static final Parcelable.Creator CREATOR = new AutocompleteAddressArgsCreator();

  public final ShippingAddress shippingAddress;
  public final AddressInputOrigin addressInputOrigin;

  public AutocompleteAddressArgs(ShippingAddress shippingAddress, AddressInputOrigin addressInputOrigin) {
    this.shippingAddress = shippingAddress;
    this.addressInputOrigin = addressInputOrigin;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // writeParcelable records each object's class name first and writes a null field as a marker
    // that reads back as null.
    parcel.writeParcelable(this.shippingAddress, flags);
    parcel.writeParcelable(this.addressInputOrigin, flags);
  }

  public static final class AutocompleteAddressArgsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      // The app's class loader lets readParcelable resolve the recorded class names. Java
      // evaluates the arguments left to right, so the reads match the write order.
      return new AutocompleteAddressArgs((ShippingAddress) in.readParcelable(AutocompleteAddressArgs.class.getClassLoader()), (AddressInputOrigin)in.readParcelable(AutocompleteAddressArgs.class.getClassLoader()));
    }

    @Override
    public final Object[] newArray(int size) {
      return new AutocompleteAddressArgs[size];
    }
  }

  @Override
  public boolean equals(Object other) {
    // Objects.equals treats two null fields as equal.
    if (this != other) {
      if (other instanceof AutocompleteAddressArgs) {
        AutocompleteAddressArgs autocompleteAddressArgs = (AutocompleteAddressArgs)other;
        if (Objects.equals(this.shippingAddress, autocompleteAddressArgs.shippingAddress) && Objects.equals(this.addressInputOrigin, autocompleteAddressArgs.addressInputOrigin))
          return true;
      } 
      return false;
    } 
    return true;
  }

  @Override
  public int hashCode() {
    ShippingAddress shippingAddress = this.shippingAddress;
    // Null counts as 0; e.g. field hashes 2 and 5 give 2 * 31 + 5 = 67.
    int i = (shippingAddress != null ? shippingAddress.hashCode() : 0) * 31;
    AddressInputOrigin addressInputOrigin = this.addressInputOrigin;
    return i + (addressInputOrigin != null ? addressInputOrigin.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("AutocompleteAddressArgs(shippingAddress=");
    stringBuilder.append(this.shippingAddress);
    stringBuilder.append(", addressInputOrigin=");
    stringBuilder.append(this.addressInputOrigin);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
