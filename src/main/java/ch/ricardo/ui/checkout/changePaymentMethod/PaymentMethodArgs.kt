/*
 * Packs the list of payment options and the selected option into a Parcel for passing between
 * screens. writeToParcel writes the list size, each option and then the selected option.
 * CREATOR.createFromParcel reads them in the same order, so both methods must change together.
 */
package ch.ricardo.ui.checkout.changePaymentMethod

import android.os.Parcel
import android.os.Parcelable

import ch.ricardo.ui.checkout.changePaymentMethod.adapter.PaymentOptionItem

data class PaymentMethodArgs(
    val paymentOptions: List<PaymentOptionItem>,
    val selectedPaymentOption: PaymentOptionItem
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes 0, so the reader adds nothing and moves straight on to the selected
        // option.
        parcel.writeInt(paymentOptions.size)
        paymentOptions.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeParcelable(selectedPaymentOption, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodArgs> {
        /**
         * Items are read as nullable and cast unchecked to non-null. The selected option uses !!,
         * which throws if it reads back null.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaymentMethodArgs {
            val paymentOptions = buildList<PaymentOptionItem?> {
                val size = parcel.readInt()
                repeat(size) {
                    add(parcel.readParcelable<PaymentOptionItem>(PaymentMethodArgs::class.java.classLoader))
                }
            }
            val paymentOption =
                parcel.readParcelable<PaymentOptionItem>(PaymentMethodArgs::class.java.classLoader)!!
            return PaymentMethodArgs(paymentOptions as List<PaymentOptionItem>, paymentOption)
        }

        override fun newArray(size: Int): Array<PaymentMethodArgs?> {
            return arrayOfNulls(size)
        }
    }
}
