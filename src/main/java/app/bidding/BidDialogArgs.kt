/*
 * Carries the single required bid argument for the bid dialog and rebuilds it from a navigation
 * Bundle. fromBundle checks three things in order: that the "bid" key exists, that BidArgs is
 * Parcelable or Serializable, and that the stored value is non-null. If any check fails, it throws
 * instead of returning a partial object.
 */
package app.bidding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.shared.data.models.BidArgs
import java.io.Serializable

data class BidDialogArgs(
    val bid: BidArgs,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BidDialogArgs {
            // The class loader must be set before reading, so that a parcelled BidArgs can be
            // unmarshalled with this app's classes.
            bundle.classLoader = BidDialogArgs::class.java.classLoader
            val __bid: ch.ricardo.shared.data.models.BidArgs
            if (bundle.containsKey("bid")) {
                if (Parcelable::class.java.isAssignableFrom(ch.ricardo.shared.data.models.BidArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(ch.ricardo.shared.data.models.BidArgs::class.java)
                ) {
                    __bid = bundle["bid"] as ch.ricardo.shared.data.models.BidArgs?
                        ?: throw IllegalArgumentException("Argument \"bid\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ch.ricardo.shared.data.models.BidArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bid\" is missing and does not have an android:defaultValue")
            }
            return BidDialogArgs(__bid)
        }
    }
}
