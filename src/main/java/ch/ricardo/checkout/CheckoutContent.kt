/*
 * Hosts the checkout's screens in one NavHost that starts at the completion route. The completion
 * screen's payment callback picks a payment route by the chosen method and builds its URL from the
 * order id and the existingOrder flag. Each payment route reads those values back from its
 * arguments and gets the out-actions for leaving the checkout or opening the order. The secured
 * payment route also takes payin_id and redirectResult for returns from the provider's page. After
 * a successful payment it goes to a confirmation route that replaces the completion screen on the
 * back stack.
 */
package ch.ricardo.checkout

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.navArgument
import bankpayment.BankPaymentScreen
import checkout.cashpayment.CashPaymentScreen
import androidx.navigation.compose.composable
import app.about.aboutScreen
import app.checkout.ui3.CheckoutScreen
import app.payment.confirmation.showPaymentConfirmation
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem
import checkout.payment.description.PaymentContent
import checkoutflow.CheckoutOutActions
import androidx.navigation.NavHostController as CheckoutNavigation

/**
 * The checkout's navigation host (written from its caller): the completion (delivery, address, payment method,
 * the order) first; the created order's payment by its method, as the checkout's graph routes it
 * (app/checkout2/CheckoutNavigationLambda): bank transfer, cash, the secured payment (card or TWINT) with its
 * confirmation, or any other method as the article's description says; and the buyer protection's information.
 */
@Composable
internal fun CheckoutContent(
    checkoutArgs: CheckoutArgs,
    navigation: CheckoutNavigation,
    checkoutOutActions: CheckoutOutActions,
) {
    // Because completion is the start destination, it is the back stack's root, and the secured
    // payment's success later pops it.
    NavHost(navController = navigation, startDestination = "completion") {
        composable("completion") {
            // The arguments are positional: back pops this host, then come the out-actions for
            // closing and phone verification, the payment callback, completing the profile, and
            // the buyer protection route.
            CheckoutScreen(
                checkoutArgs,
                { navigation.popBackStack() },
                checkoutOutActions::closeFeature,
                checkoutOutActions::openPhoneVerification,
                { paymentInformation ->
                    val orderId = paymentInformation.orderId
                    // existingOrder travels as a query value, so each payment route can read it
                    // back with false as its default.
                    val existingOrder = paymentInformation.existingOrder
                    // For example, a new bank order 42 navigates to
                    // /payment-bank/42?existingOrder=false, which matches the bank route's pattern
                    // below.
                    when (paymentInformation.paymentMethod) {
                        is PaymentMethodItem.TorvoTor -> navigation.navigate("/payment-torvotor/$orderId?existingOrder=$existingOrder")
                        is PaymentMethodItem.Bank -> navigation.navigate("/payment-bank/$orderId?existingOrder=$existingOrder")
                        is PaymentMethodItem.Cash -> navigation.navigate("/payment-cash/$orderId?existingOrder=$existingOrder")
                        // Any other method: the description's payment (DispatchAction1).
                        else -> navigation.navigate("/payment-description/$orderId?existingOrder=$existingOrder")
                    }
                },
                checkoutOutActions::openCompleteProfile,
                { navigation.navigate("money-guard-information") },
            )
        }
        // The path and query names in this pattern must match the URL built in the payment
        // callback above, or navigate finds no destination for it.
        composable(
            "/payment-bank/{orderId}?existingOrder={existingOrder}",
            arguments = listOf(navArgument("orderId") { type = NavType.StringType }, navArgument("existingOrder") { type = NavType.BoolType; defaultValue = false }),
        ) { entry ->
            // Missing arguments give an empty orderId and existingOrder false (OrderStatusComposable).
            BankPaymentScreen(
                entry.arguments?.getString("orderId") ?: "",
                entry.arguments?.getBoolean("existingOrder") ?: false,
                checkoutOutActions::closeFeature,
                checkoutOutActions::openManagePurchase,
            )
        }
        // Cash mirrors the bank route: the same two arguments and the same out-actions for closing
        // and opening the order.
        composable(
            "/payment-cash/{orderId}?existingOrder={existingOrder}",
            arguments = listOf(navArgument("orderId") { type = NavType.StringType }, navArgument("existingOrder") { type = NavType.BoolType; defaultValue = false }),
        ) { entry ->
            // Missing arguments give an empty orderId and existingOrder false (OrderDetailsComposable).
            CashPaymentScreen(
                entry.arguments?.getString("orderId") ?: "",
                entry.arguments?.getBoolean("existingOrder") ?: false,
                checkoutOutActions::closeFeature,
                checkoutOutActions::openManagePurchase,
            )
        }
        // This route takes every method that is not secured, bank or cash, with the same arguments
        // and out-actions as bank and cash.
        composable(
            "/payment-description/{orderId}?existingOrder={existingOrder}",
            arguments = listOf(navArgument("orderId") { type = NavType.StringType }, navArgument("existingOrder") { type = NavType.BoolType; defaultValue = false }),
        ) { entry ->
            PaymentContent(
                entry.arguments?.getString("orderId") ?: "",
                entry.arguments?.getBoolean("existingOrder") ?: false,
                checkoutOutActions::closeFeature,
                checkoutOutActions::openManagePurchase,
            )
        }
        // payin_id and redirectResult default to empty. An entry from the checkout has neither, so
        // the screen offers a new payment instead of checking a redirected one.
        composable(
            "/payment-torvotor/{orderId}?existingOrder={existingOrder}&payin_id={payin_id}&redirectResult={redirectResult}",
            arguments = listOf(
                navArgument("orderId") { type = NavType.StringType },
                navArgument("existingOrder") { type = NavType.BoolType; defaultValue = false },
                navArgument("payin_id") { type = NavType.StringType; defaultValue = "" },
                navArgument("redirectResult") { type = NavType.StringType; defaultValue = "" },
            ),
        ) { entry ->
            val orderId = entry.arguments?.getString("orderId") ?: ""
            // The trailing lambda runs only once the payment is paid, and it receives the total as
            // the screen formatted it.
            TorvoTorPaymentScreen(
                orderId,
                entry.arguments?.getString("payin_id") ?: "",
                entry.arguments?.getString("redirectResult") ?: "",
            ) { amountPaid ->
                navigation.navigate("/payment-success-torvotor/$orderId?amountPaid=$amountPaid") {
                    // Removing completion and everything above it keeps back from the confirmation
                    // from returning to the checkout or to the paid payment screen.
                    popUpTo("completion") { inclusive = true }
                }
            }
        }
        // Without navArguments, both placeholders are read as strings. An absent value gives an
        // empty amount or an empty order id to the actions.
        composable("/payment-success-torvotor/{orderId}?amountPaid={amountPaid}") { entry ->
            // The confirmation: its primary action opens the bought order, the other and the close leave the checkout.
            showPaymentConfirmation(
                entry.arguments?.getString("amountPaid") ?: "",
                { checkoutOutActions.openManagePurchase(entry.arguments?.getString("orderId") ?: "") },
                checkoutOutActions::closeFeature,
            )
        }
        // The buyer protection's information (checkoutflow/ContentComposable): the about screen, back to the checkout.
        composable("money-guard-information") {
            // Back pops only this route, which returns to the completion screen that opened it.
            aboutScreen(onBack = { navigation.popBackStack() })
        }
    }
}
