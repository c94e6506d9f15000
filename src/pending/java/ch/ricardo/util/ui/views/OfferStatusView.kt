/*
 * Inflates view_offer_status and renders an OfferStatus as a coloured banner with optional primary
 * text, secondary text and a clickable icon. setOfferStatus picks a branch by status subtype.
 * Every branch except the hidden one resets the icon, both texts and the background, so nothing
 * left by an earlier status stays on screen. The text setters show their TextView for a non-null
 * input and hide it for null. Only the fallback branch passes the caller's action on to the icon.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ch.ricardo.util.time.TimeUtil

import com.qxl.Client.R

import app.core.model.offer.AcceptedOfferStatus
import app.core.model.offer.DeclinedOfferStatus
import app.core.model.offer.ExpiredOfferStatus
import app.core.model.offer.HiddenOfferStatus
import app.core.model.offer.OfferStatus
import app.core.model.offer.PendingOfferStatus
import app.core.model.offer.TimedOfferStatus
import ui.helpers.gone
import app.core.common.extensions.general.setBackground
import app.core.common.extensions.general.toDate
import app.core.common.extensions.general.toPrice
import app.core.common.extensions.general.toPriceText
import ui.helpers.visible

import java.math.BigDecimal

class OfferStatusView(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0) {

    init {
        inflate(context, R.layout.view_offer_status, this)
    }

    /**
     * A null icon hides the image. A non-null icon sets the image, shows it and replaces its click
     * listener with one that calls action.
     */
    fun setActionButton(icon: Int?, action: () -> Unit = { }) {
        if (icon != null) {
            icon.let { findViewById<ImageView>(R.id.icon).setImageResource(it) }
            findViewById<ImageView>(R.id.icon).visible()
            findViewById<ImageView>(R.id.icon).setOnClickListener { action() }
        } else {
            findViewById<ImageView>(R.id.icon).gone()
        }
    }

    /**
     * Assignment makes let yield Unit for any non-null text, so also always shows the view and the
     * elvis branch runs only when text is null.
     */
    private fun setSecondaryText(text: String?) {
        text?.let { findViewById<TextView>(R.id.textSecondary).text = text }
            ?.also { findViewById<TextView>(R.id.textSecondary).visible() }
            ?: run { findViewById<TextView>(R.id.textSecondary).gone() }
    }

    /**
     * Every visible branch uses colorRes!!, so a status reaching one of them with a null colorRes
     * throws NullPointerException.
     */
    fun setOfferStatus(offerStatus: OfferStatus, offerStatusAction: () -> Unit) {
        when (offerStatus) {
            is HiddenOfferStatus -> gone()
            is AcceptedOfferStatus -> {
                visible()
                setActionButton(null)
                setPrimaryText(offerStatus.primaryText)
                setBackground(offerStatus.colorRes!!)
                val shippingCost = offerStatus.shippingCost
                // The shipping line is appended only for a non-null cost above zero. A cost of 5
                // gives price text plus a space plus the formatted shipping string; null or 0
                // leaves the price text alone.
                var text = offerStatus.price.toPriceText()
                if (shippingCost != null && shippingCost > BigDecimal.ZERO) {
                    text += " " + context.getString(
                        R.string.AcceptedOffer_ShippingLine,
                        shippingCost.toPrice()
                    )
                }
                // Takes a literal string rather than a resource id, since the text is built here
                // from price and shipping.
                setSecondaryText(text)
            }
            is TimedOfferStatus -> {
                // These branches call visible(), so a view hidden earlier by
                // HiddenOfferStatus is shown again.
                visible()
                setActionButton(null)
                setPrimaryText(null)
                setBackground(offerStatus.colorRes!!)
                // The formatted end date is the only format argument for the secondary string
                // resource.
                setSecondaryTextRes(
                    offerStatus.secondaryText,
                    TimeUtil.formatDate(offerStatus.endDate.toDate())
                )
            }
            is PendingOfferStatus -> {
                visible()
                setActionButton(null)
                setPrimaryText(offerStatus.primaryText)
                setSecondaryTextRes(offerStatus.secondaryText)
                setBackground(offerStatus.colorRes!!)
            }
            is ExpiredOfferStatus -> {
                visible()
                setActionButton(null)
                setPrimaryText(null)
                setSecondaryTextRes(offerStatus.secondaryText)
                setBackground(offerStatus.colorRes!!)
            }
            is DeclinedOfferStatus -> {
                visible()
                setActionButton(null)
                setPrimaryText(null)
                setSecondaryTextRes(offerStatus.secondaryText)
                setBackground(offerStatus.colorRes!!)
            }
            else -> {
                // Covers any subtype not matched above and is the only path that uses iconRes,
                // secondaryArgs and hasAction.
                visible()
                setBackground(offerStatus.colorRes!!)
                setPrimaryText(offerStatus.primaryText)
                setSecondaryTextRes(offerStatus.secondaryText,
                                    *offerStatus.secondaryArgs)
                // Without hasAction, the icon is hidden.
                if (offerStatus.hasAction) setActionButton(offerStatus.iconRes, offerStatusAction)
                else setActionButton(null)
            }
        }
    }

    /**
     * Args are spread into getString as format arguments; a null resource id hides the primary
     * TextView and leaves its old text in place.
     */
    fun setPrimaryText(textRes: Int?, vararg args: Any?) {
        textRes?.let { findViewById<TextView>(R.id.textPrimary).text = context.getString(it, *args) }
            ?.also { findViewById<TextView>(R.id.textPrimary).visible() }
            ?: run { findViewById<TextView>(R.id.textPrimary).gone() }
    }

    /**
     * Same show or hide rule as setPrimaryText, but format arguments must be strings.
     */
    fun setSecondaryTextRes(textRes: Int?, vararg args: String) {
        textRes?.let {
            findViewById<TextView>(R.id.textSecondary).text = context.getString(it, *args)
        }
            ?.also { findViewById<TextView>(R.id.textSecondary).visible() }
            ?: run { findViewById<TextView>(R.id.textSecondary).gone() }
    }
}
