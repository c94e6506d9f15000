/*
 * Drives the product screen from a flow of ProductEvent values while the fragment's view lifecycle
 * is at least minState. launch ties collection to the view lifecycle and hands each value to
 * ViewStateEmitter, which switches between the loading, error and content layouts. For content it
 * chooses the call-to-action buttons from the owner flag and the offer status. It then fills the
 * header, seller info, bid section, questions, shipping and end-date views. Each binding is
 * null-checked before use, so an event that arrives without a view touches only the bindings
 * present.
 */
package ui.product.events

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import locale2.LocaleManager
import ch.ricardo.ui.product.ProductFragment
import app.mapper.ArticleStatus
import app.mapper.isAuctionLocked
import app.tracking.OfferTrackingEvent
import com.qxl.Client.R
import avatars.AvatarViewState
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import money2.parseIsoDateTime
import product.cta.CtaAction
import ui.helpers.hide
import ui.helpers.show

class ProductViewStateLauncher(
    private val viewFragment: Fragment,
    private val minState: Lifecycle.State,
    private val stateFlow: StateFlow<ProductEvent>,
    private val productFragment: ProductFragment
) {

    /**
     * Suspends until the view lifecycle is destroyed; repeatOnLifecycle starts a collection each
     * time the lifecycle reaches minState and cancels it when it falls below. viewLifecycleOwner
     * exists only while the fragment has a view, so call this after the view is created.
     */
    suspend fun launch() {
        val lifecycle = viewFragment.viewLifecycleOwner.lifecycle
        lifecycle.repeatOnLifecycle(minState) {
            // A new emitter is made on each restart, and because stateFlow is a StateFlow its
            // current value is delivered at once, so the screen is redrawn on returning to
            // minState.
            stateFlow.collect(ViewStateEmitter(productFragment))
        }
    }

    /**
     * Holds no state of its own: every screen change comes from the emitted value and the
     * fragment's bindings at that moment.
     */
    class ViewStateEmitter(
        private val fragment: ProductFragment
    ) : FlowCollector<ProductEvent> {
        /**
         * The when is a statement, so a value matching none of Content, Error or Loading changes
         * nothing.
         */
        override suspend fun emit(value: ProductEvent) {
            when (value) {
                is Content -> {
                    val product = value.product
                    // Content shows the content and CTA, hides the spinner and error view, and
                    // reveals the two review icons that Error and Loading hide.
                    val currentBinding = fragment.binding
                    if (currentBinding != null) {
                        currentBinding.contentLayout.show()
                        currentBinding.ctaView.show()
                        currentBinding.progressBar.hide()
                        currentBinding.errorView.hide()
                        val reviewBinding = currentBinding.reviewBinding
                        reviewBinding.firstIcon.show()
                        reviewBinding.checkedTitle.show()
                    }
                    val productBinding = fragment.binding
                    if (productBinding != null) {
                        val reviewBinding = productBinding.reviewBinding
                        // Planned articles hide the review row entirely; otherwise its checked
                        // state mirrors product.onWishlist on every emission.
                        if (value.isPlanned) {
                            reviewBinding.layoutRoot.visibility = View.GONE
                        } else {
                            reviewBinding.layoutRoot.visibility = View.VISIBLE
                            reviewBinding.checkedTitle.isChecked = product.onWishlist
                        }
                        val ctaBinding = productBinding.ctaView
                        val ctaTracker = ctaBinding.ctaTracker
                        ctaTracker.product = product
                        val ctaView = ctaTracker.view
                        val offerStatus = value.offerStatus
                        // Branches are tested in order, so the owner check beats any offer status:
                        // an owner whose status is PaymentStatus.Paid lands in the owner branch
                        // and reaches its else, not GO_TO_BOUGHT_ARTICLES.
                        when {
                            value.isOwner -> {
                                when (offerStatus) {
                                    // Ended, expired or rejected outcomes give the owner one
                                    // refresh action, labelled with the ReactivateCTA text when
                                    // the auction is locked and the RelistCTA text otherwise.
                                    ProductNotSold,
                                    PriceOfferRejected,
                                    is ProductNotSoldRelist,
                                    is PriceOfferExpired -> {
                                        ctaView.showSingleAction(CtaAction.REFRESH_OFFER)
                                        ctaView.setRefreshOfferText(
                                            if (product.isAuctionLocked()) {
                                                R.string.ProductDetails_ReactivateCTA
                                            } else {
                                                R.string.ProductDetails_RelistCTA
                                            }
                                        )
                                    }

                                    // With the product still active after a rejection, or with no
                                    // status, refresh fills both the single and the bid slot and
                                    // always uses the relist text.
                                    PriceOfferRejectedProductActive,
                                    EmptyState -> {
                                        ctaView.showSingleAction(CtaAction.REFRESH_OFFER)
                                        ctaView.showBidAction(CtaAction.REFRESH_OFFER)
                                        ctaView.setRefreshOfferText(R.string.ProductDetails_RelistCTA)
                                    }

                                    is PriceOfferActive -> {
                                        ctaView.showSingleAction(CtaAction.RESPOND_TO_OFFER)
                                    }

                                    else -> {
                                        // Any other owner status leaves the buttons to the
                                        // tracker, with true as the second argument; non-owner
                                        // fallbacks make the same call with false.
                                        ctaTracker.setProduct(product, true)
                                    }
                                }
                            }

                            // Buyer payment states map to fixed actions; a pending order puts BID
                            // in both the single and the bid slot.
                            offerStatus is PaymentStatus -> {
                                when (offerStatus) {
                                    is PaymentStatus.Paid -> {
                                        ctaView.showSingleAction(CtaAction.GO_TO_BOUGHT_ARTICLES)
                                    }

                                    is PaymentStatus.NotPaid -> {
                                        ctaView.showSingleAction(CtaAction.PAY)
                                    }

                                    is PaymentStatus.OrderPending -> {
                                        ctaView.showSingleAction(CtaAction.BID)
                                        ctaView.showBidAction(CtaAction.BID)
                                    }
                                }
                            }

                            offerStatus is PriceOfferSubmitted -> {
                                when (product.status) {
                                    // After a price offer is submitted, an OPEN article offers
                                    // both another offer and buying; any other status passes
                                    // MAKE_AN_OFFER to disableActions before showing it in both
                                    // slots.
                                    ArticleStatus.OPEN -> {
                                        ctaView.showTwoActions(CtaAction.MAKE_AN_OFFER, CtaAction.BUY)
                                        ctaView.showBidAction(CtaAction.MAKE_AN_OFFER)
                                    }

                                    else -> {
                                        ctaView.disableActions(CtaAction.MAKE_AN_OFFER)
                                        ctaView.showSingleAction(CtaAction.MAKE_AN_OFFER)
                                        ctaView.showBidAction(CtaAction.MAKE_AN_OFFER)
                                    }
                                }
                            }

                            // Open matches by type and ProductNotSoldPriceOfferAvailable by
                            // equality; a null priceOfferProps fails the comparison with true, so
                            // it falls back to setProduct like an unavailable offer.
                            offerStatus is Open || offerStatus == ProductNotSoldPriceOfferAvailable -> {
                                val priceOfferProperties = product.priceOfferProps
                                if (priceOfferProperties?.priceOfferAvailable == true) {
                                    ctaView.showSingleAction(CtaAction.MAKE_AN_OFFER)
                                    ctaView.disableActions(CtaAction.MAKE_AN_OFFER)
                                    ctaTracker.trackProductEvent(OfferTrackingEvent.MakeAnOfferDisplayed, false)
                                } else {
                                    ctaTracker.setProduct(product, false)
                                }
                            }

                            else -> {
                                ctaTracker.setProduct(product, false)
                            }
                        }
                        // The listener is set again on every Content event and forwards the
                        // clicked action to the fragment.
                        ctaBinding.setOnCTAClickListener { action -> fragment.onCtaClicked(action) }
                        val headerBinding = productBinding.headerBinding
                        // setContent replaces the composition each time, so the header composables
                        // always render the latest product and payment options.
                        headerBinding.secondCompose.setContent { fragment.ProductSurfaceContent(product, value.paymentOptions) }
                        headerBinding.firstCompose.setContent { fragment.ProductComposable(product) }
                        val infoBinding = productBinding.infoBinding
                        val sellerInfo = product.seller
                        infoBinding.userRating.setUsername(sellerInfo.nickname)
                        infoBinding.userRating.setRating(sellerInfo.rating)
                        infoBinding.avatar.setState(AvatarViewState(sellerInfo.profilePictureUrl, sellerInfo.nickname))
                        // Zip code and city are joined by one space, e.g. 3000 and Bern become
                        // "3000 Bern".
                        infoBinding.nameText.text = sellerInfo.zipCode + " " + sellerInfo.city
                        productBinding.composeViewFive.setContent {
                            // The section card gets the bid and buy-now state plus a callback that
                            // calls toggleBidHistory on the fragment's view model.
                            fragment.ProductSectionCard(value.bidState, value.buyNowState) { fragment.viewModel.toggleBidHistory() }
                        }
                        val fragmentBinding = fragment.binding
                        if (fragmentBinding != null) {
                            fragmentBinding.composeViewSix.setContent {
                                fragment.ProductScaffoldLambda(value.overflowShown, value.copyListingState)
                            }
                        }
                        // The question list is bound with the owner flag and current user id
                        // passed along with the answers.
                        fragment.bindQuestions(
                            productBinding,
                            product.questionsAnswers,
                            value.isOwner,
                            value.currentUserId
                        )
                        val galleryBinding = productBinding.galleryBinding
                        // setOnClickListener replaces any earlier listener, so a new
                        // AskQuestionClickListener holding the fragment and gallery binding is
                        // attached on each Content event.
                        galleryBinding.submitButton.setOnClickListener(
                            AskQuestionClickListener(fragment, galleryBinding)
                        )
                    }
                    // Shipping and time views have their own bindings, checked apart from binding,
                    // so they still update when the main binding is null.
                    val shippingBinding = fragment.shippingBinding
                    if (shippingBinding != null) {
                        fragment.bindShippingOptions(shippingBinding, value.shippingOptions)
                    }
                    val timeBinding = fragment.timeBinding
                    if (timeBinding != null) {
                        val endDate = product.endDate
                        if (endDate != null) {
                            // The title is set only when endDate exists and parses; otherwise the
                            // previous text stays.
                            val parsedDate = endDate.parseIsoDateTime()
                            if (parsedDate != null) {
                                // Month names follow the saved app language, e.g. 14:30 on the 5th
                                // prints as "05. " then the abbreviated month, then ". 14:30".
                                val formatter = DateTimeFormatter.ofPattern(
                                    "dd. MMM. HH:mm",
                                    Locale(LocaleManager.getSavedLanguage())
                                )
                                val formattedDate = parsedDate.format(formatter)
                                timeBinding.titleText.text = formattedDate
                            }
                        }
                    }
                }

                is Error -> {
                    // The error view is shown, and the content, CTA, spinner, share and bookmark
                    // are hidden.
                    val currentBinding = fragment.binding
                    if (currentBinding != null) {
                        currentBinding.contentLayout.hide()
                        currentBinding.ctaView.hide()
                        currentBinding.progressBar.hide()
                        currentBinding.errorView.show()
                        val reviewBinding = currentBinding.reviewBinding
                        reviewBinding.firstIcon.hide()
                        reviewBinding.checkedTitle.hide()
                    }
                }

                // Loading mirrors Error except that the spinner shows and the error view hides;
                // neither clears what Content bound, so those views show it again once
                // contentLayout is visible.
                Loading -> {
                    val currentBinding = fragment.binding
                    if (currentBinding != null) {
                        currentBinding.contentLayout.hide()
                        currentBinding.ctaView.hide()
                        currentBinding.errorView.hide()
                        currentBinding.progressBar.show()
                        val reviewBinding = currentBinding.reviewBinding
                        reviewBinding.firstIcon.hide()
                        reviewBinding.checkedTitle.hide()
                    }
                }
            }
        }
    }
}
