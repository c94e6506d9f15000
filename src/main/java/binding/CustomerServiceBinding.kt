package binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ch.ricardo.util.ui.views.sections.SectionView

/**
 * The customer service screen's views (fragment_customer_service), as its fragment builds them; the phone section
 * (customerService) is shown with the phone number when the app's language is not Italian.
 */
class CustomerServiceBinding(
    val rootView: ConstraintLayout,
    val contactForm: SectionView,
    val customerService: SectionView,
    val legalInformation: SectionView,
    val onlineHelp: SectionView,
) : ViewBinding {
    val phoneNumberSection: SectionView get() = customerService

    override fun getRoot() = rootView
}
