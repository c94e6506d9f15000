/*
 * Carries the data for a price breakdown dialog through an Android Parcel. writeToParcel writes
 * the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order to
 * build a new instance.
 */
package ch.ricardo.ui.product.composable

import android.os.Parcel
import android.os.Parcelable
import ch.ricardo.shared.data.models.CurrencyParcel
import ch.ricardo.shared.data.models.LegacyShippingOption
import pricebreakdown.PriceBreakdownType

data class PriceBreakdownDialogUiModel(
    val type: PriceBreakdownType,
    val isMoneyGuarded: Boolean,
    val price: CurrencyParcel,
    val torvotorFee: CurrencyParcel?,
    val shippingOption: LegacyShippingOption,
) : Parcelable {

    /**
     * A Parcel stores values without field names, so this write order and the read order in
     * createFromParcel must match field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name, so valueOf in createFromParcel throws if the name matches no
        // PriceBreakdownType constant.
        dest.writeString(type.name)
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isMoneyGuarded) 1 else 0)
        dest.writeParcelable(price, flags)
        // torvotorFee may be null; writeParcelable records the null and readParcelable returns
        // null, so the reader takes this field without !!.
        dest.writeParcelable(torvotorFee, flags)
        dest.writeSerializable(shippingOption)
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks for
     * when it restores a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<PriceBreakdownDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): PriceBreakdownDialogUiModel {
            // price is read with !!, so a parcel holding a null price throws instead of building a
            // model.
            return PriceBreakdownDialogUiModel(
                type = PriceBreakdownType.valueOf(parcel.readString()!!),
                isMoneyGuarded = parcel.readInt() != 0,
                price = parcel.readParcelable(PriceBreakdownDialogUiModel::class.java.classLoader)!!,
                torvotorFee = parcel.readParcelable(PriceBreakdownDialogUiModel::class.java.classLoader),
                shippingOption = parcel.readSerializable() as LegacyShippingOption,
            )
        }

        override fun newArray(size: Int): Array<PriceBreakdownDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
