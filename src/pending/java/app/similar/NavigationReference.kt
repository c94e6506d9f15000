/*
 * Bound no-argument function reference covering three view-model actions: opening search results
 * with the current filters, starting title generation, and going back from the picture screen.
 * Constructor arguments choose the class, name and signature given to FunctionReferenceImpl by
 * variant, and invoke casts receiver accordingly. For variant 0, it reads the distance, price and
 * size filters from SimilarArticlesViewModel, converts each one that is present into SearchFilters
 * fields, and emits a NavigateToSrp event.
 */
package app.similar

import app.articles.ui.BackCoroutine
import app.articles.ui.PictureViewModel
import ui.details.MappingLambda
import lanberel.title.GenerateContinuation
import lanberel.title.TitleViewModel
import app.pricing.PriceRange
import boost2.NavigationLambda
import app.base.compose.launchInScope
import ch.ricardo.ai.view.result.Distance
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter
import ch.ricardo.shared.data.models.request.search.RangeAttribute
import ch.ricardo.shared.data.search.SearchFilters
import kotlin.jvm.internal.FunctionReferenceImpl as p_2

public class NavigationReference(
    bound: Any?,
    // 1: TitleViewModel.onGenerate, 2: PictureViewModel.back, otherwise SimilarArticlesViewModel.onNavigationToSearchClicked.
    public val variant: Int,
) : p_2(
    0,
    bound,
    when (variant) {
        1 -> TitleViewModel::class.java
        2 -> PictureViewModel::class.java
        else -> SimilarArticlesViewModel::class.java
    },
    when (variant) {
        1 -> "onGenerate"
        2 -> "back"
        else -> "onNavigationToSearchClicked"
    },
    when (variant) {
        1 -> "onGenerate()V"
        2 -> "back()V"
        else -> "onNavigationToSearchClicked()V"
    },
    0,
),
    Function0<Any?> {
    public override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val viewModel = receiver as SimilarArticlesViewModel
                val distanceFilter: SwitchFilter<Distance>? = viewModel.getDistanceFilter()
                var radiusMax: String? = null
                var radiusMin: String? = null
                // Both radius fields stay null unless a distance filter exists and is selected. An
                // unselected filter gives the same nulls as a missing one.
                if (distanceFilter != null) {
                    if (distanceFilter.isSelected) {
                        val distance: Distance = distanceFilter.value
                        radiusMax = distance.location
                        radiusMin = distance.radius.toString()
                    } else {
                        radiusMax = null
                        radiusMin = null
                    }
                }
                val priceFilter: MultipleValueFilter<PriceRange>? = viewModel.getPriceFilter()
                // A missing price filter yields null rangeAttributes. Otherwise its key is paired
                // with a RangeAttribute whose min and max come from ca0.d0_2.P(selectedValues),
                // and each becomes null when that call or its value is null.
                val priceMap: Pair<String, RangeAttribute>? =
                    if (priceFilter != null) {
                        val selectedValues = priceFilter.selectedValues
                        val attribute = RangeAttribute(
                            ca0.d0_2.P(selectedValues)?.value?.min,
                            ca0.d0_2.P(selectedValues)?.value?.max,
                        )
                        Pair(priceFilter.key, attribute)
                    } else {
                        null
                    }
                val sizeFilter: MultipleValueFilter<String>? = viewModel.getSizeFilter()
                val sizeMap: Pair<String, List<String>>? =
                    if (sizeFilter != null) {
                        // Only the value of each selected entry is kept, so a size filter with
                        // nothing selected still yields a pair holding an empty list.
                        val sizes = sizeFilter.selectedValues.map { it.value }
                        Pair(sizeFilter.key, sizes)
                    } else {
                        null
                    }
                // Each present pair goes through ca0.o0_2.b before it is placed in SearchFilters,
                // and the view model's articleId is copied in unchanged.
                viewModel.onEvent(
                    SimilarArticlesEvent.NavigateToSrp(
                        SearchFilters(
                            radiusMin = radiusMin,
                            radiusMax = radiusMax,
                            rangeAttributes = priceMap?.let {
                                ca0.o0_2.b(it)
                            },
                            attributes = sizeMap?.let {
                                ca0.o0_2.b(it)
                            },
                            articleId = viewModel.articleId,
                        ),
                    ),
                )
            }
            1 -> {
                val viewModel = receiver as TitleViewModel
                // The MappingLambda(2) state update is applied before the generation coroutine is
                // launched.
                viewModel.updateState(viewModel.uiState, MappingLambda(2))
                viewModel.launchInScope(GenerateContinuation(viewModel, null))
            }
            else -> {
                val viewModel = receiver as PictureViewModel
                // Here the order is reversed: the back coroutine is launched first, and the
                // NavigationLambda(3) update is applied afterwards.
                viewModel.launchInScope(BackCoroutine(viewModel, null))
                val stateUpdate = NavigationLambda(3)
                viewModel.updateState(viewModel.uiState, stateUpdate)
            }
        }
        return Unit
    }
}
