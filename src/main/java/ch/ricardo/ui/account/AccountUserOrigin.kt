package ch.ricardo.ui.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the user came from when the account tab opens (ShowAccount's argument); AccountFragment
 * opens the section or order that the origin names.
 */
sealed class AccountUserOrigin : Parcelable {
    @Parcelize
    data object HomeScreen : AccountUserOrigin()

    @Parcelize
    data object LanbeRelSelling : AccountUserOrigin()

    @Parcelize
    data object LanbeRelFees : AccountUserOrigin()

    @Parcelize
    data object SelviFen : AccountUserOrigin()

    @Parcelize
    data object DaldeVio : AccountUserOrigin()

    @Parcelize
    data class Payment(val orderId: String) : AccountUserOrigin()

    @Parcelize
    data class PaymentConfirmation(val orderId: String) : AccountUserOrigin()

    @Parcelize
    data class Checkout(val orderId: String) : AccountUserOrigin()

    /** An order push: its type (a PushNotificationType value), the order, and whether it is for the buyer. */
    @Parcelize
    data class PushNotification(val notificationType: String, val orderId: String, val forBuyer: Boolean) : AccountUserOrigin()

    /** An order link; the order is the link's searchQuery parameter. */
    sealed class OrderDetails(open val url: String) : AccountUserOrigin() {
        @Parcelize
        data class Bought(override val url: String) : OrderDetails(url)

        @Parcelize
        data class Sold(override val url: String) : OrderDetails(url)
    }
}
