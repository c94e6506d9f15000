package ch.ricardo.ui.product.makeOffer.solteTra

import android.content.ComponentCallbacks
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import org.koin.androidx.scope.fragmentScope
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.v_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import analytics.OfferEvent

import base.BindingDialogFragment

import ch.ricardo.ui.product.ProductSharedEvents
import ch.ricardo.util.ui.views.articleView.ArticleView
import ch.ricardo.util.ui.views.avatar.AvatarView
import ch.ricardo.util.ui.views.userRatingView.UserRatingView

import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import androidx.viewbinding.ViewBindings
import com.qxl.Client.R

import databinding.DialogReceivedOfferBinding

import kotlinx.coroutines.launch

import offers.ReceivedOfferArgs
import offers.ReceivedOfferEvents
import offers.ReceivedOfferViewModel
import offers.observeContractEffects
import offers.observeViewEffects
import offers.observeViewState

class SolteTraDialog :
    BindingDialogFragment(),
    t30.a_2 {
    private val scopeLazy: Lazy<p40.a_2> = fragmentScope()

    /**
     * Marks whether a result is pending and should be delivered to the parent fragment
     * on dialog dismissal.
     */
    var resultPending: Boolean = false

    private class FragmentArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
        /**
         * Runs only on the first read of navArgsLazy, so a fragment without arguments fails there
         * and not at construction.
         */
        override fun invoke(): Bundle =
            fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

    private class FragmentProvider(private val fragment: Fragment) : Function0<Any> {
        override fun invoke() = fragment
    }

    private class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val storeProvider: Function0<Any>,
        private val argsProvider: Function0<Any>,
    ) : Function0<ReceivedOfferViewModel> {
        override fun invoke(): ReceivedOfferViewModel {
            // storeProvider returns this fragment, so the view model lives in the fragment's own
            // store and survives a configuration change. Reading the store before the fragment is
            // attached throws IllegalStateException.
            val viewModelStore = (storeProvider() as ViewModelStoreOwner).viewModelStore
            val creationExtras = fragment.defaultViewModelCreationExtras
            val scope: p40.a_2 = r30.a_2.a(fragment)
            return w30.a_2.b(
                ReceivedOfferViewModel::class,
                viewModelStore,
                creationExtras,
                scope,
                argsProvider,
            ) as ReceivedOfferViewModel
        }
    }

    private class NavArgsProvider(private val dialog: SolteTraDialog) : Function0<Any> {
        /**
         * Reads the navigation arguments only when the view model is first created, so arguments
         * must be set by then.
         */
        override fun invoke(): Any = m40.b_2.a(dialog.navArgsLazy.value.params)
    }

    private class ScopedDependencyProvider(private val callbacks: ComponentCallbacks) : Function0<ReceivedOfferEvents> {
        override fun invoke(): ReceivedOfferEvents =
            r30.a_2.a(callbacks).b(null, ReceivedOfferEvents::class, null) as ReceivedOfferEvents
    }

    /**
     * NONE means no locking, so the view model must be first read from one thread only, here the
     * main thread. Because creation is deferred, navArgsLazy being declared later does not matter.
     */
    private val viewModelLazy: Lazy<ReceivedOfferViewModel> =
        lazy(
            LazyThreadSafetyMode.NONE,
            ViewModelFactoryProvider(
                fragment = this,
                storeProvider = FragmentProvider(this),
                argsProvider = NavArgsProvider(this),
            ),
        )
    val viewModel: ReceivedOfferViewModel by viewModelLazy

    private val navArgsLazy: l5.h_2<ReceivedOfferArgs> =
        l5.h_2<ReceivedOfferArgs>(ReceivedOfferArgs::class, FragmentArgumentsProvider(this))
    /**
     * SYNCHRONIZED makes sure the events object is resolved only once, even if it is first read
     * from several threads.
     */
    private val sharedEventsLazy: Lazy<ReceivedOfferEvents> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ScopedDependencyProvider(callbacks = this)
    )

    private val navigationLazy = lazy { n5.b_2.a(this) }

    override fun createBinding(layoutInflater: LayoutInflater): k6.a_2 {
        // Inflated with no parent and not attached; the dialog machinery attaches the root itself.
        val view = layoutInflater.inflate(R.layout.dialog_received_offer, null, false)
        // Id of the view that is reported when a required child is missing
        var missingId = R.id.accept
        val accept: MaterialButton? = ViewBindings.findChildViewById(view, R.id.accept)
        if (accept != null) {
            missingId = R.id.acceptedState
            val acceptedState: Group? = ViewBindings.findChildViewById(view, R.id.acceptedState)
            if (acceptedState != null) {
                missingId = R.id.articleView
                val articleView: ArticleView? = ViewBindings.findChildViewById(view, R.id.articleView)
                if (articleView != null) {
                    missingId = R.id.avatar
                    val avatar: AvatarView? = ViewBindings.findChildViewById(view, R.id.avatar)
                    if (avatar != null) {
                        missingId = R.id.bottomDivider
                        val bottomDivider: View? = ViewBindings.findChildViewById(view, R.id.bottomDivider)
                        if (bottomDivider != null) {
                            missingId = R.id.confirmationCheckbox
                            val confirmationCheckbox: MaterialCheckBox? = ViewBindings.findChildViewById(view, R.id.confirmationCheckbox)
                            if (confirmationCheckbox != null) {
                                missingId = R.id.decline
                                val decline: MaterialButton? = ViewBindings.findChildViewById(view, R.id.decline)
                                if (decline != null) {
                                    missingId = R.id.offerHeadline
                                    // offerHeadline must exist for inflation to succeed, yet it is
                                    // not passed to the binding.
                                    if (d_2.n<TextView>(view, R.id.offerHeadline) != null) {
                                        missingId = R.id.offerState
                                        val offerState: Group? = ViewBindings.findChildViewById(view, R.id.offerState)
                                        if (offerState != null) {
                                            missingId = R.id.rejectedState
                                            val rejectedState: Group? = ViewBindings.findChildViewById(view, R.id.rejectedState)
                                            if (rejectedState != null) {
                                                missingId = R.id.resultButton
                                                val resultButton: MaterialButton? = ViewBindings.findChildViewById(view, R.id.resultButton)
                                                if (resultButton != null) {
                                                    missingId = R.id.resultDescription
                                                    val resultDescription: TextView? =
                                                        ViewBindings.findChildViewById(view, R.id.resultDescription)
                                                    if (resultDescription != null) {
                                                        missingId = R.id.resultImage
                                                        val resultImage: ImageView? = ViewBindings.findChildViewById(view, R.id.resultImage)
                                                        if (resultImage != null) {
                                                            missingId = R.id.resultSubtitle
                                                            val resultSubtitle: TextView? =
                                                                ViewBindings.findChildViewById(view, R.id.resultSubtitle)
                                                            if (resultSubtitle != null) {
                                                                missingId = R.id.resultTitle
                                                                val resultTitle: TextView? =
                                                                    ViewBindings.findChildViewById(view, R.id.resultTitle)
                                                                if (resultTitle != null) {
                                                                    // The cast runs only after every child lookup has
                                                                    // passed, so a root that is not a ConstraintLayout
                                                                    // throws ClassCastException rather than the
                                                                    // missing-view error below.
                                                                    val root = view as ConstraintLayout
                                                                    missingId = R.id.topDivider
                                                                    val topDivider: View? =
                                                                        ViewBindings.findChildViewById(view, R.id.topDivider)
                                                                    if (topDivider != null) {
                                                                        missingId = R.id.userRating
                                                                        val userRating: UserRatingView? =
                                                                            ViewBindings.findChildViewById(view, R.id.userRating)
                                                                        if (userRating != null) {
                                                                            return DialogReceivedOfferBinding(
                                                                                root, accept, acceptedState,
                                                                                articleView, avatar, bottomDivider,
                                                                                confirmationCheckbox, decline,
                                                                                offerState, rejectedState,
                                                                                resultButton, resultDescription,
                                                                                resultImage, resultSubtitle,
                                                                                resultTitle, topDivider, userRating,
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun i(): p40.a_2 = scopeLazy.value

    override fun n() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as DialogReceivedOfferBinding?)?.run {
            // Each observer gets its own coroutine, so one that keeps suspending does not hold
            // back the others. All three stop when the view lifecycle is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                observeViewState(this@SolteTraDialog, this@run)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                observeViewEffects(this@SolteTraDialog)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                observeContractEffects(this@SolteTraDialog)
            }

            // CompoundButton calls this listener for setChecked calls made in code as well as for
            // taps, so setting the box from state sends the action again.
            confirmationCheckbox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.handleViewAction(
                    viewAction = ch.ricardo.ui.product.makeOffer.counterOffer.ViewAction.SetAcceptCheckBox(
                        checked = isChecked
                    )
                )
            }
            accept.setOnClickListener {
                viewModel.handleViewAction(
                    viewAction = ch.ricardo.ui.product.makeOffer.counterOffer.ViewAction.AcceptOffer
                )
            }
            decline.setOnClickListener {
                viewModel.handleViewAction(
                    viewAction = ch.ricardo.ui.product.makeOffer.counterOffer.ViewAction.OnDeclineClick
                )
            }
            userRating.setOnClickListener {
                viewModel.handleViewAction(
                    ch.ricardo.ui.product.makeOffer.counterOffer.ViewAction.OnUserRatingClick
                )
            }

            // This runs on every view creation, so recreating the view, for example after
            // rotation, tracks the viewed event again.
            val model = viewModel
            model.tracker.track(OfferEvent.SolteTraViewed, model.args.offerId)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // resultPending must be true before the dialog is dismissed, because this is the only
        // place the result is sent. The receiver has to listen with the same request key and read
        // the same bundle key.
        if (resultPending) {
            // Deliver result to parent fragment
            v_2.a(
                n4.e_2.a("PDP_SHARED_EVENTS_BUNDLE_KEY" to ProductSharedEvents.UpdateSelf),
                this,
                "PDP_SHARED_EVENTS_REQUEST_KEY",
            )
        }
    }
}
