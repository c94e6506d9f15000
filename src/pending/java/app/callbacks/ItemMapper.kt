/*
 * One-argument mapper whose kind picks a conversion. The conversions cover navigation argument
 * setup, drawing a framing rectangle, state copies for checkout and picture editing, offset and
 * grid-span conversion, Koin module configuration, and turning a shipping option into a string
 * key. Casts follow the kind, so a wrong input type throws ClassCastException.
 */
package app.callbacks

import androidx.navigation.NavArgumentBuilder
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import ch.ricardo.shared.data.models.LegacyShippingOption
import app.article2.ShippingMethod

class ItemMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val builder = p as NavArgumentBuilder
                builder.b(w6.NavArgTypes.secondaryType)
                Unit
            }
            1 -> {
                // Draws a centred stroked rectangle, 80% wide and 30% high.
                val scope = p as g3.DrawScope
                // For a 200×100 size, height is 30, width is 160, left is 20 and top is 35. The
                // box therefore spans 20 to 180 horizontally and 35 to 65 vertically.
                val height = d3.SizeMath.height(scope.size()) * 0.3f
                val width = d3.SizeMath.width(scope.size()) * 0.8f
                val left = (d3.SizeMath.width(scope.size()) - width) / 2.0f
                val color = e3.Colors.defaultColor
                scope.drawContext()
                val top = (d3.SizeMath.height(scope.size()) - height) / 2
                val marker = d3.OffsetDefaults.unspecified
                val topLeft = d3.OffsetFactory.of(left, top)
                scope.size()
                g3.DrawScope.drawRectDefault(
                    scope, color, topLeft, com.lansano.otpublishers.headless.gcm.a_2.b(width, height), 0.0f,
                    g3.Stroke(5.0f, 0.0f, 0, 0, null, 30), null, 104,
                )
                Unit
            }
            2 -> {
                val state = p as mfa.CheckoutState
                // Returns a copy of the checkout state carrying a new Event that wraps Dismiss.
                mfa.CheckoutState.copyDefault(state, null, null, null, false, false, null, app.base.compose.Event(mfa.CheckoutEvent.Dismiss), 63)
            }
            3 -> {
                p as PaymentMethodUiModel
                Unit
            }
            4 -> {
                val state = p as app.articles.ui.PictureEditState
                val current = state.rotatedPicture
                val rotated: app.picture.edit.RotatedPicture?
                if (current != null) {
                    // Each call turns the picture by another 90, for example 0 becomes 90 and 90
                    // becomes 180. With no rotated picture, null is passed into the copy.
                    val rotation = current.rotation + 90
                    val picture = current.picture
                    rotated = app.picture.edit.RotatedPicture(rotation, picture)
                } else {
                    rotated = null
                }
                app.articles.ui.PictureEditState.copyDefault(state, null, rotated, null, null, 59)
            }
            5 -> {
                // Shifting right by 32 keeps only the upper half of the packed value. That half is
                // repacked with 0 as the second component.
                val packed = OffsetPacking.pack(((p as p4.IntOffsetValue).packedValue shr 32).toInt(), 0)
                p4.IntOffsetValue(packed)
            }
            6 -> app.di9.ModuleDefinitions.configure(p as app.modules.DiModule)
            7 -> {
                val option = p as LegacyShippingOption
                val method = com.lansano.otpublishers.headless.Internal.Helper.j_2.d(option.id)
                // Each known shipping method maps to a fixed key. Any other method gives
                // "unknown_method_id_" followed by the raw id, so id 99 becomes
                // unknown_method_id_99.
                when (method) {
                    ShippingMethod.SEE_DESCRIPTION -> "see-description"
                    ShippingMethod.LETTER_A -> "letter_a"
                    ShippingMethod.LETTER_B -> "letter_b"
                    ShippingMethod.PARCEL_A -> "parcel_a"
                    ShippingMethod.PARCEL_B -> "parcel_b"
                    ShippingMethod.REGISTERED_MAIL -> "registered_mail"
                    ShippingMethod.CASH_ON_DELIVERY -> "cash_on_delivery"
                    ShippingMethod.TRANSPORTER_OR_COURIER -> "transporter_or_courier"
                    ShippingMethod.PICKUP -> "pickup"
                    ShippingMethod.BY_SELLER -> "by_seller"
                    ShippingMethod.SHIPPING_FROM_ABROAD -> "shipping_from_abroad"
                    ShippingMethod.TRANSPORTER -> "transporter"
                    ShippingMethod.COURIER -> "courier"
                    ShippingMethod.BRIEF_A_POST -> "brief_a_post"
                    ShippingMethod.SWISS_EXPRESS_LUNE -> "swiss_express_lune"
                    ShippingMethod.DHL -> "dhl"
                    else -> "unknown_method_id_" + option.id
                }
            }
            else -> {
                val scope = p as t1.GridItemSpanScope
                // The item spans the full line count reported by the scope, so it fills a whole
                // row.
                val span = events.SpanPacking.pack(scope.maxLineSpan())
                t1.GridItemSpan(span)
            }
        }
    }
}
