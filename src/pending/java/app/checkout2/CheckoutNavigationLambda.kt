/*
 * Acts as a one-argument function whose work depends on variant. Variant 0 returns a shipping
 * address form extended with one field and its validation state. Every other variant registers the
 * checkout destinations on a navigation graph builder. The constructor slots are untyped and read
 * differently per branch, so callers must pass values whose types fit the chosen variant.
 * Registration runs in a fixed sequence: completion, a call to a0_2.e, the bank, cash and
 * description payment routes, torvotor with its deep link, its success route, and the information
 * screen.
 */
package app.checkout2

import app.init.CompletionExitTransition
import app.articles.InformationEnterTransition
import app.articles.NavigationLambda
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.work.a0_2
import app.navigation2.CashOrderIdArgument
import app.navigation2.GraphNavigationLambda
import app.navigation2.TorvoTorDeepLink
import app.navigation2.TorvoTorEnterTransition
import app.navigation2.PayinIdArgument
import app.navigation2.RedirectResultArgument
import app.lanberel.ui.BankExistingOrderArgument
import app.lanberel.ui.BankOrderIdArgument
import ch.ricardo.checkout.CheckoutArgs
import app.callbacks.NavComposableContent
import app.apierror.CashExistingOrderArgument
import app.callbacks2.BankEnterTransition
import app.callbacks2.DescriptionExistingOrderArgument
import app.article.ui.DescriptionOrderIdArgument
import app.ui.CashEnterTransition
import app.ui.DescriptionEnterTransition
import lanberel.title.InformationExitTransition
import app.orders.filters.TorvoTorExistingOrderArgument
import address2.AddressField
import address2.AddressForm
import app.ui.input.ValidationState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import androidx.navigation.NavController as u_2
import checkoutflow.CheckoutComposable
import checkoutflow.CheckoutGraphCallback
import checkoutflow.CheckoutGraphListener
import checkoutflow.CheckoutOutActions
import checkoutflow.ContentComposable
import checkoutflow.TorvoTorComposable
import checkoutflow.TorvoTorOrderIdArgument
import checkoutflow.OrderDetailsComposable
import checkoutflow.OrderStatusComposable
import checkoutflow.PaymentDescriptionComposable
import androidx.navigation.compose.composable
import kotlin.Unit
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The slots change meaning with variant. For 0, addressInput is the AddressField and outActions is
 * its ValidationState. Otherwise addressInput is the nullable navigation controller, outActions is
 * the CheckoutOutActions and checkoutArgs is the CheckoutArgs.
 */
class CheckoutNavigationLambda(
    val checkoutArgs: Any?,
    val variant: Int,
    val addressInput: Any?,
    val outActions: Any?
) : Function1<Any?, Any?> {
    /**
     * p1 must be a ShippingAddressForm for variant 0 and a NavGraphBuilder otherwise; the result
     * is the new form or Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Only 0 builds a form; any other value, negative ones included, takes the navigation
        // branch.
        return when (variant) {
            0 -> {
                // Adds the field's validation result to the form's fields.
                p1 as AddressForm.ShippingAddressForm

                // A new form is built from the passed-in form's fields plus the field and its
                // validation state. The cast fails if the form passed in is not a shipping
                // form.
                AddressForm.ShippingAddressForm(
                    (p1 as AddressForm).fields +
                        (addressInput as AddressField to outActions as ValidationState)
                )
            }

            else -> {
                // Registers the checkout destinations on the navigation graph.
                val navGraphBuilder = p1 as NavGraphBuilder
                // These two casts throw when their slot is null or of another type, whereas
                // navController below may be null.
                val args = checkoutArgs as CheckoutArgs
                val actions = outActions as CheckoutOutActions
                val navController = addressInput as u_2?

                navGraphBuilder.composable(
                    route = "completion",
                    exitTransition = CompletionExitTransition(6),
                    content = composableLambdaInstance(-1760776374, true, CheckoutComposable(args, actions, navController))
                )

                a0_2.e(
                    navGraphBuilder,
                    NavigationLambda(3),
                    GraphNavigationLambda(4),
                    0,
                    null,
                    navController,
                    null,
                    CheckoutGraphCallback,
                    CheckoutGraphListener,
                    44
                )

                // The names given to navArgument must match the braces in the route; for example,
                // /payment-bank/42?existingOrder=true fills orderId from the path and
                // existingOrder from the query.
                navGraphBuilder.composable(
                    route = "/payment-bank/{orderId}?existingOrder={existingOrder}",
                    arguments = listOf(
                        navArgument("orderId", BankOrderIdArgument(4)),
                        navArgument("existingOrder", BankExistingOrderArgument(5))
                    ),
                    enterTransition = BankEnterTransition(3),
                    content = composableLambdaInstance(1528381134, true, OrderStatusComposable(actions))
                )

                // Cash and description keep the bank route's shape and differ only in path prefix,
                // argument builders, transition and content.
                navGraphBuilder.composable(
                    route = "/payment-cash/{orderId}?existingOrder={existingOrder}",
                    arguments = listOf(
                        navArgument("orderId", CashOrderIdArgument(5)),
                        navArgument("existingOrder", CashExistingOrderArgument(4))
                    ),
                    enterTransition = CashEnterTransition(5),
                    content = composableLambdaInstance(859592837, true, OrderDetailsComposable(actions))
                )

                navGraphBuilder.composable(
                    route = "/payment-description/{orderId}?existingOrder={existingOrder}",
                    arguments = listOf(
                        navArgument("orderId", DescriptionOrderIdArgument(2)),
                        navArgument("existingOrder", DescriptionExistingOrderArgument(5))
                    ),
                    enterTransition = DescriptionEnterTransition(3),
                    content = composableLambdaInstance(1224722436, true, PaymentDescriptionComposable(actions))
                )

                // These four names must match the placeholders in the torvotor route registered
                // below.
                val navArguments = listOf(
                    navArgument("orderId", TorvoTorOrderIdArgument(0)),
                    navArgument("existingOrder", TorvoTorExistingOrderArgument(1)),
                    navArgument("payin_id", PayinIdArgument(3)),
                    navArgument("redirectResult", RedirectResultArgument(2))
                )

                // TorvoTorDeepLink fills the DSL builder through invoke, and the pattern it sets
                // is read back right after.
                val deepLinkBuilder = TorvoTorDeepLink(2)
                val deepLinkDslBuilder = NavDeepLinkDslBuilder()
                deepLinkBuilder.invoke(deepLinkDslBuilder)
                // A deep link with no uri pattern is rejected here, before any torvotor
                // destination is registered.
                val uriPattern = deepLinkDslBuilder.uriPattern
                    ?: throw IllegalStateException(
                        "The NavDeepLink must have an uri, action, and/or mimeType.".toString()
                    )
                // The pattern is copied onto the DSL's inner builder and then passed on its own to
                // NavDeepLink, with null action and mime type.
                val navDeepLinkBuilder = deepLinkDslBuilder.builder
                navDeepLinkBuilder.uriPattern = uriPattern
                val navDeepLinks = listOf(NavDeepLink(navDeepLinkBuilder.uriPattern, null, null))

                // Besides its route, this destination can be opened through the single deep link
                // built above; payin_id and redirectResult are extra query placeholders next to
                // existingOrder.
                navGraphBuilder.composable(
                    route = "/payment-torvotor/{orderId}?existingOrder={existingOrder}&payin_id={payin_id}&redirectResult={redirectResult}",
                    arguments = navArguments,
                    deepLinks = navDeepLinks,
                    enterTransition = TorvoTorEnterTransition(5),
                    content = composableLambdaInstance(550117618, true, TorvoTorComposable(actions, navController))
                )

                // No argument list is given, so orderId and amountPaid keep navigation's default
                // argument handling; no transitions are set either.
                navGraphBuilder.composable(
                    route = "/payment-success-torvotor/{orderId}?amountPaid={amountPaid}",
                    content = composableLambdaInstance(-78361876, true, NavComposableContent(actions, 1))
                )

                // This content receives only navController, not the out-actions, and the route
                // takes no arguments.
                navGraphBuilder.composable(
                    route = "money-guard-information",
                    enterTransition = InformationEnterTransition(8),
                    exitTransition = InformationExitTransition(2),
                    content = composableLambdaInstance(545495823, true, ContentComposable(navController))
                )

                // Final result
                Unit
            }
        }
    }
}
