/*
 * Packs several small one-argument functions into one class and picks the body by the kind fixed
 * at construction. Each branch casts its argument to the type it expects, so a mismatched argument
 * throws ClassCastException. Any kind other than 0 to 7 expects a Boolean and returns Unit.
 */
package app.lanberel.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import app.attribute.Attribute
import app.base.compose.Consumable
import app.db.CursorReader
import app.delivery.DeliveryOption
import app.listing4.ListingExitEvent
import app.mapping.BidAnalyticsDataMapper
import app.mapping.BidMapper
import app.mapping.LegacyDeliveryPaymentOptionMapper
import app.mapping.LegacyShippingOptionMapper
import app.mapping.PriceOfferMapper
import org.koin.core.module.Module

class ListingLambdaSwitch(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = when (kind) {
        0 -> (p1 as NavState).copy(
            navigationEvent = Consumable(
                ListingExitEvent.NextEvent
            )
        )
        1 -> (p1 as AnimatedContentTransitionScope<*>).slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left
        )
        2 -> (p1 as AnimatedContentTransitionScope<*>).run {
            // The fade-in is delayed by 500 ms, which is the length of the fade-out, so the old
            // content is gone before the new content appears. clip = false lets content draw
            // outside its bounds while the size animates.
            fadeIn(tween(500, 500)) togetherWith fadeOut(tween(500)) using SizeTransform(clip = false)
        }
        3 -> (p1 as DeliveryOption.LocationItem).label ?: ""
        4 -> (p1 as CursorReader).getLong(0)!!
        // Registers five Koin singletons, each built on first request and then reused, and returns
        // Unit.
        5 -> (p1 as Module).run {
            single { BidMapper() }
            single { BidAnalyticsDataMapper() }
            single { LegacyDeliveryPaymentOptionMapper() }
            single { LegacyShippingOptionMapper() }
            single { PriceOfferMapper() }
            Unit
        }
        6 -> ExitTransition.None
        // Keeps every other field of the attribute but clears its values list.
        7 -> (p1 as Attribute.EnumAttribute).copy(values = emptyList())
        else -> (p1 as Boolean).let { }
    }
}
