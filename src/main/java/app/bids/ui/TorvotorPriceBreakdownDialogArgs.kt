/*
 * Reads the required price breakdown navigation argument out of a Bundle and fails fast when it is
 * absent, null, or of a type a Bundle cannot hold.
 */
package app.bids.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.product.composable.PriceBreakdownDialogUiModel
import java.io.Serializable

data class TorvotorPriceBreakdownDialogArgs(
    val priceBreakdown: PriceBreakdownDialogUiModel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TorvotorPriceBreakdownDialogArgs {
            // Setting the class loader before any read lets the Bundle rebuild the parcelled model
            // class.
            bundle.classLoader = TorvotorPriceBreakdownDialogArgs::class.java.classLoader
            if (!bundle.containsKey("price_breakdown")) {
                throw IllegalArgumentException("Required argument \"price_breakdown\" is missing and does not have an android:defaultValue")
            }
            // Both checks test the same compile-time type, so this throws only when the model
            // class is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(PriceBreakdownDialogUiModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(PriceBreakdownDialogUiModel::class.java)
            ) {
                throw UnsupportedOperationException("${PriceBreakdownDialogUiModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }

            // A key that is present but mapped to null still throws here, because the argument is
            // non-null.
            val breakdown = bundle["price_breakdown"] as PriceBreakdownDialogUiModel?
                ?: throw IllegalArgumentException("Argument \"price_breakdown\" is marked as non-null but was passed a null value.")

            return TorvotorPriceBreakdownDialogArgs(breakdown)
        }
    }
}
