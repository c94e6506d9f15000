/*
 * Rebuilds the product screen's arguments from a Bundle, checking that each key is present before
 * reading it. articleId and userProductOrigin are required and non-null, so a missing key or a
 * null value for either one throws IllegalArgumentException. priceOfferId is optional and becomes
 * null when its key is absent.
 */
package ui.product.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ch.ricardo.ui.product.UserProductOrigin
import java.io.Serializable

data class ProductFragmentArgs(val articleId: String, val userProductOrigin: UserProductOrigin, val priceOfferId: String?, ) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFragmentArgs {
            // Sets the bundle's class loader so it can unmarshal this app's own classes, such as
            // UserProductOrigin, when the values are read.
            bundle.classLoader = ProductFragmentArgs::class.java.classLoader
            val articleId : String?
            if (bundle.containsKey("articleId")) {
                articleId = bundle.getString("articleId")
                if (articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
            }
            val priceOfferId : String?
            if (bundle.containsKey("priceOfferId")) {
                priceOfferId = bundle.getString("priceOfferId")
            } else {
                priceOfferId = null
            }
            val userProductOrigin : UserProductOrigin?
            if (bundle.containsKey("userProductOrigin")) {
                // Reflection check that UserProductOrigin can be stored in a Bundle at all. If it
                // cannot, UnsupportedOperationException is thrown before anything is read.
                if (!Parcelable::class.java.isAssignableFrom(UserProductOrigin::class.java) &&
                    !Serializable::class.java.isAssignableFrom(UserProductOrigin::class.java)) {
                    throw UnsupportedOperationException(UserProductOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Uses an untyped get followed by a cast, so a value of some other type stored
                // under this key throws ClassCastException.
                userProductOrigin = bundle.get("userProductOrigin") as UserProductOrigin?
                if (userProductOrigin == null) {
                    throw IllegalArgumentException("Argument \"userProductOrigin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userProductOrigin\" is missing and does not have an android:defaultValue")
            }
            // The constructor order is articleId, origin, then priceOfferId, which is not the
            // order the values were read in.
            return ProductFragmentArgs(articleId, userProductOrigin, priceOfferId)
        }
    }
}
