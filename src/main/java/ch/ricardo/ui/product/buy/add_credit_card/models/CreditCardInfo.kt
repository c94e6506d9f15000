/*
 * Holds a card's entry data and carries it between Android components as a Parcelable, with Moshi
 * generating its JSON adapter. The Parcel form is written by hand: writeToParcel and CREATOR's
 * createFromParcel must handle the same eight fields in the same order, or reads return shifted
 * values.
 */
package ch.ricardo.ui.product.buy.add_credit_card.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.stripe.android.model.CardBrand

@JsonClass(generateAdapter = true)
data class CreditCardInfo(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val cvc: String,
    val brand: CardBrand,
    val lastFourDigits: String,
    val holderName: String,
    val shouldSaveCard: Boolean = false
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardInfo> = object : Parcelable.Creator<CreditCardInfo> {
            override fun createFromParcel(parcel: Parcel): CreditCardInfo {
                with(parcel) {
                    // Reads the fields in the exact order writeToParcel wrote them. Each string
                    // read is asserted non-null with !!, and the brand goes through
                    // CardBrand.valueOf, which throws if the stored name is no longer a constant.
                    return CreditCardInfo(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        CardBrand.valueOf(readString()!!),
                        readString()!!,
                        readString()!!,
                        readInt().takeIf { it == 0 }?.let { false } ?: true
                    )
                }
            }

            override fun newArray(size: Int): Array<CreditCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cardNumber)
            writeString(expirationMonth)
            writeString(expirationYear)
            writeString(cvc)
            writeString(brand.name)
            writeString(lastFourDigits)
            writeString(holderName)
            // The flag is stored as 1 or 0. The reader maps 0 to false and any other value to
            // true.
            writeInt(shouldSaveCard.takeIf { it }?.let { 1 } ?: 0)
        }
    }
}
