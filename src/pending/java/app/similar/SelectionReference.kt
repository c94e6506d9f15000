/*
 * Bound one-argument function reference for two selection actions: opening an article from the
 * similar articles list and choosing a delivery method. Each constructor fixes the variant and the
 * class, name and signature given to FunctionReferenceImpl with arity 1. For an article click,
 * invoke reads the distance, price and size filters from the view model and turns each present one
 * into a String through its moshi. It then sends a NavigateToArticle event carrying the id and
 * those three strings. A delivery-method selection launches a coroutine instead.
 */
package app.similar

import app.article.DeliveryMethodModel
import app.article.DeliveryMethodSelectionCoroutine
import app.article.DeliveryMethodViewModel
import app.pricing.PriceRange
import app.base.compose.launchInScope
import ch.ricardo.ai.view.result.Distance
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter
import kotlin.jvm.internal.FunctionReferenceImpl as p_2

public class SelectionReference : p_2, Function1<Any?, Any?> {
    // 0: SimilarArticlesViewModel.onArticleClicked, 1: DeliveryMethodViewModel.onDeliveryMethodSelected.
    public val variant: Int

    /**
     * The untyped bound receiver must be a SimilarArticlesViewModel, because invoke casts it to
     * one for variant 0.
     */
    public constructor(bound: Any?) : super(
        1,
        bound,
        SimilarArticlesViewModel::class.java,
        "onArticleClicked",
        "onArticleClicked(Ljava/lang/String;)V",
        0,
    ) {
        variant = 0
    }

    public constructor(viewModel: DeliveryMethodViewModel) : super(
        1,
        viewModel,
        DeliveryMethodViewModel::class.java,
        "onDeliveryMethodSelected",
        "onDeliveryMethodSelected(Lch/ricardo/checkout/completion/ui/deliverymethod/DeliveryMethodModel;)V",
        0,
    ) {
        variant = 1
    }

    public override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val id = p1 as String
                val viewModel = receiver as SimilarArticlesViewModel
                // The active filters are passed on as JSON.
                val distanceFilter: SwitchFilter<Distance>? = viewModel.getDistanceFilter()
                val moshi = viewModel.moshi
                val distanceJson: String? =
                    if (distanceFilter != null) {
                        // Types.newParameterizedType builds the generic type
                        // SwitchFilter<Distance>, so the filter's type argument is not lost to
                        // erasure. A missing filter gives a null string.
                        val type = com.squareup.moshi.Types.newParameterizedType(SwitchFilter::class.java, Distance::class.java)
                        moshi.b(type, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null).e(distanceFilter)
                    } else {
                        null
                    }
                val priceFilter: MultipleValueFilter<PriceRange>? = viewModel.getPriceFilter()
                val priceJson: String? =
                    if (priceFilter != null) {
                        val type = com.squareup.moshi.Types.newParameterizedType(MultipleValueFilter::class.java, PriceRange::class.java)
                        moshi.b(type, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null).e(priceFilter)
                    } else {
                        null
                    }
                val sizeFilter: MultipleValueFilter<String>? = viewModel.getSizeFilter()
                val sizeJson: String? =
                    if (sizeFilter != null) {
                        val type = com.squareup.moshi.Types.newParameterizedType(MultipleValueFilter::class.java, String::class.java)
                        moshi.b(type, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null).e(sizeFilter)
                    } else {
                        null
                    }
                // Each of the three strings is null on its own when its filter is absent. For
                // example, a size filter alone gives NavigateToArticle(id, null, null, sizeJson).
                viewModel.onEvent(SimilarArticlesEvent.NavigateToArticle(id, distanceJson, priceJson, sizeJson))
            }
            else -> {
                val deliveryMethod = p1 as DeliveryMethodModel
                val viewModel = receiver as DeliveryMethodViewModel
                // p1 must be a DeliveryMethodModel, and it is passed together with the view model
                // to DeliveryMethodSelectionCoroutine.
                viewModel.launchInScope(DeliveryMethodSelectionCoroutine(viewModel, deliveryMethod, null))
            }
        }
        return Unit
    }
}
