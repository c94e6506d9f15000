/*
 * Pairs each payment outcome with a subtitle and a title string resource for the completion
 * screen. Cases built with no arguments keep subtitle 0 and the congratulations message as title,
 * while None sets both to 0.
 */
package checkout.completion

import com.qxl.Client.R

abstract class PaymentStatus(
    val subtitleRes: Int = 0,
    val titleRes: Int = R.string.Checkout_Order_Congratulations_Message,
) {

    /**
     * Arguments are positional: the subtitle resource comes first and the title second.
     */
    data object Cancelled : PaymentStatus(
        R.string.TorvoTor_Payment_Status_Cancelled_Subtitle,
        R.string.TorvoTor_Payment_Status_Cancelled_Title
    )

    data object Failed : PaymentStatus(
        R.string.TorvoTor_Payment_Status_Error_Subtitle,
        R.string.TorvoTor_Payment_Status_Error_Title
    )

    data object InProgress : PaymentStatus(
        R.string.TorvoTor_Payment_Status_Pending_Subtitle,
        R.string.TorvoTor_Payment_Status_Pending_Title
    )

    /**
     * Unlike PaymentToBeMade and Succeeded, this case drops the default congratulations title as
     * well.
     */
    data object None : PaymentStatus(0, 0)

    data object PaymentToBeMade : PaymentStatus()

    data object Refused : PaymentStatus(
        R.string.TorvoTor_Payment_Status_Rejected_Subtitle,
        R.string.TorvoTor_Payment_Status_Rejected_Title
    )

    data object Succeeded : PaymentStatus()

    data object UnfinishedPayment : PaymentStatus(
        R.string.TorvoTor_Payment_Status_Interrupted_Subtitle,
        R.string.TorvoTor_Payment_Status_Interrupted_Title
    )
}
