/*
 * Immutable checkout screen state: the article, its ordered steps, a pending navigation event, and
 * flags for submission, the primary button, the title and eligibility. Defaults give an enabled
 * Buy button and no navigation.
 */
package app.checkout.ui3

import app.checkout.ui.ArticleModel
import app.ui2.ButtonState
import checkout.step.CheckoutStep
import com.qxl.Client.R
import ch.ricardo.shared.ui.model.ofStringRes

data class Content(
    val articleModel: ArticleModel,
    val screenModels: List<CheckoutStep>,
    val submittingRequest: Boolean = false,
    val checkoutEvent: CompletionNavigation = CompletionNavigation.NoOp,
    val primaryCtaState: ButtonState = ButtonState.Enabled(
        title = ofStringRes(R.string.Checkout_Buy),
    ),
    val navigationBarTitle: Int = R.string.Checkout_Title,
    val torvoTorEligible: Boolean = false,
)
