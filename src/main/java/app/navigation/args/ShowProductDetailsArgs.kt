/*
 * Carries an article id, its origin and an optional price offer id to the product details
 * destination. Each read of bundle builds a new Bundle.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.ui.product.UserProductOrigin
import com.qxl.Client.R
import java.io.Serializable
import navigation.ArgsBundler

data class ShowProductDetailsArgs(
    val articleId: String,
    val userProductOrigin: UserProductOrigin,
    val priceOfferId: String?
) : ArgsBundler {
    override val destinationId = R.id.showProductDetails
    override val bundle: Bundle
        get() {
            val result = Bundle()
            result.putString("articleId", articleId)
            // A null priceOfferId is still stored, so the key is present with a null value.
            result.putString("priceOfferId", priceOfferId)
            // The origin is stored as whichever of Parcelable or Serializable it implements
            if (Parcelable::class.java.isAssignableFrom(UserProductOrigin::class.java)) {
                // Parcelable is tested first, so a type implementing both interfaces goes through
                // putParcelable.
                result.putParcelable("userProductOrigin", userProductOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UserProductOrigin::class.java)) {
                result.putSerializable("userProductOrigin", userProductOrigin as Serializable)
            } else {
                // Reading bundle throws here only if the origin type implements neither interface;
                // an enum class is Serializable and so takes the branch above.
                throw UnsupportedOperationException(
                    UserProductOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun toString(): String =
        "ShowProductDetails(articleId=" + articleId + ", userProductOrigin=" + userProductOrigin +
            ", priceOfferId=" + priceOfferId + ")"
}
