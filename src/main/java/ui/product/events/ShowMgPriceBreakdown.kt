/*
 * Navigation direction to R.id.showMgPriceBreakdown. Each read of arguments builds a fresh Bundle
 * holding the price breakdown model.
 */
package ui.product.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.ui.product.composable.PriceBreakdownDialogUiModel
import com.qxl.Client.R
import java.io.Serializable

data class ShowMgPriceBreakdown(val priceBreakdown: PriceBreakdownDialogUiModel): NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key is "price_breakdown", not the property name, so the receiving side must read
            // that exact key. Parcelable is tried before Serializable, and a type that is neither
            // throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(PriceBreakdownDialogUiModel::class.java)) {
                result.putParcelable("price_breakdown", priceBreakdown as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PriceBreakdownDialogUiModel::class.java)) {
                result.putSerializable("price_breakdown", priceBreakdown as Serializable)
            } else {
                throw UnsupportedOperationException(PriceBreakdownDialogUiModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override val actionId: Int
        get() = R.id.showMgPriceBreakdown
}
