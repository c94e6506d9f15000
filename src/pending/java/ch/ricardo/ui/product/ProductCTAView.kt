/*
 * Hosts the product page's call-to-action bar: four action buttons, of which one is shown at a
 * time, plus a bookmark toggle. Clicks are routed through two replaceable lambdas, so the host
 * registers its handlers and drives what is visible, enabled and checked from outside. Buttons are
 * looked up by id on each call rather than cached. Disabling is one-way here, because no method
 * sets a button's enabled state back to true.
 */
package ch.ricardo.ui.product

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.common.view.extensions.hide
import app.core.common.view.extensions.show
import ch.ricardo.ui.product.CTAType.BID
import ch.ricardo.ui.product.CTAType.BUY
import ch.ricardo.ui.product.CTAType.REFRESH_OFFER
import ch.ricardo.ui.product.CTAType.RESPOND_TO_OFFER
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R

class ProductCTAView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Both listeners start as no-ops, so clicks before the setters run are ignored, and each
     * setter replaces the previous handler rather than adding one.
     */
    private var ctaClickListener: ((CTAType) -> Unit) = {}
    private var bookmarkClickListener: ((Boolean) -> Unit) = {}

    init {
        View.inflate(context, R.layout.view_product_cta, this)
        findViewById<MaterialButton>(R.id.bid).setOnClickListener { ctaClickListener(BID) }
        findViewById<MaterialButton>(R.id.buy).setOnClickListener { ctaClickListener(BUY) }
        findViewById<MaterialButton>(R.id.refreshOffer).setOnClickListener { ctaClickListener(REFRESH_OFFER) }
        findViewById<MaterialButton>(R.id.respondToOffer).setOnClickListener { ctaClickListener(RESPOND_TO_OFFER) }
        // Reports the inverted current state, meaning the state the user is asking for. A
        // CheckedTextView does not toggle itself on click, so the shown state changes only through
        // setBookmarkChecked.
        findViewById<CheckedTextView>(R.id.bookmark).setOnClickListener { bookmarkClickListener(!findViewById<CheckedTextView>(R.id.bookmark).isChecked) }
    }

    /**
     * Only sets enabled to false; a button stays disabled even after updateButtons hides and shows
     * it again.
     */
    fun disableCta(type: CTAType) {
        when (type) {
            BID -> findViewById<MaterialButton>(R.id.bid).isEnabled = false
            BUY -> findViewById<MaterialButton>(R.id.buy).isEnabled = false
            REFRESH_OFFER -> findViewById<MaterialButton>(R.id.refreshOffer).isEnabled = false
            RESPOND_TO_OFFER -> findViewById<MaterialButton>(R.id.respondToOffer).isEnabled = false
        }
    }

    // Disables every CTA button that is currently visible.
    fun disableVisibleButtons() {
        // Hidden buttons keep their enabled state, so a button skipped here is still clickable if
        // updateButtons shows it later.
        if (findViewById<MaterialButton>(R.id.bid).visibility == VISIBLE) {
            findViewById<MaterialButton>(R.id.bid).isEnabled = false
        }
        if (findViewById<MaterialButton>(R.id.buy).visibility == VISIBLE) {
            findViewById<MaterialButton>(R.id.buy).isEnabled = false
        }
        if (findViewById<MaterialButton>(R.id.refreshOffer).visibility == VISIBLE) {
            findViewById<MaterialButton>(R.id.refreshOffer).isEnabled = false
        }
        if (findViewById<MaterialButton>(R.id.respondToOffer).visibility == VISIBLE) {
            findViewById<MaterialButton>(R.id.respondToOffer).isEnabled = false
        }
    }

    /**
     * Shows exactly the button for the given type and hides the other three; for example BUY shows
     * buy and hides bid, refreshOffer and respondToOffer. The enabled state is left untouched.
     */
    fun updateButtons(ctaType: CTAType) {
        when (ctaType) {
            BID -> findViewById<MaterialButton>(R.id.bid).show()
            BUY -> findViewById<MaterialButton>(R.id.buy).show()
            REFRESH_OFFER -> findViewById<MaterialButton>(R.id.refreshOffer).show()
            RESPOND_TO_OFFER -> findViewById<MaterialButton>(R.id.respondToOffer).show()
        }
        // This block mirrors the one above, so a new CTAType value needs a branch in both to keep
        // the other buttons hidden.
        when (ctaType) {
            BID -> {
                findViewById<MaterialButton>(R.id.buy).hide()
                findViewById<MaterialButton>(R.id.refreshOffer).hide()
                findViewById<MaterialButton>(R.id.respondToOffer).hide()
            }
            BUY -> {
                findViewById<MaterialButton>(R.id.bid).hide()
                findViewById<MaterialButton>(R.id.refreshOffer).hide()
                findViewById<MaterialButton>(R.id.respondToOffer).hide()
            }
            REFRESH_OFFER -> {
                findViewById<MaterialButton>(R.id.bid).hide()
                findViewById<MaterialButton>(R.id.buy).hide()
                findViewById<MaterialButton>(R.id.respondToOffer).hide()
            }
            RESPOND_TO_OFFER -> {
                findViewById<MaterialButton>(R.id.bid).hide()
                findViewById<MaterialButton>(R.id.buy).hide()
                findViewById<MaterialButton>(R.id.refreshOffer).hide()
            }
        }
    }

    /**
     * Sets only what is displayed and does not call the bookmark listener.
     */
    fun setBookmarkChecked(checked: Boolean) {
        findViewById<CheckedTextView>(R.id.bookmark).isChecked = checked
    }

    fun setOnCTAClickListener(onClick: (CTAType) -> Unit) {
        this.ctaClickListener = onClick
    }

    fun setBookmarkClickListener(onClick: (Boolean) -> Unit) {
        this.bookmarkClickListener = onClick
    }

}
