/*
 * Zero-argument suppliers switched by kind, each casting target to its branch's type. Kind 0
 * builds the price-offer breakdown presenter from the view model's args and flows. The other kinds
 * read the locale, call v on a NavHostController, open the default preferences or update a
 * selection.
 */
package app.banner

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.preference.PreferenceManager
import pricebreakdown.PriceBreakdownType
import ch.ricardo.RicardoApplication
import ch.ricardo.ui.product.ProductViewModel
import kotlinx.coroutines.flow.asStateFlow
import productType.ProductTypeViewModel
import kotlin.time.Duration.Companion.milliseconds

class SwitchSupplier1(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as SubmitOfferViewModel).run {
            // The presenter gets the torvoTorLimit amount only when it is set, null as its fourth
            // argument, and the selected delivery option as a read-only StateFlow.
            priceBreakdownPresenterFactory.create(
                PriceBreakdownType.PRICE_OFFER,
                args.isMoneyGuarded,
                args.torvoTorLimit?.money,
                null,
                viewModelScope,
                ValidatedPriceFlow(priceInput, this),
                500.milliseconds,
                ShippingOptionFlow(
                    deliveryOptionPresenter.value.selectedOptionFlow.asStateFlow()
                ),
            )
        }

        1 -> (target as ProductViewModel).localeManager.currentLocale()

        2 -> {
            (target as NavHostController).v()
            Unit
        }

        3 -> PreferenceManager.getDefaultSharedPreferences(
            (target as RicardoApplication)
        )

        else -> {
            (target as ProductTypeViewModel).updateSelection(true)
            Unit
        }
    }
}
