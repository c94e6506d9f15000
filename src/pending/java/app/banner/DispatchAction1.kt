/*
 * A one-argument action that casts the held object and the argument by kind: it feeds an animation
 * value to a graphics layer, forwards article clicks, logs image errors, fills query parameters,
 * copies a feedback text input with new text, navigates to a payment screen, or sets popUpTo on
 * navigation options for a menu item. Kind 4 returns the new input; every other kind returns Unit.
 */
package app.banner

import android.view.MenuItem
import androidx.camera.core.ImageProxy
import androidx.navigation.NavOptionsBuilder
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem
import ch.ricardo.ui.home.HomeFragment
import database.OfferQueries
import feedback.FeedbackField
import model.Article
import navigation.PopUpToAction
import checkout.buynow.PaymentInformation

class DispatchAction1(val `fun`: Any, val kind: Int) : Function1<Any, Any> {
    override operator fun invoke(p0: Any): Any = when (kind) {
        0 -> {
            val scope = p0 as androidx.compose.ui.graphics.GraphicsLayerScope
            val acknowledgeAnimation = `fun` as androidx.compose.animation.core.Animatable
            // Both calls receive the animatable's current value converted to Float.
            scope.p((acknowledgeAnimation.d() as Number).toFloat())
            scope.w((acknowledgeAnimation.d() as Number).toFloat())
            Unit
        }
        1 -> {
            (`fun` as HomeFragment).viewModel.onArticleClicked(p0 as Article)
            Unit
        }
        2 -> {
            val imageProxy = `fun` as ImageProxy
            // The Throwable is appended through its string form.
            timber.log.Timber.e("Error processing image for tracking number: " + (p0 as Throwable))
            // The proxy is closed after logging; CameraX delivers no further images to an analyzer
            // until the current one is closed.
            imageProxy.close()
            Unit
        }
        3 -> {
            val statement = p0 as app.cash.sqldelight.db.SqlPreparedStatement
            val query = `fun` as OfferQueries.SelectQuery
            // The key goes to index 0 and the value to index 1.
            statement.a(0, query.key)
            statement.a(1, query.value)
            Unit
        }
        4 -> {
            val value = `fun` as String
            val item = p0 as FeedbackField.TextInput
            // Same item with the new text
            FeedbackField.TextInput(item.id, item.feedbackType, item.title, value, item.hint, item.range)
        }
        5 -> {
            val navController = `fun` as androidx.navigation.NavController
            val paymentInformation = p0 as PaymentInformation
            val paymentMethod = paymentInformation.paymentMethod
            val existingOrder = paymentInformation.existingOrder
            val orderId = paymentInformation.orderId
            // Any payment method other than TorvoTor, Bank or Cash goes to the description
            // screen. For example, order 42 by bank with existingOrder true gives
            // "/payment-bank/42?existingOrder=true".
            if (paymentMethod is PaymentMethodItem.TorvoTor) {
                // Only the TorvoTor route adds payin_id and redirectResult, both empty.
                navController.navigate("/payment-torvotor/" + orderId + "?existingOrder=" + existingOrder + "&payin_id=&redirectResult=")
            } else if (paymentMethod is PaymentMethodItem.Bank) {
                navController.navigate("/payment-bank/" + orderId + "?existingOrder=" + existingOrder)
            } else if (paymentMethod is PaymentMethodItem.Cash) {
                navController.navigate("/payment-cash/" + orderId + "?existingOrder=" + existingOrder)
            } else {
                navController.navigate("/payment-description/" + orderId + "?existingOrder=" + existingOrder)
            }
            Unit
        }
        else -> {
            // The menu item's id is used as the destination id for popUpTo.
            val item = `fun` as MenuItem
            (p0 as NavOptionsBuilder).popUpTo(item.itemId, PopUpToAction(5))
            Unit
        }
    }
}
