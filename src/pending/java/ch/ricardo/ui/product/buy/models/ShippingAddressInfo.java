/*
 * Bundles a shipping address, its validation status and an updated flag into an immutable value
 * that can pass through an Android Parcel. writeToParcel writes the address, then the status name,
 * then the flag as 1 or 0, and ParcelCreator reads them back in that same order, so the two must
 * change together. equals, hashCode and toString cover all three fields.
 */
package ch.ricardo.ui.product.buy.models;

import android.os.Parcel;
import android.os.Parcelable;

import ch.ricardo.data.models.request.address.ShippingAddress;

import y0.s.b.n;

public final class ShippingAddressInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public final ShippingAddress address;
    public final AddressValidationStatus validationStatus;
    public final boolean isUpdated;

    public ShippingAddressInfo(ShippingAddress shippingAddress, AddressValidationStatus addressValidationStatus, boolean updated) {
        // Both object arguments go through n.f with their parameter names before being stored; the
        // boolean is stored as given.
        n.f(shippingAddress, "address");
        n.f(addressValidationStatus, "addressValidationStatus");
        this.address = shippingAddress;
        this.validationStatus = addressValidationStatus;
        this.isUpdated = updated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShippingAddressInfo) {
                ShippingAddressInfo shippingAddressInfo = (ShippingAddressInfo) obj;
                if (n.a(this.address, shippingAddressInfo.address) && n.a(this.validationStatus, shippingAddressInfo.validationStatus) && this.isUpdated == shippingAddressInfo.isUpdated) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ShippingAddress shippingAddress = this.address;
        int i = 0;
        // The fields fold in as (addressHash * 31 + statusHash) * 31 + flag; for example, address
        // hash 2, status hash 3 and updated true give (2 * 31 + 3) * 31 + 1 = 2016.
        int hashCode = (shippingAddress != null ? shippingAddress.hashCode() : 0) * 31;
        AddressValidationStatus addressValidationStatus = this.validationStatus;
        if (addressValidationStatus != null) {
            i = addressValidationStatus.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        boolean updated = this.isUpdated;
        if (updated) {
            updated = true;
        }
        return i2 + (updated ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ShippingAddressInfo(address=");
        builder.append(this.address);
        builder.append(", addressValidationStatus=");
        builder.append(this.validationStatus);
        builder.append(", isUpdated=");
        builder.append(this.isUpdated);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        n.f(parcel, "parcel");
        parcel.writeParcelable(this.address, i);
        // The status travels as its constant name, which Enum.valueOf in ParcelCreator maps back;
        // a name with no matching constant makes valueOf throw IllegalArgumentException.
        parcel.writeString(this.validationStatus.name());
        parcel.writeInt(this.isUpdated ? 1 : 0);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            n.f(in, "in");
            // Reads follow the write order: the address with this class's loader so its Parcelable
            // class can be found, then the status name, then the int, where any non-zero value
            // means true.
            return new ShippingAddressInfo((ShippingAddress) in.readParcelable(ShippingAddressInfo.class.getClassLoader()),
                    Enum.valueOf(AddressValidationStatus.class, in.readString()), in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int i) {
            return new ShippingAddressInfo[i];
        }
    }
}
