/*
 * Carries the inputs of the submit-offer flow through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, since a Parcel holds
 * no field names. Each list is written as an int count followed by its elements. The two nullable
 * enums and the nullable offer list are each preceded by an int flag, 1 or 0, so the reader knows
 * whether a value follows. Enums are stored by their name and restored with valueOf.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import android.os.Parcel
import android.os.Parcelable
import app.mapper.ArticleStatus
import ch.ricardo.shared.data.models.CurrencyParcel
import ch.ricardo.shared.data.models.LegacyShippingOptionArgs
import ch.ricardo.shared.data.models.PriceOfferArgs
import app.article2.OfferType

data class SubmitOfferArgs(
    val articleId: String,
    val minPrice: CurrencyParcel?,
    val shippingOptions: List<LegacyShippingOptionArgs>,
    val sellerId: String?,
    val articleTitle: String?,
    val articleStatus: ArticleStatus?,
    val offerType: OfferType?,
    val itemCondition: String?,
    val categoryId: String?,
    val sentPriceOffers: List<PriceOfferArgs>?,
    val zipCode: String,
    val city: String,
    val isMoneyGuarded: Boolean,
    val torvoTorLimit: CurrencyParcel?
) : Parcelable {

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Adding, removing or reordering a write here needs the same change in createFromParcel, or
     * every later read picks up the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(articleId)
        dest.writeParcelable(minPrice, flags)
        // The count tells the reader how many elements to read. An empty list writes just 0.
        dest.writeInt(shippingOptions.size)
        for (opt in shippingOptions) {
            dest.writeParcelable(opt, flags)
        }
        dest.writeString(sellerId)
        dest.writeString(articleTitle)
        // When the status is null, only the int 0 is written. Otherwise 1 is written, followed by
        // the constant's name.
        if (articleStatus != null) {
            dest.writeInt(1)
            dest.writeString(articleStatus.name)
        } else {
            dest.writeInt(0)
        }
        if (offerType != null) {
            dest.writeInt(1)
            dest.writeString(offerType.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(itemCondition)
        dest.writeString(categoryId)
        // The flag keeps null apart from an empty list: null writes 0, while an empty list writes
        // 1 and then a count of 0.
        if (sentPriceOffers != null) {
            dest.writeInt(1)
            dest.writeInt(sentPriceOffers.size)
            for (offer in sentPriceOffers) {
                dest.writeParcelable(offer, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(zipCode)
        dest.writeString(city)
        // The reader treats any nonzero int as true.
        dest.writeInt(if (isMoneyGuarded) 1 else 0)
        dest.writeParcelable(torvoTorLimit, flags)
    }

    companion object CREATOR : Parcelable.Creator<SubmitOfferArgs> {
        /**
         * The suppression covers the casts at construction, which turn the nullable-element lists
         * built below into the declared list types.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SubmitOfferArgs {
            // Fails with a NullPointerException if the parcel holds null in this position.
            val articleId = parcel.readString()!!
            // This class's loader is passed so the parcelable types can be resolved when they are
            // read.
            val minPrice = parcel.readParcelable<CurrencyParcel>(SubmitOfferArgs::class.java.classLoader)

            val shippingCount = parcel.readInt()
            // Sized to the count that was written, which saves regrowing the list as elements are
            // added.
            val shippingOptions = ArrayList<LegacyShippingOptionArgs?>(shippingCount)
            for (i in 0 until shippingCount) {
                shippingOptions.add(parcel.readParcelable(SubmitOfferArgs::class.java.classLoader))
            }

            val sellerId = parcel.readString()
            val articleTitle = parcel.readString()

            val statusFlag = parcel.readInt()
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val articleStatus = if (statusFlag != 0) ArticleStatus.valueOf(parcel.readString()!!) else null

            val offerTypeFlag = parcel.readInt()
            val offerType = if (offerTypeFlag != 0) OfferType.valueOf(parcel.readString()!!) else null

            val itemCondition = parcel.readString()
            val categoryId = parcel.readString()

            val sentOffersFlag = parcel.readInt()
            // A flag of 0 gives null. A flag of 1 with a count of 0 gives an empty list.
            val sentPriceOffers = if (sentOffersFlag != 0) {
                val count = parcel.readInt()
                val offers = ArrayList<PriceOfferArgs?>(count)
                for (i in 0 until count) {
                    offers.add(parcel.readParcelable(SubmitOfferArgs::class.java.classLoader))
                }
                offers
            } else {
                null
            }

            // Both fields are non-null in the constructor, so a null here throws.
            val zipCode = parcel.readString()!!
            val city = parcel.readString()!!
            val isMoneyGuarded = parcel.readInt() != 0
            val torvoTorLimit = parcel.readParcelable<CurrencyParcel>(SubmitOfferArgs::class.java.classLoader)

            return SubmitOfferArgs(
                articleId,
                minPrice,
                shippingOptions as List<LegacyShippingOptionArgs>,
                sellerId,
                articleTitle,
                articleStatus,
                offerType,
                itemCondition,
                categoryId,
                sentPriceOffers as List<PriceOfferArgs>?,
                zipCode,
                city,
                isMoneyGuarded,
                torvoTorLimit
            )
        }

        /**
         * Required by Parcelable.Creator; returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<SubmitOfferArgs?> = arrayOfNulls(size)
    }
}
