/*
 * Inflates view_article and renders an ArticleState through bindState, toggling the title,
 * description and the price, quantity and delivery groups per state. Success shows a single
 * description sentence. Error shows a fully wrapped title. Available shows price, delivery, an
 * optional quantity stepper and a one-line title. Countdown turns the remaining time into the
 * title. Each branch sets only the views it names, so visibility from an earlier bind stays on the
 * others. The image is loaded after every branch.
 */
package ch.ricardo.util.ui.views.article_view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import ch.ricardo.util.time.TimeUtil
import ch.ricardo.util.ui.views.Stepper

import com.qxl.Client.R

import ui.helpers.gone
import app.core.common.extensions.general.loadUrl
import app.core.common.extensions.general.toPrice
import app.core.common.extensions.general.toPriceText
import ui.helpers.visible
import app.core.util.ui.views.article.ArticleState
import app.core.util.ui.views.article.AvailableState
import app.core.util.ui.views.article.CountdownState
import app.core.util.ui.views.article.ErrorState
import app.core.util.ui.views.article.SuccessState

import java.math.BigDecimal

class ArticleView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    init {
        inflate(context, R.layout.view_article, this)
    }

    fun hideDescription() {
        findViewById<TextView>(R.id.articleDescription).gone()
    }

    /**
     * The when has no else branch, so it covers only the four states listed.
     */
    fun bindState(state: ArticleState) {
        when (state) {
            is SuccessState -> {
                findViewById<TextView>(R.id.articleDescription).visible()
                findViewById<TextView>(R.id.articleTitle).gone()
                findViewById<Group>(R.id.priceGroup).gone()
                findViewById<Group>(R.id.quantityGroup).gone()
                findViewById<Group>(R.id.deliveryGroup).gone()
                // The title and the formatted price become format arguments of one
                // checkout-success string.
                findViewById<TextView>(R.id.articleDescription).text =
                    context.getString(R.string.Checkout_SuccessInfo, state.title, state.price.toPriceText())
            }
            is ErrorState -> {
                // The title may wrap over any number of lines. Price and delivery groups are left
                // as they were.
                setTitle(state.title)
                findViewById<TextView>(R.id.articleTitle).apply {
                    ellipsize = null
                    maxLines = Integer.MAX_VALUE
                }
                hideDescription()
                findViewById<Group>(R.id.quantityGroup).gone()
            }
            is AvailableState -> {
                setPrice(state.price)
                val quantity = state.quantity
                val maxQuantity = state.maxQuantity
                // The stepper appears only when more than one item can be bought. A maxQuantity of
                // 1 or less hides the quantity group.
                if (maxQuantity > 1) {
                    findViewById<Group>(R.id.quantityGroup).visible()
                    findViewById<Stepper>(R.id.quantity).currentValue = quantity
                    findViewById<Stepper>(R.id.quantity).setMaxValue(maxQuantity)
                    // Joins the quantity label and the "available" string with a space, passing
                    // maxQuantity as text.
                    findViewById<TextView>(R.id.quantityLabel).text =
                        "${context.getString(R.string.Checkout_Quantity)} ${
                            context.getString(
                                R.string.Checkout_Amount_Available,
                                maxQuantity.toString()
                            )
                        }"
                } else {
                    findViewById<Group>(R.id.quantityGroup).gone()
                }

                setDeliveryCost(state.deliveryCost)
                setTitle(state.title)
                hideDescription()
                // Available state keeps the title to one line, ending with an ellipsis.
                findViewById<TextView>(R.id.articleTitle).apply {
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                }
            }
            is CountdownState -> {
                setPrice(state.price)
                setDeliveryCost(state.deliveryCost)
                val separator = context.getString(R.string.Common_countdown_separator)
                // Milliseconds until the end date. Seconds and minutes are each taken modulo 60,
                // while hours are not bounded.
                val diff = TimeUtil.millisUntil(state.endDate)
                val diffSeconds = diff / 1000L % 60L
                val diffMinutes = diff / 60000L % 60L
                val diffHours = diff / 3600000L
                // One hour or more shows hours and minutes, otherwise minutes and seconds
                val expirationDate = when {
                    diff <= 0L -> context.getString(R.string.Search_AuctionEnded)
                    diff >= 3600000L -> {
                        val hours = context.getString(R.string.Common_countdown_hour, diffHours)
                        val minutes = if (diffMinutes > 0L)
                            context.getString(R.string.Common_countdown_min, diffMinutes) else ""
                        // An exact hour count such as 7,200,000 ms shows hours alone, with no
                        // separator.
                        if (diffMinutes > 0L) hours + separator + minutes else hours
                    }
                    else -> {
                        val minutes = if (diffMinutes > 0L)
                            context.getString(R.string.Common_countdown_min, diffMinutes) else ""
                        val seconds = if (diffSeconds > 0L)
                            context.getString(R.string.Common_countdown_sec, diffSeconds) else ""
                        when {
                            diffMinutes > 0L -> if (diffSeconds > 0L) minutes + separator + seconds else minutes
                            diffSeconds > 0L -> seconds
                            else -> context.getString(R.string.Search_AuctionEnded)
                        }
                    }
                }
                setTitle(context.getString(R.string.SolteTra_ExpiresIn, expirationDate))
                // The dimension resource is already in pixels, so it is applied in pixel units to
                // avoid scaling twice.
                findViewById<TextView>(R.id.articleTitle)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_14sp))
                hideDescription()
                findViewById<TextView>(R.id.articleTitle).apply {
                    ellipsize = null
                    maxLines = Integer.MAX_VALUE
                }
            }
        }

        // Runs for every state, after its branch.
        findViewById<ImageView>(R.id.articleImage).loadUrl(state.imageUrl())
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.articleTitle).visible()
        findViewById<TextView>(R.id.articleTitle).text = title
    }

    /**
     * Shows the delivery group every time. Null, or a value equal to BigDecimal.ZERO, displays the
     * free-delivery string; any other value displays the formatted price.
     */
    fun setDeliveryCost(deliveryCost: BigDecimal?) {
        findViewById<Group>(R.id.deliveryGroup).visible()
        findViewById<TextView>(R.id.articleDeliveryCost).text =
                deliveryCost?.takeIf { it != BigDecimal.ZERO }?.let { it.toPrice().toString() }
                        ?: context.getString(R.string.DeliveryCost_Free)
    }

    /**
     * Also makes the price group visible, since Success state may have hidden it earlier.
     */
    fun setPrice(price: BigDecimal) {
        findViewById<Group>(R.id.priceGroup).visible()
        findViewById<TextView>(R.id.articlePrice).text = price.toPrice().toString()
    }
}
