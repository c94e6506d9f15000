/*
 * Lays out the call-to-action buttons of a product screen and reports each click as a CtaAction
 * through onCtaClickListener. The init block inflates the layout, and bindViews looks up every
 * button, builds the binding, fills materialButtons and wires the click listeners. The CtaView
 * overrides then show, hide, enable, disable and restyle buttons through materialButtons or the
 * CtaAction id. showTwoActions rebuilds constraints with a ConstraintSet to place two buttons side
 * by side. A ProductCtaPresenter is created with the analytics sink and this view, before the init
 * block has run.
 */
package ch.ricardo.ui.product.ctaView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckedTextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import analytics2.AdEventSink
import app.binding.CheckableOptionBinding
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import product.cta.CtaAction
import product.cta.CtaToggleListener
import product.cta.CtaView
import product.cta.ProductCtaPresenter
import androidx.core.content.ContextCompat
import ui.helpers.getDimensionPixelSize
import ui.helpers.hide
import ui.helpers.show

class ProductCTAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), CtaView, KoinComponent {

    /**
     * The default is a no-op, so clicks before setOnCTAClickListener are dropped.
     */
    internal var onCtaClickListener: (CtaAction) -> Unit = {}
    val onBookmarkClick: () -> Unit = {}
    /**
     * Stays empty until bindViews succeeds, so lookups in it before then find nothing and do
     * nothing.
     */
    private var materialButtons: Map<CtaAction, MaterialButton> = mapOf()
    /**
     * Stays null until every required child is found. The binding?.run blocks below are skipped
     * while it is null.
     */
    private var binding: CheckableOptionBinding? = null

    /**
     * Koin resolves this during construction, because the ctaTracker initializer reads it. A
     * missing Koin definition therefore makes the constructor throw.
     */
    private val analyticsManager: AdEventSink by inject()
    /**
     * Property initializers and init blocks run in textual order, so the presenter receives this
     * view before its children are inflated.
     */
    internal val ctaTracker = ProductCtaPresenter(analyticsManager, this)

    init {
        // Passing this as the root attaches the layout's children directly to this
        // ConstraintLayout.
        inflate(context, R.layout.view_product_cta, this)
        bindViews(context)
    }

    private fun getMaterialButtons(): Map<CtaAction, MaterialButton> {
        // Maps each CtaAction to the button with its id. The !! makes this throw if any action has
        // no matching view in the layout.
        return CtaAction.values().associateWith { ctaAction -> findViewById<MaterialButton>(ctaAction.id)!! }
    }

    private fun bindViews(context: Context) {
        // missingId always holds the id currently being looked up. Each successful lookup moves it
        // to the next id, so the final throw names the first missing view. For example, if bid and
        // bookmark are found but buy is not, the message names R.id.buy.
        var missingId = R.id.bid
        ViewBindings.findChildViewById<MaterialButton>(this, R.id.bid)?.let { button0 ->
            missingId = R.id.bookmark
            ViewBindings.findChildViewById<CheckedTextView>(this, R.id.bookmark)?.let { checkedTextView ->
                missingId = R.id.buy
                ViewBindings.findChildViewById<MaterialButton>(this, R.id.buy)?.let { button1 ->
                    missingId = R.id.goToSelviFen
                    ViewBindings.findChildViewById<MaterialButton>(this, R.id.goToSelviFen)?.let { button2 ->
                        missingId = R.id.makeAnOffer
                        ViewBindings.findChildViewById<MaterialButton>(this, R.id.makeAnOffer)?.let { button3 ->
                            missingId = R.id.pay
                            ViewBindings.findChildViewById<MaterialButton>(this, R.id.pay)?.let { button4 ->
                                missingId = R.id.refreshOffer
                                ViewBindings.findChildViewById<MaterialButton>(this, R.id.refreshOffer)?.let { button5 ->
                                    missingId = R.id.respondToOffer
                                    ViewBindings.findChildViewById<MaterialButton>(this, R.id.respondToOffer)?.let { button6 ->
                                        missingId = R.id.updateBid
                                        ViewBindings.findChildViewById<MaterialButton>(this, R.id.updateBid)?.let { button7 ->
                                            binding = CheckableOptionBinding(
                                                this,
                                                button0,
                                                checkedTextView,
                                                button1,
                                                button2,
                                                button3,
                                                button4,
                                                button5,
                                                button6,
                                                button7,
                                            )
                                            // Runs after the binding is built, so every lookup
                                            // here happens on a fully found set of children.
                                            materialButtons = getMaterialButtons()
                                            // The same spacing_2x pixel value is used for all four
                                            // padding sides.
                                            val defaultMargin = context.getDimensionPixelSize(R.dimen.spacing_2x)
                                            setPadding(defaultMargin, defaultMargin, defaultMargin, defaultMargin)

                                            // buttonN follows the lookup order: 0 bid, 1 buy, 2
                                            // goToSelviFen, 3 makeAnOffer, 4 pay, 5 refreshOffer,
                                            // 6 respondToOffer, 7 updateBid.
                                            button0.setOnClickListener { onMakeBidClick(it) }
                                            button7.setOnClickListener { onUpdateBidClick(it) }
                                            button1.setOnClickListener { onBuyClick(it) }
                                            button4.setOnClickListener { onPayClick(it) }
                                            button5.setOnClickListener { onRefreshOfferClick(it) }
                                            button6.setOnClickListener { onRespondToOfferClick(it) }
                                            button3.setOnClickListener { onMakeOfferClick(it) }
                                            button2.setOnClickListener { onGoToSelviFenClick(it) }
                                            // The bookmark toggle goes through CtaToggleListener,
                                            // not onCtaClickListener, so it emits no CtaAction
                                            // from this view.
                                            checkedTextView.setOnClickListener(CtaToggleListener(binding!!, this))
                                            // Returning here skips the throw below; this line is
                                            // reached only when all nine views exist.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/name" form of the missing id.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Each click handler ignores the clicked view and forwards a fixed CtaAction.
     */
    private fun onMakeBidClick(v: View) {
        onCtaClickListener.invoke(CtaAction.BID)
    }

    private fun onUpdateBidClick(v: View) {
        onCtaClickListener.invoke(CtaAction.UPDATE_BID)
    }

    private fun onBuyClick(v: View) {
        onCtaClickListener.invoke(CtaAction.BUY)
    }

    private fun onPayClick(v: View) {
        onCtaClickListener.invoke(CtaAction.PAY)
    }

    private fun onRespondToOfferClick(v: View) {
        onCtaClickListener.invoke(CtaAction.RESPOND_TO_OFFER)
    }

    private fun onRefreshOfferClick(v: View) {
        onCtaClickListener.invoke(CtaAction.REFRESH_OFFER)
    }

    private fun onMakeOfferClick(v: View) {
        onCtaClickListener.invoke(CtaAction.MAKE_AN_OFFER)
    }

    /**
     * The goToSelviFen button reports GO_TO_BOUGHT_ARTICLES.
     */
    private fun onGoToSelviFenClick(v: View) {
        onCtaClickListener.invoke(CtaAction.GO_TO_BOUGHT_ARTICLES)
    }

    /**
     * Styles the button of [cta] as a secondary outlined button.
     */
    override fun showBuyAction(cta: CtaAction) {
        // The cast throws if no view has cta.id or that view is not a MaterialButton.
        val buyButton = findViewById<View>(cta.id) as MaterialButton
        buyButton.background = ContextCompat.getDrawable(buyButton.context, R.drawable.btn_secondary_outline_background)
        buyButton.setTextAppearance(R.style.TextAppearance_Ricardo_Button_Secondary_Outline)
    }

    /**
     * Disables all visible action buttons.
     */
    override fun hideActions() {
        // Hidden buttons keep their enabled state, so a hidden button still reacts to clicks after
        // restoreCta shows it again.
        materialButtons.values.forEach { button ->
            if (button.isVisible) {
                button.isEnabled = false
            }
        }
    }

    /**
     * Disables the button of [cta], if there is one.
     */
    override fun showBidAction(cta: CtaAction) {
        // Does nothing before bindViews has filled materialButtons.
        materialButtons[cta]?.isEnabled = false
    }

    override fun showSingleAction(cta: CtaAction) {
        // restoreCta and materialButtons resolve to this view, not to the binding; the binding
        // only gates the block. For example, showSingleAction(BUY) shows the buy button and hides
        // every other mapped button.
        binding?.run {
            restoreCta(cta)
            materialButtons.forEach { (key, view) ->
                if (cta != key) view.hide()
            }
        }
    }

    /**
     * Only the two given buttons are shown here; the visibility of every other button is left
     * unchanged.
     */
    override fun showTwoActions(left: CtaAction, right: CtaAction) {
        binding?.run {
            restoreCta(left)
            restoreCta(right)
        }

        // clone copies the current constraints of all children, so only the anchors changed below
        // differ on applyTo. ConstraintSet.clone requires every child to have an id.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        val leftId = left.id
        // The old end anchor is dropped before the left button is reattached between the parent
        // start and the right button.
        constraintSet.clear(leftId, ConstraintSet.END)

        // Start of the left action to the start of the parent
        constraintSet.connectWithPendingMargin(
            leftId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )

        // End of the left action to the start of the right action
        // The margin is given to this call only; the parent connection before it had none.
        constraintSet.connectWithPendingMargin(leftId, ConstraintSet.END, right.id, ConstraintSet.START, context.getDimensionPixelSize(R.dimen.spacing_0_5x))

        // Align the left action vertically with "make an offer"
        if (right == CtaAction.MAKE_AN_OFFER) {
            // When the right button is "make an offer", the left button's top and bottom are
            // reanchored to that button's top and bottom.
            constraintSet.clear(leftId, ConstraintSet.TOP)
            constraintSet.clear(leftId, ConstraintSet.BOTTOM)
            constraintSet.connectWithPendingMargin(
                leftId,
                ConstraintSet.TOP,
                right.id,
                ConstraintSet.TOP
            )
            constraintSet.connectWithPendingMargin(
                leftId,
                ConstraintSet.BOTTOM,
                right.id,
                ConstraintSet.BOTTOM
            )
        }

        val rightId = right.id
        // The old start anchor is dropped before the right button is reattached.
        constraintSet.clear(rightId, ConstraintSet.START)

        // End of the right action to the end of the parent
        constraintSet.connectWithPendingMargin(
            rightId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )

        // Start of the right action to the end of the left action
        // Both buttons now point at each other, so the gap between them is two spacing_0_5x
        // margins, one from each side.
        constraintSet.connectWithPendingMargin(
            rightId,
            ConstraintSet.START,
            left.id,
            ConstraintSet.END,
            context.getDimensionPixelSize(R.dimen.spacing_0_5x)
        )

        // Align the right action vertically with "make an offer"
        if (left == CtaAction.MAKE_AN_OFFER) {
            // Mirrors the left-side case: when the left button is "make an offer", the right
            // button takes its vertical anchors from it.
            constraintSet.clear(rightId, ConstraintSet.TOP)
            constraintSet.clear(rightId, ConstraintSet.BOTTOM)
            constraintSet.connectWithPendingMargin(
                rightId,
                ConstraintSet.TOP,
                left.id,
                ConstraintSet.TOP
            )
            constraintSet.connectWithPendingMargin(
                rightId,
                ConstraintSet.BOTTOM,
                left.id,
                ConstraintSet.BOTTOM
            )
        }

        // None of the changes above affect the layout until applyTo writes them onto the children.
        constraintSet.applyTo(this)
    }

    /**
     * Connects [side] of [viewId] to [targetSide] of [targetId], using and clearing the pending margin if one was set.
     */
    private fun ConstraintSet.connectWithPendingMargin(viewId: Int, side: Int, targetId: Int, targetSide: Int, margin: Int? = null) {
        // A margin applies to exactly one connection.
        if (margin != null) {
            connect(viewId, side, targetId, targetSide, margin)
        } else {
            connect(viewId, side, targetId, targetSide)
        }
    }

    /**
     * Styles the button of [cta] as a primary button.
     */
    override fun disableActions(cta: CtaAction) {
        // Only the background and text appearance change; isEnabled is left as it was.
        val refreshOfferButton = findViewById<View>(cta.id) as MaterialButton
        refreshOfferButton.background =
            ContextCompat.getDrawable(refreshOfferButton.context, R.drawable.btn_primary_background)
        refreshOfferButton.setTextAppearance(R.style.TextAppearance_Ricardo_Button_Primary)
    }

    /**
     * When true, the button of cta is enabled again. When false, showBidAction disables it.
     */
    override fun showActions(cta: CtaAction, showMakeABid: Boolean) {
        if (showMakeABid) {
            materialButtons[cta]?.isEnabled = true
        } else {
            showBidAction(cta)
        }
    }

    /**
     * Sets [onClick], called with the action whose button was clicked.
     */
    fun setOnCTAClickListener(onClick: (CtaAction) -> Unit) {
        // This replaces any earlier listener; only one is held at a time.
        this.onCtaClickListener = onClick
    }

    /**
     * Sets [text] to the "Refresh Offer" action.
     */
    override fun setRefreshOfferText(@StringRes text: Int) {
        // Does nothing until bindViews has set binding.
        binding?.run {
            selectButton?.text = context.getString(text)
        }
    }

    /**
     * Shows the action button for [cta], if there is one.
     */
    fun restoreCta(cta: CtaAction?) {
        // A null cta, or an action with no entry in materialButtons, finds no button, so nothing
        // happens.
        materialButtons[cta]?.show()
    }

}
