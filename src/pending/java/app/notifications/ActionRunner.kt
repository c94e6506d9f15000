/*
 * Packs several unrelated callbacks into one no-argument function object: arity picks a branch,
 * and receiver is cast to that branch's type, so a mismatched pair throws ClassCastException.
 * Branches that compute a value return it directly; side-effect-only branches fall through to
 * return Unit.
 */
package app.notifications

import android.app.NotificationManager
import androidx.core.content.ContextCompat
import attributeform.AttributeField
import attributes.AttributeInteractorImpl
import app.attribute.AttributesFlowCombiner
import app.attribute.FilteredFlow
import app.attribute.FlatMapLatestCollector
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.product.ProductFragment
import home.events.HideRatingView
import java.time.ZonedDateTime
import app.listing4.ListingScreenScope
import md0.i_2
import md0.w0_2
import md0.y0_2
import price.PriceViewModel
import savedarticles.SavedArticlesFilter

/**
 * Runs the action selected by [arity] on [receiver].
 */
class ActionRunner(val receiver: Any?, val arity: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Values 0 to 6 pick a branch; any other value, negative ones included, runs the
        // numeric-attribute check.
        when (this.arity) {
            0 -> {
                val formState = this.receiver as AddressFormState
                return ContextCompat.getSystemService(formState.context, NotificationManager::class.java)
            }

            1 -> {
                val homeFragment = this.receiver as HomeFragment
                val homeViewModel = homeFragment.homeViewModel
                homeViewModel.uiEvents.a(HideRatingView)
                // Saves the current time's ZonedDateTime.toString text under the last-appearance
                // key, after the hide event is sent.
                homeViewModel.preferencesManager.putString("userAppRatingLastAppearanceDate", ZonedDateTime.now().toString())
            }

            2 -> {
                val savedArticlesFragment = this.receiver as SavedArticlesFragment
                val savedArticlesViewModel = savedArticlesFragment.viewModel8
                // The filter is set before applyFilters, so the reset to ALL is what gets applied.
                savedArticlesViewModel.filter = SavedArticlesFilter.ALL
                savedArticlesViewModel.applyFilters()
            }

            3 -> {
                val productFragment = this.receiver as ProductFragment
                val productViewModel = productFragment.viewModel
                val viewState = productViewModel.currentUiState()
                // With no current state nothing is emitted; otherwise the copied state changes
                // only isDialogVisible.
                if (viewState != null) {
                    val newState = viewState.copy(isDialogVisible = false)
                    productViewModel.uiStateFlow.value = newState
                }
            }

            4 -> {
                val listingScreenScope = this.receiver as ListingScreenScope
                listingScreenScope.navController.u()
            }

            5 -> {
                val priceViewModel = this.receiver as PriceViewModel
                return priceViewModel.getDefaultPrice()
            }

            6 -> {
                val interactor = this.receiver as AttributeInteractorImpl
                val stateFlow = interactor.attributeSource.state()
                val filteredFlow = FilteredFlow(stateFlow)
                val combiner = AttributesFlowCombiner(null, interactor)
                val combinedFlow = y0_2(null, filteredFlow, combiner)
                return i_2.r(w0_2(combinedFlow), FlatMapLatestCollector(null, interactor))
            }

            else -> {
                val numericAttribute = this.receiver as AttributeField.NumericAttribute
                val existingValues = numericAttribute.existingValues
                val input = numericAttribute.input
                // True only for non-empty input that is not already in existingValues and has no
                // value in lazyLabel2; for example, an input already present in existingValues
                // gives false whatever the other checks say.
                return !existingValues.contains(input) && numericAttribute.lazyLabel2.value == null && input.isNotEmpty()
            }
        }

        // Reached only from branches 1 to 4, which return nothing themselves.
        return Unit
    }
}
