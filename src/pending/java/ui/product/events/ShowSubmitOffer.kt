package ui.product.events

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import com.qxl.Client.R
import java.io.Serializable
import w6.s_2

data class ShowSubmitOffer(
    val submitOffer: SubmitOfferArgs,
) : s_2 {

    override fun a(): Bundle = Bundle().apply {
        // The check uses the declared SubmitOfferArgs class, not the instance, and Parcelable is
        // tried first. A type with neither interface throws when the bundle is built.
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

    override fun b(): Int = R.id.showSubmitOffer
}
