/*
 * Defines the fixed set of checkout analytics events as NamedEntry values whose name is the
 * reported string; every event is a singleton except CheckoutSuccess.
 */
package app.analytics.checkout

import app.analytics5.NamedEntry

/**
 * Sealed, so a when over events can be exhaustive; internal keeps it inside this module.
 */
internal sealed class CheckoutEvent(
    override val name: String
) : NamedEntry {
    data object CheckoutViewed : CheckoutEvent("Checkout_Viewed")
    data object ContinueToPayment : CheckoutEvent("Continue_To_Payment")
    data object CheckoutPaymentViewed : CheckoutEvent("Checkout_Payment_Screen_Viewed")
    /**
     * The name embeds paymentOption verbatim, so CheckoutSuccess("Card") is named
     * "Checkout_Success_Card" and each option yields its own event name.
     */
    data class CheckoutSuccess(val paymentOption: String) : CheckoutEvent("Checkout_Success_$paymentOption")
    data object BINPaymentMethodChanged : CheckoutEvent("BIN_Payment_Method_Changed")
    data object BINTransaction : CheckoutEvent("BIN_Transaction")
    data object PayNowConfirmationButtonTapped : CheckoutEvent("Pay_Now_Confirmation_Button_Tapped")
    data object EditAddressScreenViewed : CheckoutEvent("Edit_Address_Screen_Viewed")
    data object AddressCheck : CheckoutEvent("Address_Check")
    data object SaveAddressTapped : CheckoutEvent("Save_Address_Tapped")
    data object ChangeDeliveryMethodTapped : CheckoutEvent("Change_Delivery_Method_Tapped")
    data object EditDeliveryAddressTapped : CheckoutEvent("Edit_Delivery_Address_Tapped")
}
