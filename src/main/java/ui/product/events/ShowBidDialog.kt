/*
 * Navigation direction to R.id.showBidDialog. Each read of arguments builds a fresh Bundle that
 * holds the bid under the key "bid".
 */
package ui.product.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ch.ricardo.shared.data.models.BidArgs
import com.qxl.Client.R
import java.io.Serializable

data class ShowBidDialog(val bid: BidArgs) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable. A type that is neither makes the getter
            // throw UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(BidArgs::class.java)) {
                result.putParcelable("bid", bid as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BidArgs::class.java)) {
                result.putSerializable("bid", bid as Serializable)
            } else {
                throw UnsupportedOperationException(BidArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override val actionId: Int
        get() = R.id.showBidDialog
}
