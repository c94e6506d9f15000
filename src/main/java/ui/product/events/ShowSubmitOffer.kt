/*
 * Navigation directions to the submit-offer destination, storing SubmitOfferArgs in the bundle
 * under the key submitOffer.
 */
package ui.product.events

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import com.qxl.Client.R
import java.io.Serializable
import androidx.navigation.NavDirections

data class ShowSubmitOffer(
    val submitOffer: SubmitOfferArgs,
) : NavDirections {

    /**
     * Each read of arguments builds a new Bundle.
     */
    override val arguments: Bundle get() = Bundle().apply {
        // The check uses the declared class, so every call takes the same branch. Parcelable is
        // chosen if both interfaces apply, and UnsupportedOperationException is thrown if neither
        // does.
        val type = SubmitOfferArgs::class.java
        when {
            Parcelable::class.java.isAssignableFrom(type) -> putParcelable("submitOffer", submitOffer as Parcelable)
            Serializable::class.java.isAssignableFrom(type) ->
                putSerializable(
                    "submitOffer",
                    submitOffer as Serializable,
                )

            else -> throw UnsupportedOperationException(
                type.name + " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
    }

    override val actionId: Int get() = R.id.showSubmitOffer
}
