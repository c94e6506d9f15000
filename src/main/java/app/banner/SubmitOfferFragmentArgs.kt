/*
 * Reads the required submitOffer argument from a navigation Bundle and wraps it in
 * SubmitOfferFragmentArgs, throwing when the key is absent or its value is null.
 */
package app.banner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import java.io.Serializable

data class SubmitOfferFragmentArgs(
    val submitOffer: SubmitOfferArgs,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitOfferFragmentArgs {
            val submitOffer: SubmitOfferArgs
            // The class loader is set before reading so that the stored Parcelable or Serializable
            // value can be turned back into SubmitOfferArgs.
            bundle.setClassLoader(SubmitOfferFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("submitOffer")) {
                // Runtime check that the argument type can be stored in a Bundle at all; otherwise
                // it throws UnsupportedOperationException before any read.
                if (!Parcelable::class.java.isAssignableFrom(SubmitOfferArgs::class.java) && !Serializable::class.java.isAssignableFrom(
                        SubmitOfferArgs::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        SubmitOfferArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                submitOffer = bundle.get("submitOffer") as SubmitOfferArgs?
                    ?: throw IllegalArgumentException("Argument \"submitOffer\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"submitOffer\" is missing and does not have an android:defaultValue")
            }

            return SubmitOfferFragmentArgs(submitOffer)
        }
    }
}
