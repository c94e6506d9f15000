/*
 * Passes the chosen delivery option, the full list of options and an article id between screens by
 * flattening them into a Parcel. writeToParcel writes the selected item, then the list length and
 * each item, then the id. The private Parcel constructor, reached through CREATOR, reads them back
 * in exactly that order, so a change on either side must be made on both.
 */
package ch.ricardo.ui.checkout.changeDeliveryMethod

import android.os.Parcel
import android.os.Parcelable

import ch.ricardo.ui.checkout.changeDeliveryMethod.adapter.DeliveryMethodItem

data class DeliveryMethodArgs(
    val selectedDeliveryOption: DeliveryMethodItem,
    val deliveryOptions: List<DeliveryMethodItem>,
    val articleId: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DeliveryMethodArgs> {
        override fun createFromParcel(parcel: Parcel): DeliveryMethodArgs {
            return DeliveryMethodArgs(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryMethodArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The cast is unchecked, so list elements are not tested for null. The !! on the selected
     * option and on the id make a null read throw NullPointerException instead of building a
     * partly filled object.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        selectedDeliveryOption = parcel.readParcelable(DeliveryMethodArgs::class.java.classLoader)!!,
        deliveryOptions = buildList<DeliveryMethodItem?> {
            // The count written by writeToParcel sets how many items are read. For example, 3
            // gives three readParcelable calls before the id is read.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<DeliveryMethodItem>(DeliveryMethodArgs::class.java.classLoader))
            }
        } as List<DeliveryMethodItem>,
        articleId = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(selectedDeliveryOption, flags)
        // The length goes before the items so the reader knows how many to read back.
        parcel.writeInt(deliveryOptions.size)
        deliveryOptions.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(articleId)
    }

    /**
     * Returns 0 because none of the written values need special handling such as file descriptors.
     */
    override fun describeContents(): Int = 0
}
