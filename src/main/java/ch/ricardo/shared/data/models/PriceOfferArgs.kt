/*
 * Carries a price offer between Android components as a Parcelable, writing each field to the
 * Parcel in declaration order and reading them back through CREATOR in exactly the same order.
 * Nested currency, offeror and shipping values use their own Parcelable code, enums travel as
 * their names, and each nullable field is preceded by a 0/1 presence flag.
 */
package ch.ricardo.shared.data.models

import android.os.Parcel
import android.os.Parcelable
import app.mapper.OfferCloseReason
import app.mapper.OfferDecision
import ch.ricardo.shared.data.models.response.product.Offeror
import mapper.payment.PriceOfferDetails

data class PriceOfferArgs(
    val id: String,
    val price: CurrencyParcel,
    val offeror: Offeror,
    val status: OfferDecision,
    val rejectionReason: OfferCloseReason?,
    val expiresAt: String,
    val shippingOption: LegacyShippingOptionArgs?,
    val transactionType: PriceOfferDetails?
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        price.writeToParcel(parcel, flags)
        offeror.writeToParcel(parcel, flags)
        // Enums are stored by name; reading back uses valueOf, which throws
        // IllegalArgumentException if the name is not a constant of the receiving enum.
        parcel.writeString(status.name)
        // A 0 flag means null and nothing follows it, while 1 means the value is written next;
        // createFromParcel reads the flag first to decide.
        if (rejectionReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(rejectionReason.name)
        }
        parcel.writeString(expiresAt)
        if (shippingOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shippingOption.writeToParcel(parcel, flags)
        }
        if (transactionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(transactionType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<PriceOfferArgs> {
        override fun createFromParcel(parcel: Parcel): PriceOfferArgs {
            // Reads must follow the order used in writeToParcel exactly, because swapping two
            // reads would shift every later value. Each !! on readString throws a
            // NullPointerException if a null string was stored.
            return PriceOfferArgs(
                id = parcel.readString()!!,
                price = CurrencyParcel.CREATOR.createFromParcel(parcel),
                offeror = Offeror.CREATOR.createFromParcel(parcel),
                status = OfferDecision.valueOf(parcel.readString()!!),
                rejectionReason = if (parcel.readInt() == 0) null
                    else OfferCloseReason.valueOf(parcel.readString()!!),
                expiresAt = parcel.readString()!!,
                shippingOption = if (parcel.readInt() == 0) null
                    else LegacyShippingOptionArgs.CREATOR.createFromParcel(parcel),
                transactionType = if (parcel.readInt() == 0) null
                    else PriceOfferDetails.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Lets the Parcel machinery allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PriceOfferArgs?> {
            return arrayOfNulls(size)
        }
    }
}
