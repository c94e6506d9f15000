/*
 * Extension helpers that fill a TextView with shipping details, a one-line label style or a
 * relative time. setShippingInfo matches methodId against each ShippingMethod's filterCode, builds
 * the description with an optional price, and sets an icon either as the only drawable or just in
 * the left slot. rightDrawable and leftDrawable read compoundDrawables, which is ordered left,
 * top, right, bottom.
 */
package ui.helpers

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.TextView
import app.article2.ShippingMethod
import app.common2.getThemeColor
import com.qxl.Client.R
import app.time2.TimeFormatter
import money2.Currency as Money
import money2.parseIsoDateTime
import java.time.ZonedDateTime

val TextView.rightDrawable: Drawable? get() = compoundDrawables[2]
val TextView.leftDrawable: Drawable? get() = compoundDrawables[0]

fun TextView.setShippingInfo(
    methodId: Int?,
    price: Money?,
    zip: String,
    city: String,
    onlySetLeftDrawable: Boolean
) {
    // A null methodId, an unmatched filterCode or a null descriptionRes skips the whole body, so
    // the text and drawables stay unchanged.
    ShippingMethod.values().firstOrNull { it.filterCode == methodId }?.descriptionRes?.let { strId ->
        var finalText = resources.getString(strId)
        val method = ShippingMethod.values().firstOrNull { it.filterCode == methodId }
        val imageResource: Int

        // Only PICKUP always produces a price text; the other methods produce null when price is
        // null.
        val priceText = when (method) {
            ShippingMethod.PICKUP -> {
                imageResource = R.drawable.ic_location
                finalText = "$finalText ${resources.getString(R.string.Shipping_Method_Pickup_In, zip, city)}"
                resources.getString(R.string.Common_Free)
            }

            ShippingMethod.LETTER_A, ShippingMethod.LETTER_B, ShippingMethod.POST_PLUS_LETTER_A -> {
                imageResource = R.drawable.ic_email
                price?.let { "CHF ${it.toFormattedString()}" }
            }

            else -> {
                imageResource = R.drawable.ic_parcel
                price?.let { "CHF ${it.toFormattedString()}" }
            }
        }

        // For example, description D and price text P give "D, P", while a null or empty P leaves
        // just D.
        text = if (priceText.isNullOrEmpty()) finalText else "$finalText, $priceText"

        // With onlySetLeftDrawable, only the left drawable is replaced. Top, right and bottom keep
        // their current values, and the new icon is tinted to the theme text colour.
        if (onlySetLeftDrawable) {
            val left = resources.getDrawable(imageResource, null)
            val (_, top, _, bottom) = compoundDrawables
            // rightDrawable is read before this call, so the existing right icon is kept.
            setCompoundDrawablesWithIntrinsicBounds(left, top, rightDrawable, bottom)
            val color = getThemeColor(R.attr.textColor, context)
            // leftDrawable now returns the icon just set, so the tint is applied to it.
            leftDrawable?.colorFilter = PorterDuffColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
        } else {
            // All four slots are replaced here, so top, right and bottom are cleared.
            setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0)
        }
    }
}

fun TextView.applyLabelStyle(style: Int) {
    setTextAppearance(style)
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
}

fun TextView.setRelativeTime(isoDateTime: String?) {
    // A null isoDateTime leaves the current text unchanged.
    isoDateTime?.let {
        text = TimeFormatter.formatTimeAgo(
            resources = resources,
            dateTime = isoDateTime.parseIsoDateTime(),
            now = ZonedDateTime.now()
        )
    }
}
