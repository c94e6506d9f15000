/*
 * Shows a customer-service screen with four tappable sections and a toolbar, using a view binding
 * built by hand. When the view is created, two coroutines tied to the view lifecycle start
 * listening for events and navigation. Each section's click records an analytics event, then emits
 * into the view model either a browser event carrying a help-center URL in the current language or
 * a phone-call navigation event. The view model's init coroutine is launched last. The toolbar
 * binding is stored as a side effect of createBinding, so it stays null until that method has run.
 */
package ch.ricardo.ui.account.customerService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.analytics3.AnalyticsEvent
import app.base.compose.BaseViewModel
import app.navigation4.canNavigateUp
import app.ricardo.user.HelpCenterLink
import customerservice.NavigateToBrowser
import customerservice.PhoneCallEvent
import customerservice.SubscribeToEventsCoroutine
import customerservice.SubscribeToNavigationCoroutine
import customerservice.ViewModelInitCoroutine
import androidx.viewbinding.ViewBindings
import ui.base.BindingBaseFragment
import binding.CustomerServiceBinding
import app.binding.ToolbarBinding
import ch.ricardo.util.ui.views.sections.SectionView
import com.qxl.Client.R
import customerservice.CustomerServiceViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerServiceFragment : BindingBaseFragment<CustomerServiceBinding>() {
    /**
     * Resolved lazily through Koin's viewModel delegate; getViewModel hands the same instance to
     * the base fragment.
     */
    val viewModel: CustomerServiceViewModel by viewModel()

    override fun getViewModel(): BaseViewModel = viewModel
    /**
     * Assigned only inside createBinding, from the same inflated root; while it is null the
     * toolbar setup in onViewCreated is skipped by the ?. calls.
     */
    var toolbarBinding: ToolbarBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both subscriptions run in the view lifecycle scope, so they are cancelled when the view
        // is destroyed and started again for each new view.
        viewLifecycleOwner.lifecycleScope.launch { SubscribeToEventsCoroutine(this@CustomerServiceFragment).run() }

        viewLifecycleOwner.lifecycleScope.launch { SubscribeToNavigationCoroutine(this@CustomerServiceFragment).run() }

        binding?.apply {
            // The click handlers' branches for this screen (AccountClickHandler, ViewClickHandler, ClickHandler, CardClickHandler).
            val language = viewModel.localeManager.getLanguageCode()
            // The language code read above is captured once per view and shared by the three
            // browser-link listeners, each of which builds its URL when clicked.
            contactForm.setOnClickListener {
                viewModel.trackEvent(AnalyticsEvent.ContactFormTapped.instance)
                viewModel.dialogEvents.tryEmit(NavigateToBrowser(HelpCenterLink.ContactForm(language).buildUrl()))
            }
            // Unlike the other three sections, this one emits on navigationEvents instead of
            // dialogEvents, and PhoneCallEvent carries no data.
            customerService.setOnClickListener {
                viewModel.trackEvent(AnalyticsEvent.PhoneCallTapped.instance)
                viewModel.navigationEvents.tryEmit(PhoneCallEvent)
            }
            onlineHelp.setOnClickListener {
                viewModel.trackEvent(AnalyticsEvent.HelpInfoButtonTapped.instance)
                viewModel.dialogEvents.tryEmit(NavigateToBrowser(HelpCenterLink.HelpPage(language).buildUrl()))
            }
            legalInformation.setOnClickListener {
                viewModel.trackEvent(AnalyticsEvent.LegalInformationTapped.instance)
                viewModel.dialogEvents.tryEmit(NavigateToBrowser(HelpCenterLink.LegalInformation(language).buildUrl()))
            }
        }
        toolbarBinding?.toolbar?.apply {
            setTitle(R.string.Account_CustomerService)
            setNavigationOnClickListener {
                canNavigateUp()
            }
        }

        // Started only after the subscriptions and click listeners are in place.
        viewModel.launchSafely(null) { ViewModelInitCoroutine(viewModel).run() }
    }

    override fun createBinding(inflater: LayoutInflater): CustomerServiceBinding {
        val view = inflater.inflate(R.layout.fragment_customer_service, null, false)
        // Tracks the id of the view being looked up so a missing one can be reported.
        var id = R.id.contactForm
        // Each required child is looked up only if the previous one was found, in the order
        // contactForm, customerService, legalInformation, onlineHelp.
        val contactForm = ViewBindings.findChildViewById<SectionView>(view, R.id.contactForm)
        if (contactForm != null) {
            id = R.id.customerService
            val customerService = ViewBindings.findChildViewById<SectionView>(view, R.id.customerService)
            if (customerService != null) {
                id = R.id.legalInformation
                val legalInformation = ViewBindings.findChildViewById<SectionView>(view, R.id.legalInformation)
                if (legalInformation != null) {
                    id = R.id.onlineHelp
                    val onlineHelp = ViewBindings.findChildViewById<SectionView>(view, R.id.onlineHelp)
                    if (onlineHelp != null) {
                        // The root must be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        val customerServiceBinding =
                            CustomerServiceBinding(layout, contactForm, customerService, legalInformation, onlineHelp)
                        // Binds the toolbar from the same root and stores it in the field that
                        // onViewCreated reads.
                        toolbarBinding = ToolbarBinding.bind(layout)
                        return customerServiceBinding
                    }
                }
            }
        }
        // Reached when any lookup returned null, and id then names the first missing view. For
        // example, if contactForm and customerService exist but legalInformation does not, id was
        // set to R.id.legalInformation just before the failed lookup, so its resource name appears
        // in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
